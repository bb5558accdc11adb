/*
 * Read-only gate id of a log record, both numeric and as text.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.log;

/**
 * Gate id of a lock log record.
 */
public interface ILockLogGateId {

    int getId();

    String getIdString();
}
