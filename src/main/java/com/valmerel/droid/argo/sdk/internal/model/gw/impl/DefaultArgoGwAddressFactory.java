/*
 * Validates and creates gateway Bluetooth addresses from either text or six raw bytes, and wraps
 * the parsed BtDeviceAddress in GwCfgArgoGwBtAddress. Each validity check mirrors its create
 * method, so callers can test input before a create call would throw.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAddressFactory;
import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.core.BtDeviceAddress;

class DefaultArgoGwAddressFactory implements ArgoGwAddressFactory {

    @Override
    public boolean isValidBtAddress(String btAddressStr) {
        // Validity is whatever BtDeviceAddress.fromString accepts; only IllegalArgumentException
        // counts as invalid, and any other exception propagates.
        try {
            BtDeviceAddress.fromString(btAddressStr);
            return true;
        }
        catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public ArgoGwBtAddress createBtAddress(String btAddressStr) throws IllegalArgumentException {
        // Null is rejected before parsing; text that fromString cannot parse raises
        // IllegalArgumentException to the caller.
        ArgUtils.assertNotNull(btAddressStr);
        BtDeviceAddress btAddress = BtDeviceAddress.fromString(btAddressStr);
        return new GwCfgArgoGwBtAddress(btAddress);
    }

    @Override
    public boolean isValidBtAddress(byte[] rawBtAddressBytes) {
        // Only the length is checked, so any six byte values pass; null, or a length of 5 or 7,
        // returns false.
        return rawBtAddressBytes != null && rawBtAddressBytes.length == 6;
    }

    @Override
    public ArgoGwBtAddress createBtAddress(byte[] rawBtAddressBytes) throws IllegalArgumentException {
        // Enforces the same six-byte rule as isValidBtAddress(byte[]) before wrapping.
        ArgUtils.assertArraySize(rawBtAddressBytes, 6);
        BtDeviceAddress btAddress = new BtDeviceAddress(UBytes.create(rawBtAddressBytes));
        return new GwCfgArgoGwBtAddress(btAddress);
    }
}
