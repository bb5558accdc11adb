/*
 * Immutable record of the Wifi network an interface is associated with: the access point BSSID,
 * the SSID and the Wifi generation. The constructor checks only the two object references, and the
 * generation is stored as given.
 */
package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * The Wifi network an interface is associated with.
 */
public class GwCfgNetWifiNetworkInfo extends AbstractSimplePojo {

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    /** BSSID (MAC address) of the access point */
    private final GwCfgNetMacAddress bssid;

    /** SSID */
    private final String ssid;

    /** Wifi generation, e.g. 4 for Wifi 4 (or NEGATIVE value if unknown) */
    private final int wifiGen;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param bssid BSSID.
     * @param ssid SSID.
     * @param wifiGen Wifi generation, a negative value if unknown.
     * @throws IllegalArgumentException when bssid or ssid is null.
     */
    public GwCfgNetWifiNetworkInfo(GwCfgNetMacAddress bssid, String ssid, int wifiGen) throws IllegalArgumentException {
        // Both references are checked before any field is assigned; wifiGen needs no check because
        // every int is accepted.
        ArgUtils.assertNotNull(bssid);
        ArgUtils.assertNotNull(ssid);

        this.bssid = bssid;
        this.ssid = ssid;
        // Stored unchanged: 4 stays 4, and any negative value, e.g. -1, stands for an unknown
        // generation.
        this.wifiGen = wifiGen;
    }

    // --------------------------------------------------------------------------
    // public getter
    // --------------------------------------------------------------------------

    /** @return BSSID. */
    public GwCfgNetMacAddress getBssid() {
        return this.bssid;
    }

    /** @return SSID. */
    public String getSsid() {
        return this.ssid;
    }

    /** @return Wifi generation (or NEGATIVE value if unknown). */
    public int getWifiGen() {
        // Test for a negative result before treating it as a generation number.
        return this.wifiGen;
    }

}
