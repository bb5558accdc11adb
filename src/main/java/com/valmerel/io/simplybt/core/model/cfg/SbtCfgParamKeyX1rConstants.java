/*
 * Names the keys that only X1R devices have, in two parallel blocks, one for each board.
 */
package com.valmerel.io.simplybt.core.model.cfg;

/**
 * Keys of the configuration parameters that only X1R devices have: the versions of their inner
 * (INT) and outer (EXT) boards.
 */
public final class SbtCfgParamKeyX1rConstants {

    /**
     * The INT board block, 0x0800 to 0x0803: MAC address, then hardware, software and loader
     * versions.
     */
    public static final SbtCfgParamKey INT_MAC_ADDRESS = new SbtCfgParamKey(0x0800);

    public static final SbtCfgParamKey INT_HW_VERSION = new SbtCfgParamKey(0x0801);

    public static final SbtCfgParamKey INT_SW_VERSION = new SbtCfgParamKey(0x0802);

    public static final SbtCfgParamKey INT_LOADER_VERSION = new SbtCfgParamKey(0x0803);

    /**
     * The EXT board block mirrors INT at an offset of 0x10. For example INT_SW_VERSION 0x0802 maps
     * to EXT_SW_VERSION 0x0812.
     */
    public static final SbtCfgParamKey EXT_MAC_ADDRESS = new SbtCfgParamKey(0x0810);

    public static final SbtCfgParamKey EXT_HW_VERSION = new SbtCfgParamKey(0x0811);

    public static final SbtCfgParamKey EXT_SW_VERSION = new SbtCfgParamKey(0x0812);

    public static final SbtCfgParamKey EXT_LOADER_VERSION = new SbtCfgParamKey(0x0813);

    /**
     * Private, because the class only holds static constants.
     */
    private SbtCfgParamKeyX1rConstants() {
        super();
    }
}
