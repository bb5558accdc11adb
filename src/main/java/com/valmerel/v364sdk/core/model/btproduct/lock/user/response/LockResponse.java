/*
 * Read-only result of a user command: the error code, battery status and log records, set once in
 * the constructor and exposed through ILockResponse. The list is stored and returned as given.
 * LockResponseCodec always passes a list, which is empty when the lock sent no logs.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.response;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.ILockResponse;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.BatteryStatus;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.LockErrorCode;

import java.util.List;

public class LockResponse implements ILockResponse {

    private LockErrorCode errorCode;
    private BatteryStatus batteryStatus;
    private List<ILockLogRecord> logRecords;

    public LockResponse(LockErrorCode errorCode, BatteryStatus batteryStatus, List<ILockLogRecord> logRecords) {
        this.errorCode = errorCode;
        this.batteryStatus = batteryStatus;
        this.logRecords = logRecords;
    }

    @Override
    public LockErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    @Override
    public List<ILockLogRecord> getLogRecords() {
        return logRecords;
    }
}
