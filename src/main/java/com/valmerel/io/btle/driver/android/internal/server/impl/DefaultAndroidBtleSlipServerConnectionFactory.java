/*
 * Builds the per-client connection objects of the GATT server, giving each one the handler it
 * sends through, the client device it serves and the shared timeout factory.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.BluetoothDevice;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.io.btle.api.core.BtleSlipServerConnectionSettings;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerConnection;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerGattIoHandler;

/**
 * Creates the server connection of each client that connects to the GATT server.
 */
public class DefaultAndroidBtleSlipServerConnectionFactory {

    /**
     * Shared by every connection this factory creates.
     */
    private final ITimeoutFactory timeoutFactory;

    /**
     * A null timeout factory is rejected here, so createSlipServerConnection never passes null for
     * it.
     */
    public DefaultAndroidBtleSlipServerConnectionFactory(final ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
        ArgUtils.assertNotNull(timeoutFactory);
        this.timeoutFactory = timeoutFactory;
    }

    /**
     * @return a connection that is not connected yet
     */
    public IAndroidBtleSlipServerConnection createSlipServerConnection(final BtleSlipServerConnectionSettings connSettings,
                                                                       final IAndroidBtleSlipServerGattIoHandler serverGattIoHandler,
                                                                       final BluetoothDevice androidClientDevice)
            throws IllegalArgumentException {
        // A new connection object is built on every call, even for a device address seen before;
        // the caller decides whether to replace an older entry.
        return new DefaultAndroidBtleSlipServerConnection(connSettings, serverGattIoHandler, androidClientDevice, this.timeoutFactory);
    }
}
