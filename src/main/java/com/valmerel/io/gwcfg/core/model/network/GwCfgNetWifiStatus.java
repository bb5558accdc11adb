package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Snapshot of the Wifi WPA state, the handshake failure count and, when present, network info.
 */
public class GwCfgNetWifiStatus extends AbstractSimplePojo {

    // --------------------------------------------------------------------------
    // public constants
    // --------------------------------------------------------------------------

    public static final String WPA_STATE_UNKNOWN = "UNKNOWN";
    public static final String WPA_STATE_DISCONNECTED = "DISCONNECTED";
    public static final String WPA_STATE_INACTIVE = "INACTIVE";
    public static final String WPA_STATE_SCANNING = "SCANNING";
    public static final String WPA_STATE_AUTHENTICATING = "AUTHENTICATING";
    public static final String WPA_STATE_ASSOCIATING = "ASSOCIATING";
    public static final String WPA_STATE_ASSOCIATED = "ASSOCIATED";
    public static final String WPA_STATE_4WAY_HANDSHAKE = "4WAY_HANDSHAKE";
    public static final String WPA_STATE_GROUP_HANDSHAKE = "GROUP_HANDSHAKE";
    public static final String WPA_STATE_COMPLETED = "COMPLETED";

    /**
     * Marks an unknown failure count. Treat any negative value as unknown, not only -1.
     */
    public static final int RSNA_4WAY_HS_FAILURES_UNKOWN = -1;

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    /** WPA state. Use one of the WPA_STATE_* constants, e.g. {@link #WPA_STATE_COMPLETED} */
    private final String wpaState;

    /** RSNA_4WAY_HS_FAILURES (or NEGATIVE value if unknown) */
    private final int rsna4WayHsFailures;

    /** Network information. May be null. */
    private final GwCfgNetWifiNetworkInfo networkInfo;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param wpaState current wpa state.
     * @param rsna4WayHsFailures number of RSNA 4-way handshake failures.
     * @param networkInfo the network info, may be null for not connected networks
     * @throws IllegalArgumentException when wpaState is null or empty.
     */
    public GwCfgNetWifiStatus(String wpaState, int rsna4WayHsFailures, GwCfgNetWifiNetworkInfo networkInfo) throws IllegalArgumentException {
        // Only null or empty is rejected. The state is not compared with the WPA_STATE_*
        // constants, so other strings are kept as given.
        ArgUtils.assertStringNotEmpty(wpaState);

        this.wpaState = wpaState;
        // Stored as given. A negative value means unknown.
        this.rsna4WayHsFailures = rsna4WayHsFailures;
        // Null is allowed, and hasNetworkInfo reports it.
        this.networkInfo = networkInfo;
    }

    // --------------------------------------------------------------------------
    // public getter
    // --------------------------------------------------------------------------

    /** @return current wpa state. */
    public String getWpaState() {
        return this.wpaState;
    }

    /** @return number of RSNA 4-way handshake failures (or NEGATIVE value if unknown) */
    public int getRsna4WayHsFailures() {
        return this.rsna4WayHsFailures;
    }

    /** @return true, if object has network info. */
    public boolean hasNetworkInfo() {
        // Check this before calling getNetworkInfo, which returns null when no network info is
        // present.
        return this.networkInfo != null;
    }

    /** @return network info. May be null. */
    public GwCfgNetWifiNetworkInfo getNetworkInfo() {
        return this.networkInfo;
    }

}
