/*
 * Client-side SLIP link over GATT. connect() sets up the link; the transfer handler and both end
 * point addresses belong to a connected link, and their getters declare the not-connected
 * exception for use before that. Connection info such as the ATT MTU comes through the inherited
 * info provider view.
 */
package com.valmerel.io.btle.api;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.btle.api.core.BtleGattEpAddress;
import com.valmerel.io.btle.api.exception.BtleSlipClientConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;

/**
 * SLIP link to a device over GATT, with this side in the central (client) role.
 */
public interface IBtleSlipClientConnection extends IConnection, IBtleSlipClientConnectionInfoProvider {

    /**
     * A link that cannot be set up is reported by the connect-failed exception;
     * IllegalStateException is declared alongside it.
     */
    @Override
    void connect() throws IllegalStateException, BtleSlipClientConnectFailedException;

    IBtleSlipClientDataTransferHandler getTransferHandler() throws BtleSlipClientNotConnectedException;

    @Override
    BtleGattEpAddress getLocalAddress() throws BtleSlipClientNotConnectedException;

    @Override
    BtleGattEpAddress getRemoteAddress() throws BtleSlipClientNotConnectedException;
}
