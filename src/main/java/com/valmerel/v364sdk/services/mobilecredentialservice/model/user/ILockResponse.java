/*
 * Read-only reply of a lock to a user command, combining the error code, the battery status and
 * the log records the reply carried, each exposed as a model type.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.user;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.BatteryStatus;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.LockErrorCode;

import java.util.List;

/**
 * A lock's reply to a user command.
 */
public interface ILockResponse {

    /**
     * The returned object keeps the raw value; call getCode() on it to get an ErrorCode.
     */
    LockErrorCode getErrorCode();

    /**
     * Null when the lock sent a status BatteryStatus does not list.
     */
    BatteryStatus getBatteryStatus();

    /**
     * Events the lock logged; empty when the reply carries none.
     */
    List<ILockLogRecord> getLogRecords();
}
