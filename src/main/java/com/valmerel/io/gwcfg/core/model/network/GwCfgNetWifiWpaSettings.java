package com.valmerel.io.gwcfg.core.model.network;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Immutable Wifi WPA settings. Only Builder can create instances because the constructor is
 * private.
 */
public class GwCfgNetWifiWpaSettings extends AbstractSimplePojo {

    // --------------------------------------------------------------------------
    // public constants
    // --------------------------------------------------------------------------

    public static final int PASSPHRASE_LENGTH_MIN = 8;
    /**
     * Inclusive passphrase length bounds, counted in characters: 8 to 63.
     */
    public static final int PASSPHRASE_LENGTH_MAX = 63;
    /**
     * PSK length in bytes.
     */
    public static final int PSK_DATA_SIZE = 32;

    public static final String SECURITY_TYPE_NONE = "NONE";
    public static final String SECURITY_TYPE_WPA_PSK = "WPA-PSK";
    /**
     * The constructor stores any security type string and does not enforce these constants.
     */
    public static final String SECURITY_TYPE_WPA2_PSK = "WPA2-PSK";

    // --------------------------------------------------------------------------
    // private members
    // --------------------------------------------------------------------------

    /** SSID */
    private final String ssid;

    /**
     * Security type. Use {@link #SECURITY_TYPE_NONE}, {@link #SECURITY_TYPE_WPA_PSK} or
     * {@link #SECURITY_TYPE_WPA2_PSK}
     */
    private final String securityType;

    /** Passphrase. */
    private final String passphrase;

    /** PSK */
    private final UBytes psk;

    // --------------------------------------------------------------------------
    // Constructor(s) & initialization
    // --------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param ssid SSID.
     * @param securityType security type.
     * @param passphrase passphrase.
     * @param psk PSK.
     * @throws IllegalArgumentException if ssid is null.
     * @throws IllegalArgumentException if securityType is null.
     * @throws IllegalArgumentException if passphrase is null.
     * @throws IllegalArgumentException if psk is null.
     */
    private GwCfgNetWifiWpaSettings(String ssid, String securityType, String passphrase, UBytes psk) throws IllegalArgumentException {
        // The constructor only rejects nulls. Passphrase and PSK lengths are checked only by
        // isPassphraseValid and isPskValid, so Builder defaults produce an empty passphrase and an
        // empty PSK.
        ArgUtils.assertNotNull(ssid);
        ArgUtils.assertNotNull(securityType);
        ArgUtils.assertNotNull(passphrase);
        ArgUtils.assertNotNull(psk);

        this.ssid = ssid;
        this.securityType = securityType;
        this.passphrase = passphrase;
        this.psk = psk;
    }

    // --------------------------------------------------------------------------
    // public getter
    // --------------------------------------------------------------------------

    /** @return SSID. */
    public String getSsid() {
        return this.ssid;
    }

    /** @return security type. */
    public String getSecurityType() {
        return this.securityType;
    }

    /** @return passphrase. */
    public String getPassphrase() {
        return this.passphrase;
    }

    /** @return PSK. */
    public UBytes getPsk() {
        return this.psk;
    }

    // --------------------------------------------------------------------------
    // public static methods
    // --------------------------------------------------------------------------

    /**
     * Checks given passphrase.
     * 
     * @param passphrase the passphrase to check.
     * 
     * @return true if passphrase is valid.
     */
    public static boolean isPassphraseValid(String passphrase) {
        if (passphrase == null)
            return false;

        int len = passphrase.length();
        // Length counts Java chars, not bytes: 7 fails, 8 and 63 pass, 64 fails. Whitespace counts
        // because nothing trims the passphrase.
        if ((len < PASSPHRASE_LENGTH_MIN) || (len > PASSPHRASE_LENGTH_MAX)) {
            return false;
        }

        return true;
    }

    /**
     * Checks given PSK.
     * 
     * @param psk the PSK to check.
     * 
     * @return true if PSK is valid.
     */
    public static boolean isPskValid(UBytes psk) {
        // Exactly 32 bytes are required. Null, empty and any other length fail.
        if ((psk == null) || (psk.length() != PSK_DATA_SIZE)) {
            return false;
        }

        return true;
    }

    // --------------------------------------------------------------------------
    // internal classes
    // --------------------------------------------------------------------------

    /**
     * This class is used to build a {@link GwCfgNetWifiWpaSettings} object step by step.
     */
    public static class Builder {
        private String ssid = "";
        private String securityType = "";
        private String passphrase = "";
        /**
         * Empty defaults keep every field non-null, so build() never fails the null checks.
         */
        private UBytes psk = UBytes.EMPTY;

        // --------------------------------------------------------------------------

        /**
         * Constructor.
         */
        public Builder() {
        }

        /**
         * Constructor initialized with the values of given settings.
         */
        public Builder(GwCfgNetWifiWpaSettings wifiWpaSettings) throws IllegalArgumentException {
            ArgUtils.assertNotNull(wifiWpaSettings);

            this.ssid = wifiWpaSettings.ssid;
            this.securityType = wifiWpaSettings.securityType;
            this.passphrase = wifiWpaSettings.passphrase;
            // The Builder shares the source fields, PSK included, and starts from the same values.
            this.psk = wifiWpaSettings.psk;
        }

        /**
         * Define the SSID.
         * 
         * @param value SSID.
         * @return this {@link Builder} object.
         * @CARE null value will be treated as empty string.
         */
        public Builder setSsid(String value) {
            // SSID is not trimmed, unlike the security type, so spaces at either end are kept.
            this.ssid = (value != null) ? value : "";
            return this;
        }

        /**
         * Define the security type.
         * 
         * @param value security type.
         * @return this {@link Builder} object.
         * @CARE null value will be treated as empty string.
         */
        public Builder setSecurityType(String value) {
            // Trimmed, so " WPA2-PSK " becomes "WPA2-PSK".
            this.securityType = (value != null) ? value.trim() : "";
            return this;
        }

        /**
         * Define the passphrase.
         * 
         * @param value passphrase.
         * @return this {@link Builder} object.
         * @CARE null value will be treated as empty string.
         */
        public Builder setPassphrase(String value) {
            // The passphrase is kept exactly, including whitespace at either end.
            this.passphrase = (value != null) ? value : "";
            return this;
        }

        /**
         * Define the PSK
         * 
         * @param value PSK.
         * @return this {@link Builder} object.
         * @CARE null value will be treated as empty array.
         */
        public Builder setPsk(UBytes value) {
            // Null maps to UBytes.EMPTY, a zero-length PSK that isPskValid rejects.
            this.psk = (value != null) ? value : UBytes.EMPTY;
            return this;
        }

        /**
         * Builds a new {@link GwCfgNetWifiWpaSettings} object using the properties defined.
         * 
         * @return a new GwCfgNetWifiWpaSettings object using the properties defined.
         */
        public GwCfgNetWifiWpaSettings build() {
            // Each call builds a new object from the current values. Length and security type are
            // not checked here.
            return new GwCfgNetWifiWpaSettings(this.ssid, this.securityType, this.passphrase, this.psk);
        }
    }
}
