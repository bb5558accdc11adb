/*
 * Server side of one client link, which the GATT callbacks feed: link changes (MTU, PHY) and each
 * value the client writes arrive here as separate calls.
 */
package com.valmerel.io.btle.driver.android.internal.server;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.IBtleSlipServerConnection;

/**
 * {@link IBtleSlipServerConnection} fed by the GATT server callbacks.
 */
public interface IAndroidBtleSlipServerConnection extends IBtleSlipServerConnection {

    /**
     * Receives the MTU the platform reports for this client's link.
     */
    void onMtuChanged(int mtu);

    void onPhyUpdate(int androidTxPhyValue, int androidRxPhyValue);

    /**
     * Takes one value the client wrote to the RX characteristic (a piece of its SLIP stream).
     */
    boolean enqueueInputData(UBytes data) throws IllegalArgumentException;

    /**
     * Takes one value the client wrote to the OOB RX characteristic.
     */
    boolean enqueueExtraInputData(UBytes data) throws IllegalArgumentException;
}
