/*
 * Read-only credential id of a log record, both numeric and as text.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.log;

/**
 * Credential id of a lock log record.
 */
public interface ILockLogCredentialId {

    int getId();

    String getIdString();
}
