/*
 * Endpoint address for UDP: tags an InetSocketAddress with the type "UDP" through the shared
 * endpoint base class and renders it as "UDP:" followed by the base class's details.
 */
package com.valmerel.iclc.io.udp.conn;

import com.valmerel.iclc.io.conn.address.impl.AbstractEpAddress;

import java.net.InetSocketAddress;

public class UdpEpAddress extends AbstractEpAddress<InetSocketAddress> {
    public static final String EP_TYPE = "UDP";


    public UdpEpAddress(InetSocketAddress address)
            throws IllegalArgumentException {
        super(EP_TYPE, address);
    }

    @Override
    public String toDisplayableString() {
        // The text is the endpoint type, a colon, then the inherited details field converted by
        // string concatenation.
        return EP_TYPE + ":" + details;
    }
}
