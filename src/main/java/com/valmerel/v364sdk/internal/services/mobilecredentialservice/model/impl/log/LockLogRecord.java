/*
 * A mutable record for one lock log entry, made of six value objects: event date, gate id,
 * operation, result, credential id and copy number. It can be filled all at once through the
 * six-argument constructor, as LockLogRecordCodec does, or created empty and filled through
 * setters. Getters return each part as its public interface type, but setters accept only the
 * concrete classes, so outside code can read any part but can replace a part only with one of
 * these implementations.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log;

import com.valmerel.v364sdk.core.model.btproduct.lock.user.response.LockLogEventDate;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogCopyNumber;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogCredentialId;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogEventDate;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogGateId;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogOperation;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogResult;

public class LockLogRecord implements ILockLogRecord {

	/**
	 * eventDate uses the core LockLogEventDate class from another package, and getEventDate
	 * returns it as ILockLogEventDate.
	 */
	private LockLogEventDate eventDate;
	private LockLogGateId gateId;
	private LockLogOperation operation;
	private LockLogResult result;
	private LockLogCredentialId credentialId;
	private LockLogCopyNumber copyNumber;
	
	/**
	 * Leaves every part null; each getter returns null until its matching setter is called.
	 */
	public LockLogRecord() {
		
	}

	public LockLogRecord(LockLogEventDate eventDate,
						 LockLogGateId gateId,
						 LockLogOperation operation,
						 LockLogResult result,
						 LockLogCredentialId credentialId,
						 LockLogCopyNumber copyNumber) {
		this.eventDate = eventDate;
		this.gateId = gateId;
		this.operation = operation;
		this.result = result;
		this.credentialId = credentialId;
		this.copyNumber = copyNumber;
	}
	
	@Override
	public ILockLogEventDate getEventDate() {
		return eventDate;
	}
	
	public void setEventDate(LockLogEventDate eventDate) {
		this.eventDate = eventDate;
	}

	@Override
	public ILockLogGateId getGateId() {
		return gateId;
	}

	public void setGateId(LockLogGateId gateId) {
		this.gateId = gateId;
	}

	@Override
	public ILockLogOperation getOperation() {
		return operation;
	}

	public void setOperation(LockLogOperation operation) {
		this.operation = operation;
	}

	@Override
	public ILockLogResult getResult() {
		return result;
	}

	public void setResult(LockLogResult result) {
		this.result = result;
	}

	@Override
	public ILockLogCredentialId getCredentialId() {
		return credentialId;
	}

	public void setCredentialId(LockLogCredentialId credentialId) {
		this.credentialId = credentialId;
	}

	@Override
	public ILockLogCopyNumber getCopyNumber() {
		return copyNumber;
	}

	public void setCopyNumber(LockLogCopyNumber copyNumber) {
		this.copyNumber = copyNumber;
	}
}
