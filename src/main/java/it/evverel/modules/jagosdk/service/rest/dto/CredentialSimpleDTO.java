/*
 * One entry of a lock sync, with public fields that are read directly.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

import it.evverel.modules.jagosdk.service.rest.util.StandardDeviceType;

/**
 * A card or PIN credential to store in or erase from a lock. Dates are epoch milliseconds; the
 * times are seconds from midnight.
 */
public class CredentialSimpleDTO {
	public Long id;
	public StandardDeviceType deviceType;
	/**
	 * The card number as a hex string, or the PIN.
	 */
	public String deviceId;
	public long fromDate;
	public long toDate;
	/**
	 * For example, 8:30 is 8*3600+30*60 = 30600.
	 */
	public int timeInSecondsFrom;
	public int timeInSecondsTo;
	/**
	 * Weekday flags, one per day from Monday to Sunday.
	 */
	public boolean mon;
	public boolean tue;
	public boolean wed;
	public boolean thu;
	public boolean fri;
	public boolean sat;
	public boolean sun;
}
