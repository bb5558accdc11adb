/*
 * Read-only wrapper exposing the LogOperation value of a log record.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.log;

/**
 * Operation of a lock log record.
 */
public interface ILockLogOperation {

    LogOperation getOperation();
}
