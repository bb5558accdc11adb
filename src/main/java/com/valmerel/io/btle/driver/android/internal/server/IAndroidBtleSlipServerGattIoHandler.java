/*
 * Output side of the server's GATT link: connections call sendSlipOutputNotification to push their
 * output blocks to their client. close ends every client link and releases the server, after which
 * getAndroidGattServer returns null.
 */
package com.valmerel.io.btle.driver.android.internal.server;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.exception.BtleSlipIoException;
import com.valmerel.io.btle.api.exception.BtleSlipServerNotConnectedException;

/**
 * The GATT server of a server session: it hosts the SLIP service, turns client connections into
 * server connections and moves their data.
 */
public interface IAndroidBtleSlipServerGattIoHandler {

    /**
     * Returns the manager the GATT server was opened from.
     */
    BluetoothManager getAndroidBtManager();

    /**
     * @return the GATT server, or null once closed
     */
    BluetoothGattServer getAndroidGattServer();

    /**
     * Notifies one block of the SLIP output stream to the client on the TX characteristic and
     * waits until it is sent.
     */
    void sendSlipOutputNotification(BluetoothDevice androidClientDevice, UBytes data)
            throws IllegalArgumentException, BtleSlipServerNotConnectedException, BtleSlipIoException;

    /**
     * Disconnects every client and closes the GATT server.
     */
    void close();
}
