package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * ArgoDevice connection settings.
 */
public class ArgoDeviceConnectionSettings {
    /** Default connect timeout ({@value}). */
    public static final int DEFAULT_CONNECT_TIMEOUT_MS = 10 * 1000;

    /**
     * ATT MTU minimum value.
     *
     * @see #DEFAULT_PREFERRED_ATT_MTU
     */
    public static final int ATT_MTU_MIN = 23;

    /**
     * ATT MTU maximum value.
     *
     * @see #DEFAULT_PREFERRED_ATT_MTU
     */
    public static final int ATT_MTU_MAX = 515;

    /** BT5 FW: Maximum supported AttMtu. */
    public static final int BT5_F6_ATT_MTU_MAX = 247;

    /** Default ATT MTU. */
    public static final int DEFAULT_PREFERRED_ATT_MTU = ATT_MTU_MIN;

    /** Fixed default connection settings. */
    public final static ArgoDeviceConnectionSettings DEFAULT = new ArgoDeviceConnectionSettings();

    /** Default sync time zone data setting ({@value}). */
    public static final boolean DEFAULT_SYNC_TZ_DATA = false;

    private int connectTimeoutMs;
    private boolean syncTzData;
    private String customTzName;
    private int preferredAttMtu;

    /**
     * Private: instances come only from DEFAULT or Builder.build, and there are no setters, so a
     * built instance stays fixed.
     */
    private ArgoDeviceConnectionSettings() {
        connectTimeoutMs = DEFAULT_CONNECT_TIMEOUT_MS;
        // DEFAULT is created before this constant's declaration. It still gets false only because
        // compile-time constants are inlined; a computed value would show up as the field default
        // here.
        syncTzData = DEFAULT_SYNC_TZ_DATA;
        customTzName = null;
        preferredAttMtu = DEFAULT_PREFERRED_ATT_MTU;
    }

    /**
     * Copies every field without validation. A newly added field must be copied here too, or
     * Builder(from) and build will silently drop it.
     */
    private void apply(ArgoDeviceConnectionSettings from) throws IllegalArgumentException {
        connectTimeoutMs = from.connectTimeoutMs;
        syncTzData = from.syncTzData;
        customTzName = from.customTzName;
        preferredAttMtu = from.preferredAttMtu;
    }

    /**
     * Connection timeout in milliseconds, default value is {@value #DEFAULT_CONNECT_TIMEOUT_MS}.
     */
    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    /**
     * Whether or not to synchronize time zone data on Argo connect.
     * Default is <code>false</code>.
     *
     * @see #hasCustomTzName()
     */
    public boolean isSyncTzData() {
        return syncTzData;
    }

    /**
     * Whether or not a custom time zone name has been set.
     *
     * @return <code>true</code> if custom time zone info has been set,
     *      <code>false</code> otherwise.
     * @see #getCustomTzName()
     */
    public boolean hasCustomTzName() {
        return customTzName != null;
    }

    /**
     * Custom time zone name that has been set in the
     * connectivity settings.
     * Default is <code>null</code>.
     *
     * @see java.util.TimeZone#getTimeZone(String)
     * @see #hasCustomTzName()
     * @see #isSyncTzData()
     */
    public String getCustomTzName() {
        return customTzName;
    }

    /**
     * Preferred ATT MTU setting.
     * Valid range values: [{@value #ATT_MTU_MIN}:{@value #ATT_MTU_MAX}], default is
     * {@value #DEFAULT_PREFERRED_ATT_MTU}.
     */
    public int getPreferredAttMtu() {
        return preferredAttMtu;
    }

    /** ArgoDevice connection settings builder. */
    public static class Builder {
        /**
         * The builder mutates a private instance and build copies it, so one builder can produce
         * several independent settings objects.
         */
        private final ArgoDeviceConnectionSettings tmp;

        /** Creates a new builder instance. */
        public Builder() {
            tmp = new ArgoDeviceConnectionSettings();
        }

        /**
         * Creates a new builder instance and
         * initializes it with existing settings.
         *
         * @param from reference connection settings object.
         * @throws IllegalArgumentException If arguments are invalid.
         */
        public Builder(ArgoDeviceConnectionSettings from) throws IllegalArgumentException {
            this();
            // Starts from the defaults, then overwrites every field with the values from from.
            tmp.apply(from);
        }

        /** Connection timeout in milliseconds. */
        public Builder setConnectTimeoutMs(int connectTimeoutMs) throws IllegalArgumentException {
            ArgUtils.assertUInt(connectTimeoutMs);
            tmp.connectTimeoutMs = connectTimeoutMs;
            return this;
        }

        /**
         * Whether or not to synchronize time zone data with the connecting Argo.
         * Default is <code>false</code>.
         */
        public Builder setSyncTzData(boolean sync) {
            tmp.syncTzData = sync;
            return this;
        }

        /**
         * Sets the custom time zone name.
         * If <code>null</code> or an empty name is given, custom time zone is cleared.
         * Default is <code>null</code>.
         *
         * @see java.util.TimeZone#getTimeZone(String)
         * @see java.util.TimeZone#getAvailableIDs()
         * @see #setSyncTzData(boolean)
         */
        public Builder setCustomTzName(String tzName) {
            // Null and "" both clear the name, so hasCustomTzName returns false for either. The
            // name is not checked against TimeZone IDs.
            tmp.customTzName = (tzName == null || tzName.isEmpty()) ? null : tzName;
            return this;
        }

        /**
         * Preferred ATT MTU setting.
         * Valid range values: [{@value #ATT_MTU_MIN}:{@value #ATT_MTU_MAX}], default is
         * {@value #DEFAULT_PREFERRED_ATT_MTU}.
         */
        public Builder setPreferredAttMtu(int attMtu) {
            // Only the documented [23:515] range is enforced. BT5_F6_ATT_MTU_MAX (247) is not
            // applied here.
            ArgUtils.assertInRange(attMtu, ATT_MTU_MIN, ATT_MTU_MAX);
            tmp.preferredAttMtu = attMtu;
            return this;
        }

        /** Creates a new {@link ArgoDeviceConnectionSettings} instance. */
        public ArgoDeviceConnectionSettings build() throws IllegalStateException {
            // Each call returns a fresh copy, so later setter calls leave earlier results
            // untouched.
            final ArgoDeviceConnectionSettings res =
                    new ArgoDeviceConnectionSettings();
            res.apply(tmp);
            return res;
        }
    }

}
