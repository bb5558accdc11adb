/*
 * A raw byte channel to a legacy device; every transfer method throws V364SdkException, while the
 * address, state and disconnect calls do not.
 */
package com.valmerel.v364sdk.services.legacyservice.model;

import com.valmerel.v364sdk.services.exception.V364SdkException;

/**
 * A connected legacy device that exchanges raw data.
 */
public interface IBtLegacyDevice {

    String getAddress();

    void disconnect();

    boolean isConnected();

    void sendData(byte[] data) throws V364SdkException;

    byte[] receiveData() throws V364SdkException;

    byte[] sendAndReceive(byte[] data) throws V364SdkException;
}
