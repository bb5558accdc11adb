/*
 * Builds SDK device addresses from text or from raw bytes, each with a matching validity check.
 * Both paths end in an SbtArgoDeviceAddress wrapping an SbtDeviceMacAddress.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddressFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;

public class SbtArgoDeviceAddressFactory implements ArgoDeviceAddressFactory {

    @Override
    public boolean isValid(String address) {
        // Validity is decided by trying to parse. An IllegalArgumentException from fromString
        // means invalid, while other exception types are not caught here.
        try{
            SbtDeviceMacAddress.fromString(address);
            return true;
        }catch(IllegalArgumentException e){
            return false;
        }
    }

    @Override
    public ArgoDeviceAddress create(final String address) throws IllegalArgumentException {
        ArgUtils.assertNotNull(address);
        final SbtDeviceMacAddress sbtAddress = SbtDeviceMacAddress.fromString(address);
        return new SbtArgoDeviceAddress(sbtAddress);
    }

    @Override
    public boolean isValid(byte[] rawAddress) {
        // A raw address is valid only when it is exactly 6 bytes long, the same size that
        // create(byte[]) asserts.
        return rawAddress!=null && rawAddress.length == 6;
    }

    @Override
    public ArgoDeviceAddress create(byte[] rawAddress) throws IllegalArgumentException {

        ArgUtils.assertArraySize(rawAddress, 6);

        final SbtDeviceMacAddress address = new SbtDeviceMacAddress(UBytes.create(rawAddress));
        return new SbtArgoDeviceAddress(address);
    }
}
