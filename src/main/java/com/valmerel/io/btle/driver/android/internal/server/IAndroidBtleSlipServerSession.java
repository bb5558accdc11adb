/*
 * One server run: init brings up GATT and advertising, close tears both down.
 */
package com.valmerel.io.btle.driver.android.internal.server;

import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;

/**
 * One run of the SLIP server, from start to stop.
 */
public interface IAndroidBtleSlipServerSession {

    boolean isActive();

    /**
     * Opens the GATT server and starts advertising.
     */
    void init() throws BtleSlipServerStartFailedException;

    /**
     * Stops advertising and closes the GATT server.
     */
    void close();
}
