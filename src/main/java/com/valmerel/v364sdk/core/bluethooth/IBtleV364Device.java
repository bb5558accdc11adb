/*
 * Frame-level contract that a product talks through: connect with timeouts, then exchange byte
 * frames one at a time or as a request and its reply. BTCsrProduct sends each command with
 * sendAndReceive and sends its APDU acknowledgements with sendData alone.
 */
package com.valmerel.v364sdk.core.bluethooth;

/**
 * A Bluetooth Low Energy peripheral that exchanges data frames.
 */
public interface IBtleV364Device {

    /**
     * The device's Bluetooth address, or null when the implementation does not keep it.
     */
    String getAddress();

    /**
     * Opens the link; false when it could not be opened.
     */
    boolean connect(int connectTimeoutMs, int receiveTimeoutMs);

    void disconnect();

    boolean isConnected();

    /**
     * False when the data could not be sent.
     */
    boolean sendData(byte[] data);

    /**
     * The next frame received, or null on timeout or failure.
     */
    byte[] receiveData();

    /**
     * Sends data and returns the reply, or null on failure.
     */
    byte[] sendAndReceive(byte[] data);
}
