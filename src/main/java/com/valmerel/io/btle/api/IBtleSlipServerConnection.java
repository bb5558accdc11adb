/*
 * Server-side SLIP link to one client, handed to the server listener when that client connects.
 * After connect() the caller can read the negotiated ATT MTU, the PHY of each direction, the
 * transfer handler and both addresses. Every getter declares the not-connected exception for use
 * before the link is up.
 */
package com.valmerel.io.btle.api;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.io.btle.api.core.BtleGattEpAddress;
import com.valmerel.io.btle.api.core.EBtPhy;
import com.valmerel.io.btle.api.exception.BtleSlipServerConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipServerNotConnectedException;

/**
 * SLIP link to a client that connected to the SLIP server, with this side in the peripheral role.
 */
public interface IBtleSlipServerConnection extends IConnection {

    /**
     * A link that cannot be set up is reported by the connect-failed exception.
     */
    @Override
    void connect() throws IllegalStateException, BtleSlipServerConnectFailedException;

    /**
     * The ATT MTU of this link; the Bluetooth default of 23 applies until an exchange negotiates a
     * larger one.
     */
    int getAttMtu() throws BtleSlipServerNotConnectedException;

    /**
     * PHY on which this side receives; it can differ from the transmit PHY.
     */
    EBtPhy getRxPhy() throws BtleSlipServerNotConnectedException;

    /**
     * PHY on which this side transmits.
     */
    EBtPhy getTxPhy() throws BtleSlipServerNotConnectedException;

    IBtleSlipServerDataTransferHandler getTransferHandler() throws BtleSlipServerNotConnectedException;

    @Override
    BtleGattEpAddress getLocalAddress() throws BtleSlipServerNotConnectedException;

    @Override
    BtleGattEpAddress getRemoteAddress() throws BtleSlipServerNotConnectedException;
}
