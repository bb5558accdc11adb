/*
 * Maps each numeric log event code to a fixed mnemonic text and builds a placeholder text for any
 * code the table lacks. One eagerly created shared instance owns a read-only map that is filled
 * once in the private constructor. Callers get the instance through getInstance and pass an
 * SbtLogEventCode to getMnemonic, which looks up the code's numeric value. The result is either
 * the table entry or a text built from UNKNOWN_VALUE_PREFIX and the value in hex.
 */
package com.valmerel.io.simplybt.core.model.log;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Final with a private constructor, so the static INSTANCE below is the only object of this class
 * that can exist.
 */
public final class SbtLogEventCodeStdMnemonicProvider {

    /**
     * Starts the text returned for codes with no table entry, so callers can recognise such
     * results by this prefix.
     */
    public static final String UNKNOWN_VALUE_PREFIX = "[UNKNOWN]";

    /**
     * Created when the class is initialised, so the table is built once, before any call to
     * getInstance can return.
     */
    private static final SbtLogEventCodeStdMnemonicProvider INSTANCE = new SbtLogEventCodeStdMnemonicProvider();

    /**
     * Every call returns the same object, so all callers read the same table.
     */
    public static SbtLogEventCodeStdMnemonicProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Keyed by the code's numeric value. It is assigned once as an unmodifiable view over a map
     * that only the constructor ever references, so the table cannot change after construction.
     */
    private final Map<Integer, String> mnemonicMap;

