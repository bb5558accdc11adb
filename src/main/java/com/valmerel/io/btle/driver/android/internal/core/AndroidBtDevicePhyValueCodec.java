/*
 * Turns one Android PHY value, as a PHY update callback reports it, into EBtPhy. It matches the
 * plain PHY value constants, not the _MASK constants that the mask encoder uses, so the two codecs
 * cannot stand in for each other.
 */
package com.valmerel.io.btle.driver.android.internal.core;

import android.bluetooth.BluetoothDevice;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.core.EBtPhy;

/**
 * Maps the PHY values of {@link BluetoothDevice} (PHY_LE_1M,
 * PHY_LE_2M, PHY_LE_CODED) to {@link EBtPhy}, as reported by the PHY update callbacks.
 */
public class AndroidBtDevicePhyValueCodec implements ISimpleDecoder<EBtPhy, Integer> {

    @Override
    public EBtPhy decode(final Integer androidPhyValue) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(androidPhyValue);

        // The Integer is unboxed for the switch, and the null check above keeps that from throwing
        // NullPointerException.
        switch (androidPhyValue) {
            case BluetoothDevice.PHY_LE_1M:
                return EBtPhy.LE_1M;
            case BluetoothDevice.PHY_LE_2M:
                return EBtPhy.LE_2M;
            case BluetoothDevice.PHY_LE_CODED:
                return EBtPhy.LE_CODED;
            default:
                // Any other number ends in InvalidInputException rather than a default PHY.
                throw new InvalidInputException("unknown PHY value: " + androidPhyValue);
        }
    }
}
