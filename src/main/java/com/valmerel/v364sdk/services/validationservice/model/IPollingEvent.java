/*
 * Polling listener: each successful poll reports the encoder id and its slave and autonomous mode
 * flags, and each failed one reports its exception.
 */
package com.valmerel.v364sdk.services.validationservice.model;

import com.valmerel.v364sdk.services.exception.V364SdkException;

/**
 * Receives the state of the remote encoder each time the V364 server is polled.
 */
public interface IPollingEvent {

    void onPollingResponse(int encoderId, boolean slaveModeEnabled, boolean autonomousMode);

    /**
     * A failed poll; polling goes on with the next one.
     */
    void onPollingError(V364SdkException exception);
}
