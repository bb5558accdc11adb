/*
 * Pairs the gateway backend's name with its version string.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Name and version of the gateway backend.
 */
public interface ArgoGwSysBackendInfo {

    String getName();

    String getVersion();
}
