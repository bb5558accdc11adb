/*
 * Each create overload pairs with an isValid overload for the same input form, so bad input can be
 * tested without catching IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Creates ArgoDevice addresses from their text or raw form.
 */
public interface ArgoDeviceAddressFactory {

    boolean isValid(String address);

    ArgoDeviceAddress create(String address) throws IllegalArgumentException;

    boolean isValid(byte[] rawAddress);

    ArgoDeviceAddress create(byte[] rawAddress) throws IllegalArgumentException;
}
