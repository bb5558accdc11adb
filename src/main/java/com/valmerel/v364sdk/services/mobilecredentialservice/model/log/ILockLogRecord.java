/*
 * Read-only log record that groups one wrapper per field: time, gate, operation, result,
 * credential id and copy number.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.log;

/**
 * One event logged by a lock.
 */
public interface ILockLogRecord {

    ILockLogEventDate getEventDate();

    ILockLogGateId getGateId();

    ILockLogOperation getOperation();

    ILockLogResult getResult();

    ILockLogCredentialId getCredentialId();

    ILockLogCopyNumber getCopyNumber();
}
