/*
 * Maps numeric status codes to readable names through one shared instance. The private constructor
 * fills a table once, and the table is exposed only through an unmodifiable view. getMnemonic
 * looks up the status value and returns the stored name. For codes without an entry it returns
 * UNKNOWN_VALUE_PREFIX, a dash and the code as an 8-bit hex string, so callers always get a
 * non-null string for a non-null status.
 */
package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides helper methods to get the mnemonic of the given {@link SbtStatus}<br/>
 * <br/>
 * SingletonPattern<br/>
 *
 */
public final class SbtStatusMnemonicProvider {

    /**
     * The start of the fallback text for codes that have no name in the table.
     */
    public static final String UNKNOWN_VALUE_PREFIX = "[UNKNOWN]";

    /**
     * Created when the class is initialised; getInstance always returns this same object.
     */
    private static final SbtStatusMnemonicProvider INSTANCE = new SbtStatusMnemonicProvider();

    /**
     * Only ever holds the unmodifiable wrapper, so the contents cannot change after construction.
     */
    private final Map<Integer, String> mnemonicMap;

    public static SbtStatusMnemonicProvider getInstance() {
        return INSTANCE;
    }

    private SbtStatusMnemonicProvider() {
        super();

        // define statuses
        final Map<Integer, String> tempMap = new HashMap<Integer, String>();
        // Named codes are 0 through 10, 64 through 105, and 255; every other code, such as 11 to
        // 63 and 106 to 254, takes the unknown fallback in getMnemonic.
        tempMap.put(0, "OK");
        tempMap.put(1, "ERROR_GENERIC");
        tempMap.put(2, "ERROR_LENGTH");
        tempMap.put(3, "ERROR_OPCODE");
        tempMap.put(4, "ERROR_CRC");
        tempMap.put(5, "ERROR_MASTER_MODE_REQUIRED");
        tempMap.put(6, "ERROR_CLOCK_DIFF");
        tempMap.put(7, "ERROR_INDEX");
        tempMap.put(8, "ERROR_MEMORY_FULL");
        tempMap.put(9, "ERROR_TYPE");
        tempMap.put(10, "ERROR_DENIED");
        tempMap.put(64, "ERROR_UUID_NOT_ENABLED");
        tempMap.put(65, "ERROR_PIN_MISMATCH");
        tempMap.put(66, "ERROR_USER_DESCRIPTION");
        tempMap.put(67, "ERROR_USER_MEMORY_FULL");
        tempMap.put(68, "ERROR_USER_LIST");
        tempMap.put(69, "ERROR_USER_INDEX");
        tempMap.put(70, "ERROR_USER_POSITION_EMPTY");
        tempMap.put(71, "ERROR_SYSTEM_BLOCKED");
        tempMap.put(72, "ERROR_VIP_PLUS_NOT_ENABLED");
        tempMap.put(73, "ERROR_TOGGLE_PM_NOT_ENABLED");
        tempMap.put(74, "ERROR_PIN_REQUEST");
        tempMap.put(75, "ERROR_DWNL");
        tempMap.put(76, "ERROR_DWNL_FILE_NAME");
        tempMap.put(77, "ERROR_ALREADY_OPEN");
        tempMap.put(78, "ERROR_PIN_NOT_DISABLEABLE");
        tempMap.put(79, "ERROR_PIN_NOT_CHANGEABLE");
        tempMap.put(80, "ERROR_INDEX_LOG_INDEX");
        tempMap.put(81, "ERROR_VIP");
        tempMap.put(82, "ERROR_ALREADY_OPEN_PASSAGE_MODE");
        tempMap.put(83, "ERROR_UUID_ALREADY_ENABLED");
        tempMap.put(84, "ERROR_UUID_UPDATE");
        tempMap.put(85, "ERROR_OPEN_FAULT_EXTRA_LOW_BATTERY");
        tempMap.put(86, "ERROR_PRIVACY");
        tempMap.put(87, "ERROR_CMD_NOEXEC");
        tempMap.put(88, "ERROR_DWNL_BATTERY_STATUS");
        tempMap.put(89, "ERROR_PARAM");
        tempMap.put(90, "ERROR_OPEN_FAULT_PRECONDITION");
        tempMap.put(91, "ERROR_UUID_VALIDITY_START_NOT_REACHED");
        tempMap.put(92, "ERROR_UUID_VALIDITY_END_EXCEEDED");
        tempMap.put(93, "ERROR_UUID_TIMEPROFILE_NOT_FULFILLED");
        tempMap.put(94, "ERROR_OEM_AUTHENTICATION");
        tempMap.put(95, "ERROR_INVITATION_VALIDITY_START_NOT_REACHED");
        tempMap.put(96, "ERROR_INVITATION_VALIDITY_END_EXCEEDED");
        tempMap.put(97, "ERROR_INVITATION_TIMEPROFILE_NOT_FULFILLED");
        tempMap.put(98, "ERROR_INVITATION_CODE_NOT_VALID");
        tempMap.put(99, "ERROR_PASSAGE_MODE_DISABLED");
        tempMap.put(100, "ERROR_UUID_AUTH_MISMATCH");
        tempMap.put(101, "ERROR_INVITATION_PERMISSION_DENIED");
        tempMap.put(102, "ERROR_UUID_PASSWORD_MISMATCH");
        tempMap.put(103, "ERROR_UUID_OPEN_INHIBITED");
        tempMap.put(104, "ERROR_UUID_OP_NOT_ALLOWED");
        tempMap.put(105, "ERROR_LOGIN_REFUSED");
        tempMap.put(255, "ERROR_PROP_ID");

        // Only this read-only view is kept, and tempMap is not referenced anywhere else, so
        // nothing can add or remove entries later.
        this.mnemonicMap = Collections.unmodifiableMap(tempMap);
    }

    /**
     * Rejects a null status through ArgUtils before the lookup.
     */
    public String getMnemonic(final SbtStatus sbtStatus) throws IllegalArgumentException {
        ArgUtils.assertNotNull(sbtStatus);

        final String str = this.mnemonicMap.get(sbtStatus.getValue());
        // For example, status 0 returns "OK", while status 11 has no entry and returns
        // "[UNKNOWN]-" followed by the hex form of 11 from uint8ToHexString.
        return str == null ? UNKNOWN_VALUE_PREFIX + "-"
                + HexStringUtils.uint8ToHexString(sbtStatus.getValue()) : str;
    }

}
