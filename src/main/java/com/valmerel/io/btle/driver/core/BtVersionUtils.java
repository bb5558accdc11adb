package com.valmerel.io.btle.driver.core;

import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods to handle Bluetooth versions.
 * <p>
 * Mapping of LMP/HCI version numbers to Bluetooth specification versions:
 * 0 = BT 1.0
 * 1 = BT 1.1
 * 2 = BT 1.2
 * 3 = BT 2.0
 * 4 = BT 2.1
 * 5 = BT 3.0
 * 6 = BT 4.0
 * 7 = BT 4.1
 * 8 = BT 4.2
 * 9 = BT 5.0
 * 10 = BT 5.1
 * 11 = BT 5.2
 * 12 = BT 5.3
 * 
 */
public final class BtVersionUtils {

    /**
     * Created once during class initialization and shared by all callers; the map it holds is
     * filled in the constructor and only read afterwards.
     */
    private static final BtVersionUtils INSTANCE = new BtVersionUtils();

    /**
     * @return Returns the global singleton instance of {@link BtVersionUtils}.
     */
    public static final BtVersionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Keys are LMP/HCI version numbers and values are spec version strings. Lookups for numbers
     * without an entry return null, which lmpVersionToBtInfo turns into "[UNKNOWN]".
     */
    private final Map<Integer, String> lmp2BtVersionInfoMap = new HashMap<Integer, String>();

    private BtVersionUtils() {
        // The map field initializer runs before this constructor body, so the map already exists
        // when it is filled.
        initLmp2BtVersionInfoMap();
    }

    /**
     * Initializes {@link #lmp2BtVersionInfoMap}.
     */
    private final void initLmp2BtVersionInfoMap() {
        // Clearing makes the method give the same 13 entries (0..12) even if it is called on a map
        // that already holds data.
        lmp2BtVersionInfoMap.clear();

        lmp2BtVersionInfoMap.put(0, "1.0");
        lmp2BtVersionInfoMap.put(1, "1.1");
        lmp2BtVersionInfoMap.put(2, "1.2");
        lmp2BtVersionInfoMap.put(3, "2.0");
        lmp2BtVersionInfoMap.put(4, "2.1");
        lmp2BtVersionInfoMap.put(5, "3.0");
        lmp2BtVersionInfoMap.put(6, "4.0");
        lmp2BtVersionInfoMap.put(7, "4.1");
        lmp2BtVersionInfoMap.put(8, "4.2");
        lmp2BtVersionInfoMap.put(9, "5.0");
        lmp2BtVersionInfoMap.put(10, "5.1");
        lmp2BtVersionInfoMap.put(11, "5.2");
        lmp2BtVersionInfoMap.put(12, "5.3");
    }

    /**
     * Converts the given {@code int} value max. 255 (=uint8) received in an LMP packet into a version-info string.
     * 
     * @param lmpVersion LMP version number <b>max. 255 (=uint8)</b>.
     * @return Returns an info string with detected BT spec. version or '[UNKNOWN]' if the LMP version is unknown or '[INVALID]' if the version number exceeds 8-bit!
     */
    public String lmpVersionToBtInfo(int lmpVersion) {
        // The range is checked before the lookup, so -1 or 256 give "[INVALID]" while an in-range
        // number with no entry, such as 13, gives "[UNKNOWN]".
        if ((lmpVersion < 0) || (lmpVersion > 0xFF)) {
            return "[INVALID]";
        }

        String info = lmp2BtVersionInfoMap.get(lmpVersion);
        if (info == null) {
            return "[UNKNOWN]";
        }
        return info;
    }

    /**
     * Converts the given {@code int} value max. 255 (=uint8) received in an LMP packet into a version-info string including it's original (LMP provided) value.
     * 
     * @param lmpVersion LMP version number <b>max. 255 (=uint8)</b>.
     * @return Returns an info string with detected BT spec. version or '[UNKNOWN]' if the LMP version is unknown or '[INVALID]' if the version number exceeds 8-bit! The returned string contains the LMP version in brackets after the BT spec. version.
     */
    public String lmpVersionToBtInfoDetailed(int lmpVersion) {
        // The raw number is appended even when it is out of range. For example, 9 gives "5.0 (LMP:
        // 9)" and 300 gives "[INVALID] (LMP: 300)".
        return lmpVersionToBtInfo(lmpVersion) + " (LMP: " + lmpVersion +")";
    }


