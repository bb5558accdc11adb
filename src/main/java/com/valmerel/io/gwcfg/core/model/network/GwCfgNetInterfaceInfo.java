package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * This class is network interface information.
 */
public class GwCfgNetInterfaceInfo extends AbstractSimplePojo {

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    /** Interface name */
    private final String name;

    /** Interface MAC address */
    private final GwCfgNetMacAddress macAddress;

    /** Is Wireless Fidelity type of interface? */
    private final boolean wifi;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param name interface name.
     * @param macAddress interface MAC address.
     * @param wifi Wifi interface flag.
     * @throws IllegalArgumentException if name or macAddress is null.
     */
    public GwCfgNetInterfaceInfo(String name, GwCfgNetMacAddress macAddress, boolean wifi) throws IllegalArgumentException {
        // Name and MAC address are required, but an empty name is accepted. The wifi flag is
        // independent of both.
        ArgUtils.assertNotNull(name);
        ArgUtils.assertNotNull(macAddress);

        this.name = name;
        this.macAddress = macAddress;
        this.wifi = wifi;
    }

    // --------------------------------------------------------------------------
    // public getter
    // --------------------------------------------------------------------------

    /** @return interface name. Never null. */
    public String getName() {
        return this.name;
    }

    /** @return interface MAC address. Never null. */
    public GwCfgNetMacAddress getMacAddress() {
        return this.macAddress;
    }

    /** @return true if this interface is Wifi type. */
    public boolean isWifi() {
        return this.wifi;
    }

}
