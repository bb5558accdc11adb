/*
 * Abstract base for every Bluetooth product: it keeps the advertised name and one IBtleV364Device,
 * and passes connecting, status checks and data transfer straight to that device. It keeps no
 * connection state of its own. Subclasses build their protocols on these calls. The fields are
 * final, so a product stays bound to one device for its whole life.
 */
package com.valmerel.v364sdk.core.model.btproduct;

import com.valmerel.v364sdk.core.bluethooth.IBtleV364Device;

/**
 * A product reached through a Bluetooth device. The name is the one the product advertises; the
 * link and the data go through the device.
 */
public abstract class BTProduct {

    private final String name;
    private final IBtleV364Device btleV364Device;

    protected BTProduct(String name, IBtleV364Device btleV364Device) {
        this.name = name;
        this.btleV364Device = btleV364Device;
    }

    public String getName() {
        return name;
    }

    /**
     * The Bluetooth address, as the device keeps it.
     */
    public String getAddress() {
        return btleV364Device.getAddress();
    }

    public IBtleV364Device getBtleV364Device() {
        return btleV364Device;
    }

    /**
     * Both timeouts go to the device unchanged, and the boolean is the device's own report of
     * success.
     */
    public boolean connect(int connectTimeoutMs, int receiveTimeoutMs) {
        return btleV364Device.connect(connectTimeoutMs, receiveTimeoutMs);
    }

    public void disconnect() {
        btleV364Device.disconnect();
    }

    public boolean isConnected() {
        return btleV364Device.isConnected();
    }

    /**
     * Nothing here checks the connection first, so sending before connect returns whatever the
     * device gives in that case.
     */
    public boolean sendData(byte[] data) {
        return btleV364Device.sendData(data);
    }

    public byte[] receiveData() {
        return btleV364Device.receiveData();
    }

    public byte[] sendAndReceive(byte[] data) {
        return btleV364Device.sendAndReceive(data);
    }
}
