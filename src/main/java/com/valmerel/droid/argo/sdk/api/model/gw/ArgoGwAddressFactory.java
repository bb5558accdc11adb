/*
 * Each createBtAddress overload has an isValidBtAddress twin for the same input form, text or raw
 * bytes, so input can be tested before a create call that may throw IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Creates gateway addresses from their text or raw form.
 */
public interface ArgoGwAddressFactory {

    boolean isValidBtAddress(String btAddressStr);

    ArgoGwBtAddress createBtAddress(String btAddressStr) throws IllegalArgumentException;

    boolean isValidBtAddress(byte[] rawBtAddressBytes);

    ArgoGwBtAddress createBtAddress(byte[] rawBtAddressBytes) throws IllegalArgumentException;
}
