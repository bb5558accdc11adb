/*
 * Holds a connect timeout and a preferred ATT MTU. The constructor is private and the fields are
 * final, so the shared DEFAULT instance is the only one that can be obtained.
 */
package com.valmerel.droid.argo.sdk.api.gw;

/**
 * ArgoGateway Bluetooth connection settings.
 */
public class ArgoGwBtConnectionSettings {
    /** Default connect timeout ({@value}). */
    public static final int DEFAULT_CONNECT_TIMEOUT_MS = 10 * 1000;

    /** Default ATT MTU ({@value}), the ATT MTU minimum value. */
    public static final int DEFAULT_PREFERRED_ATT_MTU = 23;

    /** Fixed default connection settings. */
    public static final ArgoGwBtConnectionSettings DEFAULT = new ArgoGwBtConnectionSettings();

    private final int connectTimeoutMs;
    private final int preferredAttMtu;

    /**
     * Both fields come from the constants, so DEFAULT reports 10000 ms (10 * 1000) and an MTU of
     * 23.
     */
    private ArgoGwBtConnectionSettings() {
        connectTimeoutMs = DEFAULT_CONNECT_TIMEOUT_MS;
        preferredAttMtu = DEFAULT_PREFERRED_ATT_MTU;
    }

    /**
     * Connection timeout in milliseconds, default value is {@value #DEFAULT_CONNECT_TIMEOUT_MS}.
     */
    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    /**
     * Preferred ATT MTU, default value is {@value #DEFAULT_PREFERRED_ATT_MTU}.
     */
    public int getPreferredAttMtu() {
        return preferredAttMtu;
    }
}
