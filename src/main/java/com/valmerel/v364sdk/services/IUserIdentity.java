package com.valmerel.v364sdk.services;

import com.valmerel.v364sdk.services.exception.V364SdkException;

/**
 * Identity of the mobile device and its user towards V364 servers and locks.
 */
public interface IUserIdentity {

    /**
     * Identifier the device uses as remote encoder for key validation.
     */
    String getKeyValidationUUID() throws V364SdkException;

    /**
     * Identifier the device's mobile credentials are issued to.
     */
    String getMobileCredentialUUID() throws V364SdkException;

    /**
     * Name shown for the device on the server.
     */
    String getName();
}
