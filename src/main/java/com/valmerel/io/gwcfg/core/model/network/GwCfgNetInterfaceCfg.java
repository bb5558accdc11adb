package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Immutable interface configuration. Only Builder can create instances because the constructor is
 * private. A null wifiWpaSettings marks an interface without Wifi settings.
 */
public class GwCfgNetInterfaceCfg extends AbstractSimplePojo {

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    /** Interface name */
    private final String intfName;

    /** Wifi WPA settings. Null for non-Wifi interfaces. */
    private final GwCfgNetWifiWpaSettings wifiWpaSettings;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param intfName interface name.
     * @param wifiWpaSettings Wifi WPA settings. May be null for non-Wifi interfaces.
     * @throws IllegalArgumentException if intfName is null.
     */
    private GwCfgNetInterfaceCfg(String intfName, GwCfgNetWifiWpaSettings wifiWpaSettings) throws IllegalArgumentException {
        // Only null is rejected, so an empty name passes. The Builder never passes null.
        ArgUtils.assertNotNull(intfName);

        this.intfName = intfName;
        this.wifiWpaSettings = wifiWpaSettings;
    }

    // --------------------------------------------------------------------------
    // public getter
    // --------------------------------------------------------------------------

    /** @return Interface name */
    public String getIntfName() {
        return this.intfName;
    }

    /** @return true if object has Wifi WPA settings. */
    public boolean hasWifiWpaSettings() {
        // Check this before calling getWifiWpaSettings, which returns null for non-Wifi
        // interfaces.
        return this.wifiWpaSettings != null;
    }

    /** @return Wifi WPA settings. Might by null for non-Wifi interfaces. */
    public GwCfgNetWifiWpaSettings getWifiWpaSettings() {
        return this.wifiWpaSettings;
    }

    // --------------------------------------------------------------------------
    // internal classes
    // --------------------------------------------------------------------------

    /**
     * This class is used to build a {@link GwCfgNetInterfaceCfg} object step by step.
     */
    public static class Builder {
        /**
         * Starts as an empty string so build() succeeds even if setIntfName is never called.
         */
        private String intfName = "";
        private GwCfgNetWifiWpaSettings wifiWpaSettings = null;

        // --------------------------------------------------------------------------

        /**
         * Define the interface name.
         * 
         * @param value interface name.
         * @return this {@link Builder} object.
         * @CARE null value will be treated as empty string.
         */
        public Builder setIntfName(String value) {
            // Whitespace at either end is dropped, e.g. " wlan0 " becomes "wlan0". Null maps to ""
            // instead of failing later in the constructor.
            this.intfName = (value != null) ? value.trim() : "";
            return this;
        }

        /**
         * Define the Wifi WPA settings.
         * 
         * @param value Wifi WPA settings. Use null for non-Wifi interfaces.
         * @return this {@link Builder} object.
         */
        public Builder setWifiWpaSettings(GwCfgNetWifiWpaSettings value) {
            this.wifiWpaSettings = value;
            return this;
        }

        /**
         * Builds a {@link GwCfgNetInterfaceCfg} object using the properties defined.
         * 
         * @return a new GwCfgNetInterfaceCfg object using the properties defined.
         */
        public GwCfgNetInterfaceCfg build() {
            // Each call creates a new object, so one Builder can produce several configurations.
            return new GwCfgNetInterfaceCfg(this.intfName, this.wifiWpaSettings);
        }
    }

}
