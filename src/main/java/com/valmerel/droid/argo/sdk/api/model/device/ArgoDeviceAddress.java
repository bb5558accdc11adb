/*
 * Exposes one device address in both text and raw-byte form.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * ArgoDevice(Bluetooth MAC) address.
 */
public interface ArgoDeviceAddress {

    String getAsHexString();

    byte[] getAsByteArr();
}
