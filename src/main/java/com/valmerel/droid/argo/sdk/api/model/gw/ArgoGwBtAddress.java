/*
 * Gives a gateway address in hex text and raw byte form, as returned by
 * ArgoGateway.getGatewayBtAddress.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Gateway Bluetooth address.
 */
public interface ArgoGwBtAddress {

    String getAsHexString();

    byte[] getAsByteArr();
}
