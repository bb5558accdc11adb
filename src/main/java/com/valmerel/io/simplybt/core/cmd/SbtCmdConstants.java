/*
 * Holds every command opcode as a shared SbtOpcode constant. The factories pass these constants to
 * the specs they build, so each value here is what identifies that command. Every value must be
 * distinct, because two commands with the same opcode could not be told apart by it.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.frame.SbtOpcode;

/**
 * Opcodes of the commands. Plain commands lie below 0x40; the commands whose payloads are TLVs
 * start at 0x40.
 */
public final class SbtCmdConstants {

    // -- plain commands

    public static final SbtOpcode OPCODE_GET_FIRMARE_VERSION = new SbtOpcode(0x01);

    /**
     * Plain opcodes are grouped in ranges: 0x01 to 0x0A for general commands, 0x10 to 0x14 for
     * firmware download and 0x20 to 0x21 for fingerprint enrollment. Gaps are left between the
     * groups.
     */
    public static final SbtOpcode OPCODE_OPEN = new SbtOpcode(0x02);

    public static final SbtOpcode OPCODE_PING = new SbtOpcode(0x03);

    public static final SbtOpcode OPCODE_OEM_LOGIN = new SbtOpcode(0x04);

    public static final SbtOpcode OPCODE_SET_OEM_LOGIN = new SbtOpcode(0x05);

    public static final SbtOpcode OPCODE_READ_LOG_INFO = new SbtOpcode(0x06);

    public static final SbtOpcode OPCODE_CLEAR_USER_LIST = new SbtOpcode(0x07);

    public static final SbtOpcode OPCODE_READ_CONFIGURATION_BLOCK = new SbtOpcode(0x08);

    public static final SbtOpcode OPCODE_WRITE_CONFIGURATION = new SbtOpcode(0x09);

    public static final SbtOpcode OPCODE_READ_NOTIFICATION_DATA = new SbtOpcode(0x0A);

    /**
     * Download opcodes 0x10 to 0x12 are start, data and end. The encrypted start (0x13) and
     * enter-download-mode (0x14) come after end rather than next to start.
     */
    public static final SbtOpcode OPCODE_START_DOWNLOAD = new SbtOpcode(0x10);

    public static final SbtOpcode OPCODE_DATA_DOWNLOAD = new SbtOpcode(0x11);

    public static final SbtOpcode OPCODE_END_DOWNLOAD = new SbtOpcode(0x12);

    public static final SbtOpcode OPCODE_START_ENCRYPTED_DOWNLOAD = new SbtOpcode(0x13);

    /**
     * Enter download mode uses a plain opcode, yet only the level 4 factory builds its spec.
     */
    public static final SbtOpcode OPCODE_ENTER_DOWNLOAD_MODE = new SbtOpcode(0x14);

    /**
     * Fingerprint enroll start and abort use plain opcodes and are built at level 4, while the
     * template commands at 0x51 to 0x54 use the TLV range.
     */
    public static final SbtOpcode OPCODE_FINGERPRINT_ENROLL_START = new SbtOpcode(0x20);

    public static final SbtOpcode OPCODE_FINGERPRINT_ENROLL_ABORT = new SbtOpcode(0x21);

    // -- TLV commands

    public static final SbtOpcode OPCODE_TLV_INFO = new SbtOpcode(0x40);

    /**
     * TLV opcodes run without gaps from 0x40 to 0x5D, so the next free TLV value is 0x5E.
     */
    public static final SbtOpcode OPCODE_TLV_GET_USER_COUNT = new SbtOpcode(0x41);

    public static final SbtOpcode OPCODE_TLV_READ_USER_BLOCK = new SbtOpcode(0x42);

    public static final SbtOpcode OPCODE_TLV_READ_USER = new SbtOpcode(0x43);

    public static final SbtOpcode OPCODE_TLV_STORE_USER_BLOCK = new SbtOpcode(0x44);

    public static final SbtOpcode OPCODE_TLV_ERASE_USER_BLOCK = new SbtOpcode(0x45);

    public static final SbtOpcode OPCODE_TLV_READ_BT_USER = new SbtOpcode(0x46);

    public static final SbtOpcode OPCODE_TLV_UPDATE_BT_USER = new SbtOpcode(0x47);

    /**
     * TLV login (0x48), open (0x49) and invitation enroll (0x4A) are the level 3 additions.
     */
    public static final SbtOpcode OPCODE_TLV_LOGIN = new SbtOpcode(0x48);

    public static final SbtOpcode OPCODE_TLV_OPEN = new SbtOpcode(0x49);

    public static final SbtOpcode OPCODE_TLV_INVITATION_ENROLL = new SbtOpcode(0x4A);

    public static final SbtOpcode OPCODE_TLV_LOGIN_EXT = new SbtOpcode(0x4B);

    public static final SbtOpcode OPCODE_TLV_READ_CONFIG_KEYS = new SbtOpcode(0x4C);

    public static final SbtOpcode OPCODE_TLV_READ_CONFIG_BY_KEY = new SbtOpcode(0x4D);

    public static final SbtOpcode OPCODE_TLV_WRITE_CONFIG_BY_KEY = new SbtOpcode(0x4E);

    public static final SbtOpcode OPCODE_TLV_READ_CONFIG_BLOCK = new SbtOpcode(0x4F);

    /**
     * The TLV firmware download info command at 0x50 sits among the level 4 TLV commands, apart
     * from the plain download opcodes 0x10 to 0x14.
     */
    public static final SbtOpcode OPCODE_TLV_FW_DOWNLOAD_INFO = new SbtOpcode(0x50);

    public static final SbtOpcode OPCODE_TLV_FINGERPRINT_GET_TEMPLATE_DATA = new SbtOpcode(0x51);

    public static final SbtOpcode OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_START = new SbtOpcode(0x52);

    public static final SbtOpcode OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_DATA = new SbtOpcode(0x53);

    public static final SbtOpcode OPCODE_TLV_FINGERPRINT_ENROLL_TEMPLATE_END = new SbtOpcode(0x54);

    /**
     * Opcodes 0x55 to 0x5C are the level 5 commands: log notifications, then the second open. 0x5D
     * is account login at level 6.
     */
    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_REGISTER = new SbtOpcode(0x55);

    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_UNREGISTER = new SbtOpcode(0x56);

    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_GET_REGISTERED_LIST = new SbtOpcode(0x57);

    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_CLEAR_REGISTERED_LIST = new SbtOpcode(0x58);

    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_REGISTER_INFO = new SbtOpcode(0x59);

    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_GET_UNREAD = new SbtOpcode(0x5A);

    public static final SbtOpcode OPCODE_TLV_LOG_NOTIFICATION_CLEAR_UNREAD = new SbtOpcode(0x5B);

    public static final SbtOpcode OPCODE_TLV_OPEN2 = new SbtOpcode(0x5C);

    public static final SbtOpcode OPCODE_TLV_ACCOUNT_LOGIN = new SbtOpcode(0x5D);

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private SbtCmdConstants() {
        super();
    }
}