    /**
     * Fills a local map first and publishes it only at the end, so the final field never refers to
     * a half-filled or modifiable table.
     */
    private SbtLogEventCodeStdMnemonicProvider() {
        Map<Integer, String> mnemonicMap = new HashMap<Integer, String>();
        // The keys run without gaps from 0 to 94, which gives 95 entries; any value outside that
        // range takes the unknown-value path in getMnemonic.
        mnemonicMap.put(0, "SOFTWARE_UPGRADE");
        mnemonicMap.put(1, "NEW_MASTER_SET");
        mnemonicMap.put(2, "NEW_MASTER_LEVEL");
        mnemonicMap.put(3, "DENIED_PHONE_NOT_PAIRED");
        mnemonicMap.put(4, "DENIED_NOT_IN_MEMORY");
        mnemonicMap.put(5, "DENIED_WRONG_PIN");
        mnemonicMap.put(6, "DENIED_BATTERY_EXTRA_LOW");
        mnemonicMap.put(7, "LOCK_OPENED_DELAYED");
        mnemonicMap.put(8, "LOCK_OPENED");
        mnemonicMap.put(9, "PASSAGE_MODE_ON");
        mnemonicMap.put(10, "PASSAGE_MODE_OFF");
        mnemonicMap.put(11, "VIP_MODE_ON");
        mnemonicMap.put(12, "VIP_MODE_OFF");
        mnemonicMap.put(13, "DENIED_VIP");
        mnemonicMap.put(14, "WL_LIST_CLEAR");
        mnemonicMap.put(15, "WL_USER_ADDED");
        mnemonicMap.put(16, "WL_USER_DELETED");
        mnemonicMap.put(17, "WL_USER_UPDATED");
        mnemonicMap.put(18, "CFG_BT_ADVERTISING_CHANGED");
        mnemonicMap.put(19, "LOCK_CLOSED");
        mnemonicMap.put(20, "LOCK_CLOSED_DELAYED");
        mnemonicMap.put(21, "WL_MEMORY_FULL");
        mnemonicMap.put(22, "LOCK_OPEN_ERROR_MOTOR_EXTRACURRENT");
        mnemonicMap.put(23, "LOCK_OPEN_ERROR_SENSOR_TIMEOUT");
        mnemonicMap.put(24, "LOCK_OPEN_ERROR_GENERIC");
        mnemonicMap.put(25, "LOCK_CLOSE_ERROR_MOTOR_EXTRACURRENT");
        mnemonicMap.put(26, "LOCK_CLOSE_ERROR_SENSOR_TIMEOUT");
        mnemonicMap.put(27, "LOCK_CLOSE_ERROR_GENERIC");
        mnemonicMap.put(28, "MASTER_MODE_ENTERED");
        mnemonicMap.put(29, "MASTER_MODE_EXITED");
        mnemonicMap.put(30, "POWER_ON_RESET");
        mnemonicMap.put(31, "DENIED_PRIVACY_MODE");
        mnemonicMap.put(32, "LOCK_OPENED_BY_EMERGENCY_KEY");
        mnemonicMap.put(33, "LOCK_OPENED_BY_HANDLE");
        mnemonicMap.put(34, "LOCK_OPENED_BY_KEY");
        mnemonicMap.put(35, "LOCK_BOLTS_HALF_WAY_BY_HANDLE");
        mnemonicMap.put(36, "LOCK_BOLTS_HALF_WAY_BY_KEY");
        mnemonicMap.put(37, "LOCK_CLOSED_BY_HANDLE");
        mnemonicMap.put(38, "LOCK_CLOSED_BY_KEY");
        mnemonicMap.put(39, "PRIVACY_ON");
        mnemonicMap.put(40, "PRIVACY_OFF");
        mnemonicMap.put(41, "WATCHDOG_RESET");
        mnemonicMap.put(42, "FACTORY_RESET_CFG");
        mnemonicMap.put(43, "FACTORY_COMPLETE");
        mnemonicMap.put(44, "LOCK_OPEN_ERROR_PRECONDITION");
        mnemonicMap.put(45, "LOCK_OPENED_BY_REMOTE_OPEN_BUTTON");
        mnemonicMap.put(46, "LOCKBUS_KEY_EXCHANGE");
        mnemonicMap.put(47, "CFG_BT_TX_POWER_STANDARD");
        mnemonicMap.put(48, "CFG_BT_TX_POWER_HIGH");
        mnemonicMap.put(49, "CFG_BT_ADVERTISING_STANDARD");
        mnemonicMap.put(50, "CFG_BT_ADVERTISING_HIGH");
        mnemonicMap.put(51, "DENIED_VALIDITY_START_NOT_REACHED");
        mnemonicMap.put(52, "DENIED_VALIDITY_END_EXCEEDED");
        mnemonicMap.put(53, "DENIED_TIME_PROFILE_NOT_FULFILLED");
        mnemonicMap.put(54, "CFG_FUNCTIONAL_MODE_CHANGED");
        mnemonicMap.put(55, "ENTER_LOADER");
        mnemonicMap.put(56, "CFG_PASSAGE_MODE_TYPE_CHANGED");
        mnemonicMap.put(57, "LOCK_OPEN_DENIED");
        mnemonicMap.put(58, "CFG_PASSAGE_MODE_SCHEDULE_CHANGED");
        mnemonicMap.put(59, "LOCK_CLOSED_LATCH_ONLY");
        mnemonicMap.put(60, "POWER_BACKUP_OK");
        mnemonicMap.put(61, "POWER_BACKUP_KO");
        mnemonicMap.put(62, "OEM_AUTH_ERROR");
        mnemonicMap.put(63, "POWER_MAIN_OK");
        mnemonicMap.put(64, "POWER_MAIN_KO");
        mnemonicMap.put(65, "CFG_SINGLE_ACTION_CHANGED");
        mnemonicMap.put(66, "BOOTLOADER_UPDATE");
        mnemonicMap.put(67, "SENSOR_UNSTABLE");
        mnemonicMap.put(68, "DENIED_AUTH_MISMATCH");
        mnemonicMap.put(69, "GENERIC_VERBOSE");
        mnemonicMap.put(70, "LATCH_ALERT");
        mnemonicMap.put(71, "FINGERPINT_STUCK_ALERT");
        mnemonicMap.put(72, "RTC_SYNC_REQUEST");
        mnemonicMap.put(73, "RTC_SYNC");
        mnemonicMap.put(74, "FINGERPRINT_FIRMWARE_UPDATE");
        mnemonicMap.put(75, "LOCK_OPENED_LOW_BATTERY");
        mnemonicMap.put(76, "LOCK_CLOSED_LOW_BATTERY");
        mnemonicMap.put(77, "FINGERPRINT_CRYPTO_MISMATCH");
        mnemonicMap.put(78, "MASTER_MODE_ACTIVATED");
        mnemonicMap.put(79, "MASTER_MODE_DEACTIVATED");
        mnemonicMap.put(80, "LOCK_OPEN_TIMEOUT");
        mnemonicMap.put(81, "LOCK_OPENED_BY_LATCH");
        mnemonicMap.put(82, "SYTEM_BLOCKED");
        mnemonicMap.put(83, "SYTEM_UNBLOCKED");
        mnemonicMap.put(84, "MANUAL_SENSOR_CALIBRATION");
        mnemonicMap.put(85, "LOCK_PROXY_OPEN_REQUESTED");
        mnemonicMap.put(86, "DENIED_PERMISSION");
        mnemonicMap.put(87, "PROXY_LOGIN_REQUESTED");
        mnemonicMap.put(88, "LOCK_OPEN_DENIED_UUID_INHIBITED");
        mnemonicMap.put(89, "DENIED_PASSWORD_MISMATCH");
        mnemonicMap.put(90, "HARD_FAULT");
        mnemonicMap.put(91, "LOCK_HANDLE_ALERT");
        mnemonicMap.put(92, "LOCK_DOOR_ALERT");
        mnemonicMap.put(93, "MASTER_MODE");
        mnemonicMap.put(94, "FINGERPRINT_SELF_RECOVERED");
        // Wrapping here makes any later put or remove through mnemonicMap throw
        // UnsupportedOperationException instead of altering the shared table.
        this.mnemonicMap = Collections.unmodifiableMap(mnemonicMap);
    }

    /**
     * A null code is rejected by ArgUtils.assertNotNull before any lookup, so a null is never
     * reported as an unknown code.
     */
    public String getMnemonic(SbtLogEventCode eventCode) throws IllegalArgumentException {
        ArgUtils.assertNotNull(eventCode);

        // The numeric value is boxed to an Integer key; a missing key makes get return null rather
        // than throw.
        String mnemonic = this.mnemonicMap.get(eventCode.getValue());
        // Example: a code with value 8 returns LOCK_OPENED, while value 95 returns
        // UNKNOWN_VALUE_PREFIX, a hyphen, and the text HexStringUtils.uint8ToHexString gives for
        // 95.
        if(mnemonic == null) {
            return UNKNOWN_VALUE_PREFIX + "-" + HexStringUtils.uint8ToHexString(eventCode.getValue());
        }
        return mnemonic;
    }
}
