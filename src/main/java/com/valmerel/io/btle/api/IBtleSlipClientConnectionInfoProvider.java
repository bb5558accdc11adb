package com.valmerel.io.btle.api;

import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;

/**
 * Read-only view of a SLIP client connection.
 */
public interface IBtleSlipClientConnectionInfoProvider extends IConnectionInfoProvider {

    /**
     * @return the ATT MTU negotiated for the link
     */
    int getAttMtu() throws BtleSlipClientNotConnectedException;
}
