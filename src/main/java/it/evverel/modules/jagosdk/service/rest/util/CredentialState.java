/*
 * A closed set of two states, as named in backend data.
 */
package it.evverel.modules.jagosdk.service.rest.util;

/**
 * Whether a credential is in force.
 */
public enum CredentialState {
    ACTIVE,
    INACTIVE
}
