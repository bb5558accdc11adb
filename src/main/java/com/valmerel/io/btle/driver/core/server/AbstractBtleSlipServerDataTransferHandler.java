/*
 * Adapts the GATT SLIP transfer to the server side, where the peer is the connected client. This
 * class fixes only the not-connected exception type and leaves the link state to subclasses.
 */
package com.valmerel.io.btle.driver.core.server;

import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.io.btle.api.IBtleSlipServerDataTransferHandler;
import com.valmerel.io.btle.api.exception.BtleSlipServerNotConnectedException;
import com.valmerel.io.btle.driver.core.AbstractBtleSlipDataTransferHandler;

import java.util.Queue;

/**
 * SLIP data transfer of a SLIP server connection: the input queue holds the values the client
 * wrote to the RX characteristic.
 */
public abstract class AbstractBtleSlipServerDataTransferHandler extends AbstractBtleSlipDataTransferHandler
        implements IBtleSlipServerDataTransferHandler {

    protected AbstractBtleSlipServerDataTransferHandler(final Queue<UBytes> slipInputQueue,
                                                        final ITimeoutFactory downstreamTimeoutFactory) throws IllegalArgumentException {
        super(slipInputQueue, downstreamTimeoutFactory);
    }

    @Override
    protected NotConnectedException doCreateNotConnectedException(final String message) {
        // Supplies the server's own not-connected type, so reading after the client is gone raises
        // a server exception.
        return new BtleSlipServerNotConnectedException(message);
    }
}
