package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * One access point seen in a Wifi scan. Only null fields are rejected, and empty strings are kept.
 */
public class GwCfgNetWifiScanResult extends AbstractSimplePojo {

    // --------------------------------------------------------------------------
    // public constants
    // --------------------------------------------------------------------------

    public static final String BAND_2_4G = "2.4G";
    /**
     * Band is not checked against these constants, so any non-null text is stored.
     */
    public static final String BAND_5G = "5G";

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    /** BSSID (MAC address) */
    private final GwCfgNetMacAddress bssid;

    /** SSID */
    private final String ssid;

    /** Operating band. Use {@link #BAND_2_4G} or {@link #BAND_5G} */
    private final String band;

    /** Signal strength level */
    private final int signalStrength;

    /** Security capabilities */
    private final String capabilities;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param bssid BSSID.
     * @param ssid SSID.
     * @param band operating band.
     * @param signalStrength signal strength.
     * @param capabilities security capabilities.
     * @throws IllegalArgumentException when bssid is null.
     * @throws IllegalArgumentException when ssid is null.
     * @throws IllegalArgumentException when band is null.
     * @throws IllegalArgumentException when capabilities is null.
     */
    public GwCfgNetWifiScanResult(GwCfgNetMacAddress bssid, String ssid, String band, int signalStrength, String capabilities)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(bssid);
        ArgUtils.assertNotNull(ssid);
        ArgUtils.assertNotNull(band);
        // SSID content, band value and capabilities format are not checked, and an empty SSID is
        // accepted.
        ArgUtils.assertNotNull(capabilities);

        this.bssid = bssid;
        this.ssid = ssid;
        this.band = band;
        // Stored as given, with no range check.
        this.signalStrength = signalStrength;
        this.capabilities = capabilities;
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

    /** @return operating band. */
    public String getBand() {
        return this.band;
    }

    /** @return signal strength. */
    public int getSignalStrength() {
        return this.signalStrength;
    }

    /** @return security capabilities. */
    public String getCapabilities() {
        return this.capabilities;
    }

}
