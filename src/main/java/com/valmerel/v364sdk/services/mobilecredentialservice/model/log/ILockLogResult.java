/*
 * Read-only wrapper exposing the LogResult value of a log record.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.log;

/**
 * Result of the operation of a lock log record; null for a code LogResult does not list.
 */
public interface ILockLogResult {

    LogResult getResult();
}
