/*
 * Gives each server session its own GATT handler: it builds a handler that shares this factory's
 * connection factory and opens it before returning. A failure to open passes straight to the
 * caller, so callers only ever receive a handler that hosts the SLIP service.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.core.BtleSlipGattConfiguration;
import com.valmerel.io.btle.api.core.BtleSlipServerConnectionSettings;
import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerContext;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerEvtDispatcher;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerGattIoHandler;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerGattIoHandlerFactory;

/**
 * Opens one GATT server per server session.
 */
public class DefaultAndroidBtleSlipServerGattIoHandlerFactory implements IAndroidBtleSlipServerGattIoHandlerFactory {

    /**
     * Every handler made by this factory creates its client connections through this one factory.
     */
    private final DefaultAndroidBtleSlipServerConnectionFactory connFactory;

    /**
     * Rejects a null connection factory here, so every handler built later gets a valid one.
     */
    public DefaultAndroidBtleSlipServerGattIoHandlerFactory(final DefaultAndroidBtleSlipServerConnectionFactory connFactory) throws IllegalArgumentException {
        ArgUtils.assertNotNull(connFactory);
        this.connFactory = connFactory;
    }

    @Override
    public IAndroidBtleSlipServerGattIoHandler createSlipServerGattIoHandler(final IAndroidBtleSlipServerContext serverContext,
                                                                             final BtleSlipGattConfiguration gattConfiguration,
                                                                             final BtleSlipServerConnectionSettings connSettings,
                                                                             final IAndroidBtleSlipServerEvtDispatcher evtDispatcher)
            throws IllegalArgumentException, BtleSlipServerStartFailedException {
        // The handler's constructor checks every argument for null before anything is opened.
        final DefaultAndroidBtleSlipServerGattIoHandler ioHandler = new DefaultAndroidBtleSlipServerGattIoHandler(
                serverContext, gattConfiguration, connSettings, evtDispatcher, this.connFactory);
        // Opening here keeps callers from using a handler whose server and TX characteristic are
        // not set up. If open throws, the handler is dropped, and open has already closed any
        // partly opened server.
        ioHandler.open();
        return ioHandler;
    }
}
