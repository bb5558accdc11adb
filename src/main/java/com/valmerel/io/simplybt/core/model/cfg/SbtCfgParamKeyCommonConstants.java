/*
 * Names the 16-bit configuration keys that all devices share. Keys are grouped by their high byte,
 * and each constant is a shared immutable key instance.
 */
package com.valmerel.io.simplybt.core.model.cfg;

/**
 * Keys of the configuration parameters that every device has. Keys 0x00xx describe the device,
 * 0x01xx its Bluetooth part, 0x02xx its settings, 0x03xx its users and 0x05xx its open modes.
 */
public final class SbtCfgParamKeyCommonConstants {

    /**
     * Battery level, as text.
     */
    public static final SbtCfgParamKey BATTERY_LEVEL = new SbtCfgParamKey(0x0001);

    /**
     * Lock type, as text.
     */
    public static final SbtCfgParamKey LOCK_TYPE_INFO = new SbtCfgParamKey(0x0002);

    /**
     * The main board group, 0x0010 to 0x0015: hardware, software, loader and preloader versions,
     * then its UID and MAC address.
     */
    public static final SbtCfgParamKey MAIN_BOARD_HW_VERSION = new SbtCfgParamKey(0x0010);

    public static final SbtCfgParamKey MAIN_BOARD_SW_VERSION = new SbtCfgParamKey(0x0011);

    public static final SbtCfgParamKey MAIN_BOARD_LOADER_VERSION = new SbtCfgParamKey(0x0012);

    public static final SbtCfgParamKey MAIN_BOARD_PRELOADER_VERSION = new SbtCfgParamKey(0x0013);

    public static final SbtCfgParamKey MAIN_BOARD_UID = new SbtCfgParamKey(0x0014);

    public static final SbtCfgParamKey MAIN_BOARD_MAC_ADDRESS = new SbtCfgParamKey(0x0015);

    /**
     * The Bluetooth group starts at 0x0100 with the Bluetooth part's hardware and software
     * versions.
     */
    public static final SbtCfgParamKey BT_HW_VERSION = new SbtCfgParamKey(0x0100);

    public static final SbtCfgParamKey BT_SW_VERSION = new SbtCfgParamKey(0x0101);

    /**
     * Advertised device name, a string.
     */
    public static final SbtCfgParamKey BT_NAME = new SbtCfgParamKey(0x0102);

    /**
     * Whether the device name may be changed, a boolean.
     */
    public static final SbtCfgParamKey BT_NAME_UNLOCKED = new SbtCfgParamKey(0x0103);

    /**
     * The settings group, 0x02xx: two sound switches, the second of which applies to opening.
     */
    public static final SbtCfgParamKey CFG_SWITCH_SOUND = new SbtCfgParamKey(0x0200);

    public static final SbtCfgParamKey CFG_SWITCH_SOUND_OPEN = new SbtCfgParamKey(0x0201);

    /**
     * The master card keys open the users group, 0x03xx.
     */
    public static final SbtCfgParamKey MASTER_CARD_SET = new SbtCfgParamKey(0x0300);

    public static final SbtCfgParamKey MASTER_CARD_LEVEL = new SbtCfgParamKey(0x0301);

    /**
     * Users in memory, as text.
     */
    public static final SbtCfgParamKey USERS_IN_MEMORY = new SbtCfgParamKey(0x0310);

    /**
     * Counts per user kind, at 0x0311 to 0x0314, follow the total at 0x0310. The low nibble picks
     * the kind: BT, RFID, PIN, invitation.
     */
    public static final SbtCfgParamKey USERS_IN_MEM_TYPE_BT = new SbtCfgParamKey(0x0311);

    public static final SbtCfgParamKey USERS_IN_MEM_TYPE_RFID = new SbtCfgParamKey(0x0312);

    public static final SbtCfgParamKey USERS_IN_MEM_TYPE_PIN = new SbtCfgParamKey(0x0313);

    public static final SbtCfgParamKey USERS_IN_MEM_TYPE_INVITATION = new SbtCfgParamKey(0x0314);

    /**
     * The OEM password key sits apart at 0x0320, outside the user count block.
     */
    public static final SbtCfgParamKey OEM_PASSWORD_SET = new SbtCfgParamKey(0x0320);

    /**
     * The open modes group, 0x05xx, holds one key each for passage mode, VIP and privacy.
     */
    public static final SbtCfgParamKey STATE_PASSAGE_MODE_ENABLED = new SbtCfgParamKey(0x0500);

    public static final SbtCfgParamKey STATE_VIP_ENABLED = new SbtCfgParamKey(0x0501);

    public static final SbtCfgParamKey STATE_PRIVACY_ENABLED = new SbtCfgParamKey(0x0502);

    /**
     * Private, because the class only holds static constants.
     */
    private SbtCfgParamKeyCommonConstants() {
        super();
    }
}
