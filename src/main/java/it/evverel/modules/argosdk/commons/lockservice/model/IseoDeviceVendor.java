/*
 * Two lock families; renaming a constant changes the service name JavaScript must send.
 */
package it.evverel.modules.argosdk.commons.lockservice.model;

/**
 * Lock family, which picks the protocol: ISEO_ARGO locks use the Argo SDK, ISEO_VEGA locks the
 * V364 SDK. The names are also the service names that JavaScript passes to open.
 */
public enum IseoDeviceVendor {
    ISEO_ARGO,
    ISEO_VEGA
}