    /**
     * Converts the given {@code int} value max. 255 (=uint8) received in an HCI packet into a version-info string.
     * 
     * <p>
     * Alias for {@link #lmpVersionToBtInfo(int)}.
     * 
     * @param hciVersion HCI version number <b>max. 255 (=uint8)</b>.
     * @return Returns an info string with detected BT spec. version or '[UNKNOWN]' if the HCI version is unknown or '[INVALID]' if the version number exceeds 8-bit!
     */
    public String hciVersionToBtInfo(int hciVersion) {
        return lmpVersionToBtInfo(hciVersion);
    }

    /**
     * Converts the given {@code int} value max. 255 (=uint8) received in an HCI packet into a version-info string including it's original (HCI provided) value.
     * 
     * @param hciVersion HCI version number <b>max. 255 (=uint8)</b>.
     * @return Returns an info string with detected BT spec. version or '[UNKNOWN]' if the HCI version is unknown or '[INVALID]' if the version number exceeds 8-bit! The returned string contains the HCI version in brackets after the BT spec. version.
     */
    public String hciVersionToBtInfoDetailed(int hciVersion) {
        // HCI and LMP share one table, so 6 gives "4.0 (HCI: 6)".
        return hciVersionToBtInfo(hciVersion) + " (HCI: " + hciVersion + ")";
    }

    /**
     * Compares the given LMPversion against LMP-version 6 (which corresponds to Bluetooth Spec. 4.0+).
     * 
     * @param lmpVersion uint8 LMP version to compare against Bluetooth Specification version 4.0.
     * @return Returns true if the given LMP-version is at least 6.
     * @throws IllegalArgumentException Thrown if the given argument is below 0 or above 255 (=uint8).
     */
    public boolean isLmpAtLeastBt4(int lmpVersion) throws IllegalArgumentException {
        // Values outside 0..255 throw instead of returning false, unlike lmpVersionToBtInfo, which
        // returns "[INVALID]".
        ArgUtils.assertUInt8(lmpVersion);

        // A value of 6 or above counts as 4.0 or later, including numbers above 12 that have no
        // map entry.
        if (lmpVersion >= 6) {
            return true;
        }
        return false;
    }

    /**
     * Compares the given HCI version against HCI-version 6 (which corresponds to Bluetooth Spec. 4.0+).
     * <p>
     * Alias for {@link #isLmpAtLeastBt4(int)}
     * 
     * @param hciVersion uint8 HCI version to compare against Bluetooth Specification version 4.0.
     * @return Returns true if the given HCI-version is at least 6.
     * @throws IllegalArgumentException Thrown if the given argument is below 0 or above 255 (=uint8).
     */
    public boolean isHciAtLeastBt4(int hciVersion) throws IllegalArgumentException {
        return isLmpAtLeastBt4(hciVersion);
    }

    /**
     * Compares the given LMP-version against LMP-version 9 (which corresponds to Bluetooth Spec. 5.0).
     * 
     * @param lmpVersion uint8 LMP version to compare against LMP-version 9 (corresponding to Bluetooth Specification version 5.0).
     * @return Returns true if the given LMP-version is at least 9.
     * @throws IllegalArgumentException Thrown if the given argument is below 0 or above 255 (=uint8).
     */
    public boolean isLmpAtLeastBt5(int lmpVersion) throws IllegalArgumentException {
        ArgUtils.assertUInt8(lmpVersion);

        // A value of 9 or above counts as 5.0 or later, so 12 returns true and 8 returns false.
        if (lmpVersion >= 9) {
            return true;
        }
        return false;
    }

    /**
     * Compares the given HCI-version against HCI-version 9 (which corresponds to Bluetooth Spec. 5.0).
     * <p>
     * Alias for {@link #isLmpAtLeastBt5(int)}.
     * 
     * @param hciVersion uint8 HCI version to compare against HCI-version 9 (corresponding to Bluetooth Specification version 5.0).
     * @return Returns true if the given HCI-version is at least 9.
     * @throws IllegalArgumentException Thrown if the given argument is below 0 or above 255 (=uint8).
     */
    public boolean isHciAtLeastBt5(int hciVersion) throws IllegalArgumentException {
        return isLmpAtLeastBt5(hciVersion);
    }
}
