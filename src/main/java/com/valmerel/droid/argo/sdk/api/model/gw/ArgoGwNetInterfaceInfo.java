/*
 * Names a gateway network interface and tells whether it is a Wi-Fi interface.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * A gateway network interface.
 */
public interface ArgoGwNetInterfaceInfo {

    String getName();

    boolean isWifi();
}
