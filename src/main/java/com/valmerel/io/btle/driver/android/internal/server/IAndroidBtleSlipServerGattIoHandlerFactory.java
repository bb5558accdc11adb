/*
 * Builds the GATT side of a session from the server context, the SLIP service layout, the
 * per-connection settings and the session's event dispatcher.
 */
package com.valmerel.io.btle.driver.android.internal.server;

import com.valmerel.io.btle.api.core.BtleSlipGattConfiguration;
import com.valmerel.io.btle.api.core.BtleSlipServerConnectionSettings;
import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;

/**
 * Creates the GATT server of a server session.
 */
public interface IAndroidBtleSlipServerGattIoHandlerFactory {

    /**
     * The returned handler is already open and hosting the service; a failure to open the server
     * or to add the service is thrown instead.
     */
    IAndroidBtleSlipServerGattIoHandler createSlipServerGattIoHandler(IAndroidBtleSlipServerContext serverContext,
                                                                      BtleSlipGattConfiguration gattConfiguration,
                                                                      BtleSlipServerConnectionSettings connSettings,
                                                                      IAndroidBtleSlipServerEvtDispatcher evtDispatcher)
            throws IllegalArgumentException, BtleSlipServerStartFailedException;
}
