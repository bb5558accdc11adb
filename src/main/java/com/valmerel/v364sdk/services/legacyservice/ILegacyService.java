/*
 * Both methods take the same connection settings and differ only in the device type they return: a
 * raw data channel or a CSR command channel.
 */
package com.valmerel.v364sdk.services.legacyservice;

import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.legacyservice.model.IBtCsrLegacyDevice;
import com.valmerel.v364sdk.services.legacyservice.model.IBtLegacyDevice;

/**
 * Raw connections to legacy Bluetooth devices.
 */
public interface ILegacyService {

    /**
     * The timeout is given in seconds and the retry count as a plain number; a failure to connect
     * arrives as a V364SdkException.
     */
    IBtLegacyDevice connectLegacyDevice(String address, boolean isSecureConnectionService, int bluetoothTimeoutConnectionSeconds, int bluetoothConnectionRetries) throws V364SdkException;

    IBtCsrLegacyDevice connectCsrLegacyDevice(String address, boolean isSecureConnectionService, int bluetoothTimeoutConnectionSeconds, int bluetoothConnectionRetries) throws V364SdkException;
}
