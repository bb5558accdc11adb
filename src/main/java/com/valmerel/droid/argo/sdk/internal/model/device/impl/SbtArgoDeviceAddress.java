/*
 * Wraps a Bluetooth-layer MAC address so it can be handed out as an SDK ArgoDeviceAddress; the
 * model adapter later unwraps it through the shared wrapper base class. The string form is the
 * wrapped value's toString text, and the byte form is its data converted to an array.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;

class SbtArgoDeviceAddress extends AbstractArgoModelForeignEntityWrapper<SbtDeviceMacAddress> implements ArgoDeviceAddress {

    SbtArgoDeviceAddress(final SbtDeviceMacAddress sbtValue) throws IllegalArgumentException{
        super(sbtValue);
    }

    @Override
    public String getAsHexString() {
        return this.wrappedEntity.toString();
    }

    @Override
    public byte[] getAsByteArr() {
        return this.wrappedEntity.getData().toArray();
    }
}
