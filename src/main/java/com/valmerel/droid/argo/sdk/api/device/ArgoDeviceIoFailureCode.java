/*
 * Maps each i/o failure to a fixed int, grouped by range: 1 to 3 for SDK and connection state, 10
 * and 11 for transport, 20 to 23 for command handling, 30 to 34 for firmware update, and 100
 * upward for codes the device returns. The values are explicit, so reordering constants keeps them
 * unchanged. getValue returns the number, and nothing here maps a number back to a constant.
 */
package com.valmerel.droid.argo.sdk.api.device;

/**
 * ArgoDevice i/o failure codes.
 *
 * <p>The <code>CMD_EC_*</code> codes report an error code returned by the device
 * for a command.
 *
 * @see ArgoDeviceIoException
 */
public enum ArgoDeviceIoFailureCode {

    /** Unexpected SDK internal failure. */
    INTERNAL_ERROR(1),
    /** The device is not connected. */
    NOT_CONNECTED(2),
    /** The operation needs the device in master mode. */
    MASTER_MODE_REQUIRED(3),
    /** Generic i/o failure. */
    IO_GENERIC(10),
    /** The i/o was interrupted or canceled. */
    IO_INTERRUPTED(11),
    /** The device did not answer in time. */
    CMD_TIMEOUT(20),
    /** The device rejected the request as invalid. */
    CMD_INVALID_REQUEST(21),
    /** The device response could not be decoded. */
    CMD_INVALID_RESPONSE(22),
    /** The device does not support the command. */
    CMD_UNSUPPORTED(23),
    /** Generic firmware update failure. */
    FIRMWARE_UPD_GENERIC(30),
    /** The firmware update could not be prepared. */
    FIRMWARE_UPD_INIT_ERROR(31),
    /** I/O failure during the firmware update. */
    FIRMWARE_UPD_IO_ERROR(32),
    /** The device refused the firmware update as unsupported. */
    FIRMWARE_UPD_DENIED_UNSUPPORTED(33),
    /** The device refused the firmware update because of low battery. */
    FIRMWARE_UPD_DENIED_LOW_BATTERY(34),
    /**
     * From 100 to 144 the values are consecutive, so inserting a constant inside this block means
     * renumbering every constant after it.
     */
    CMD_EC_GENERIC(100),
    CMD_EC_DENIED(101),
    CMD_EC_INDEX(102),
    CMD_EC_OP_NOT_ALLOWED(103),
    CMD_EC_SYSTEM_BLOCKED(104),
    CMD_EC_LOGIN_REFUSED(105),
    CMD_EC_PASSWORD_AUTHENTICATION(106),
    CMD_EC_ALREADY_OPEN(107),
    CMD_EC_ALREADY_OPEN_PASSAGE_MODE(108),
    CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY(109),
    CMD_EC_OPEN_FAULT_PRECONDITION(110),
    CMD_EC_DENIED_PRIVACY(111),
    CMD_EC_DENIED_VIP(112),
    CMD_EC_DENIED_PASSAGE_MODE_DISABLED(113),
    /**
     * 114 to 117 are the PIN-related denials.
     */
    CMD_EC_DENIED_PIN_MISMATCH(114),
    CMD_EC_DENIED_PIN_NOT_CHANGEABLE(115),
    CMD_EC_DENIED_PIN_NOT_DISABLEABLE(116),
    CMD_EC_DENIED_PIN_REQUIRED(117),
    /**
     * 118 to 126 are the denials tied to a user entry.
     */
    CMD_EC_DENIED_USER_ID_NOT_FOUND(118),
    CMD_EC_DENIED_USER_AUTH_MISMATCH(119),
    CMD_EC_DENIED_USER_PASSWORD_MISMATCH(120),
    CMD_EC_DENIED_USER_OPEN_INHIBITED(121),
    CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED(122),
    CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED(123),
    CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED(124),
    CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED(125),
    CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED(126),
    /**
     * 127 to 131 cover invitation codes and mirror the user denials for time profile and validity
     * start and end.
     */
    CMD_EC_DENIED_INVITATION_CODE_NOT_VALID(127),
    CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT(128),
    CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED(129),
    CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED(130),
    CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED(131),
    /**
     * 132 to 137 cover the user list and fingerprint templates, and 138 to 142 follow for
     * configuration parameters.
     */
    CMD_EC_USER_LIST_FULL(132),
    CMD_EC_USER_LIST_IO(133),
    CMD_EC_USER_FP_ID_ALREADY_REGISTERED(134),
    CMD_EC_USER_FP_TEMPLATE_SIMILAR(135),
    CMD_EC_USER_FP_TEMPLATE_NOT_FOUND(136),
    CMD_EC_USER_FP_TEMPLATE_READ_FAILED(137),
    CMD_EC_CFG_GENERIC(138),
    CMD_EC_CFG_PARAM_KEY_NOT_FOUND(139),
    CMD_EC_CFG_PARAM_TYPE_MISMATCH(140),
    CMD_EC_CFG_PARAM_VALUE_INVALID(141),
    CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED(142),
    CMD_EC_LNS_DENIED(143),
    CMD_EC_LNS_NO_FREE_SLOTS(144);

    private final int value;

    /**
     * Enum constructors are implicitly private; each constant passes its number here once, when
     * the class loads.
     */
    ArgoDeviceIoFailureCode(final int value) {
        this.value = value;
    }

    /**
     * Provides the numeric failure code.
     */
    public int getValue() {
        return this.value;
    }
}
