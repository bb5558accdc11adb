/*
 * Carries one credential record as received from the REST service, including the lock it applies
 * to. JagoCredentialService gathers pages of these into one list, saves it to shared preferences
 * and reads it back with a Gson TypeToken, so every field has to stay serialisable. Fields are
 * public and are also exposed through getters; nothing validates or derives them.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

import it.evverel.modules.jagosdk.service.rest.util.CredentialRuleType;
import it.evverel.modules.jagosdk.service.rest.util.CredentialState;
import it.evverel.modules.jagosdk.service.rest.util.StandardDeviceType;

import java.util.Date;

public class CredentialResponseDTO {
	public Long id;
	public Long userId;
	public Long companyId;
	public Long lockId;
	public Long credentialRuleId;	
	public Date fromDate;
	public Date toDate;
	/**
	 * Primitive fields such as these times, the weekday flags and deleted stay at 0 or false if
	 * never set, whereas the Long, Date, enum and String fields stay null.
	 */
	public int timeInSecondsFrom;
	public int timeInSecondsTo;
	/**
	 * One flag per weekday, Monday to Sunday; nothing in this class ties them to the time fields.
	 */
	public boolean mon;
	public boolean tue;
	public boolean wed;
	public boolean thu;
	public boolean fri;
	public boolean sat;
	public boolean sun;
	public boolean deleted;
	public Date creationDate;
	public CredentialState state;
	public CredentialRuleType type;
	public String deviceId;
	public StandardDeviceType deviceType;
	public String serviceName;
	/**
	 * Full nested lock description, saved with each credential alongside the plain lockId.
	 */
	public SmartLockResponseDTO smartLock;
	
	/**
	 * Leaves every field at its default so values can be assigned afterwards.
	 */
	public CredentialResponseDTO() {}
	
	/**
	 * Takes all 24 values in the same order as the fields are declared; objects are stored by
	 * reference, so a Date passed in and later changed changes this credential too.
	 */
	public CredentialResponseDTO(Long id, Long userId, Long companyId,
			Long lockId, Long credentialRuleId, Date fromDate, Date toDate,
			int timeInSecondsFrom, int timeInSecondsTo, boolean mon, boolean tue,
			boolean wed, boolean thu, boolean fri, boolean sat, boolean sun,
			boolean deleted, Date creationDate, CredentialState state,
			CredentialRuleType type, String deviceId, StandardDeviceType deviceType,
			String serviceName, SmartLockResponseDTO smartLock) {
		this.id = id;
		this.userId = userId;
		this.companyId = companyId;
		this.lockId = lockId;
		this.credentialRuleId = credentialRuleId;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.timeInSecondsFrom = timeInSecondsFrom;
		this.timeInSecondsTo = timeInSecondsTo;
		this.mon = mon;
		this.tue = tue;
		this.wed = wed;
		this.thu = thu;
		this.fri = fri;
		this.sat = sat;
		this.sun = sun;
		this.deleted = deleted;
		this.creationDate = creationDate;
		this.state = state;
		this.type = type;
		this.deviceId = deviceId;
		this.deviceType = deviceType;
		this.serviceName = serviceName;
		this.smartLock = smartLock;
	}
	
	public Long getId() {
		return this.id;
	}
	
	public Long getUserId() {
		return this.userId;
	}
	
	public Long getCompanyId() {
		return this.companyId;
	}
	
	public Long getLockId() {
		return this.lockId;
	}
	
	public Long getCredentialRuleId() {
		return this.credentialRuleId;
	}
	
	public Date getFromDate() {
		return this.fromDate;
	}
	
	public Date getToDate() {
		return this.toDate;
	}
	
	public int getTimeInSecondsFrom() {
		return this.timeInSecondsFrom;
	}
	
	public int getTimeInSecondsTo() {
		return this.timeInSecondsTo;
	}
	
	public boolean isMon() {
		return this.mon;
	}
	
	public boolean isTue() {
		return this.tue;
	}
	
	public boolean isWed() {
		return this.wed;
	}
	
	public boolean isThu() {
		return this.thu;
	}
	
	public boolean isFri() {
		return this.fri;
	}
	
	public boolean isSat() {
		return this.sat;
	}
	
	public boolean isSun() {
		return this.sun;
	}
	
	public boolean isDeleted() {
		return this.deleted;
	}
	
	public Date getCreationDate() {
		return this.creationDate;
	}
	
	public CredentialState getState() {
		return this.state;
	}
	
	public CredentialRuleType getType() {
		return this.type;
	}
	
	public String getDeviceId() {
		return this.deviceId;
	}
	
	public StandardDeviceType getDeviceType() {
		return this.deviceType;
	}
	
	public String getServiceName() {
		return this.serviceName;
	}
	
	public SmartLockResponseDTO getSmartLock() {
		return this.smartLock;
	}
}
