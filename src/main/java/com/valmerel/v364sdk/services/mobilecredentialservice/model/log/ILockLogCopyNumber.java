/*
 * Read-only wrapper around the numeric copy number of a logged credential.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.log;

/**
 * Copy number of the credential in a lock log record.
 */
public interface ILockLogCopyNumber {

    int getNum();
}
