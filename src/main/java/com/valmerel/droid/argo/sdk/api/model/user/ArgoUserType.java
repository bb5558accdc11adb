/*
 * Lists the credential types an ArgoUserId can carry, from RFID to account.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * User (credential) types.
 */
public enum ArgoUserType {

    RFID,
    BLUETOOTH,
    PIN,
    INVITATION,
    FINGERPRINT,
    ACCOUNT
}
