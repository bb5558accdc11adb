/*
 * There are only two states: a UUID moves from TO_BE_SYNCED to SYNCED.
 */
package it.evverel.modules.jagosdk.service.rest.util;

/**
 * Sync state of a V364 mobile UUID on the backend; TO_BE_SYNCED until the V364 master has it.
 */
public enum CredentialStatus {
    TO_BE_SYNCED,
    SYNCED
}
