/*
 * Product on the BTCsrProduct base whose send, receive and combined exchange calls each forward
 * straight to the wrapped Bluetooth LE device, adding no framing or conversion.
 */
package com.valmerel.v364sdk.core.model.btproduct.legacy;

import com.valmerel.v364sdk.core.bluethooth.IBtleV364Device;
import com.valmerel.v364sdk.core.model.btproduct.BTCsrProduct;

public class BtCsrLegacyProduct extends BTCsrProduct {

    public BtCsrLegacyProduct(String model, IBtleV364Device btleV364Device) {
        super(model, btleV364Device);
    }

    /**
     * Result is the device's own success flag for the write.
     */
    @Override
    public boolean sendData(byte[] data) {
        return getBtleV364Device().sendData(data);
    }

    @Override
    public byte[] receiveData() {
        return getBtleV364Device().receiveData();
    }

    /**
     * Returns the device's reply array unchanged.
     */
    @Override
    public byte[] sendAndReceive(byte[] data) {
        return getBtleV364Device().sendAndReceive(data);
    }
}
