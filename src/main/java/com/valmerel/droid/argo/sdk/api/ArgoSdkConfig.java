package com.valmerel.droid.argo.sdk.api;

import android.content.Context;

import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Carries SDK initialization settings.
 *
 * @see com.valmerel.droid.argo.sdk.ArgoSdk#getInstance(ArgoSdkConfig)
 */
public final class ArgoSdkConfig {
    /** Default SDK shared preferences name. */
    public static final String DEFAULT_SHARED_PREFS_NAME = "Argo";

    /** Default gateway mode setting ({@value}). */
    public static final boolean DEFAULT_GATEWAY_MODE_ENABLED = false;

    /** Default backup setting ({@value}). */
    public final static boolean DEFAULT_BACKUP_ENABLED = false;

    /**
     * These fields are set only by Builder.build and there are no setters, so a built config does
     * not change.
     */
    private Context appContext;
    private String sharedPrefsName;
    private boolean backupEnabled;
    private String backupName;
    private boolean gatewayModeEnabled;

    public Context getAppContext() {
        return appContext;
    }

    public String getSharedPrefsName() {
        return sharedPrefsName;
    }

    public boolean isBackupEnabled() {
        return backupEnabled;
    }

    public String getBackupName() {
        return backupName;
    }

    /**
     * Whether or not this instance is destined to communicate with an Argo device gateway.
     */
    public boolean isGatewayModeEnabled() {
        return gatewayModeEnabled;
    }

    /**
     * Handles {@link ArgoSdkConfig} instantiation.
     */
    public static class Builder {
        private final Context appContext;

        private String sharedPrefsName;
        private boolean backupEnabled;
        private String backupName;
        private boolean gatewayModeEnabled;

        /**
         * @param appContext application context.
         * @throws IllegalArgumentException if arguments are invalid.
         */
        public Builder(Context appContext) throws IllegalArgumentException {
            ArgUtils.assertNotNull(appContext);

            // Keeps the application context rather than the one passed in, so the config does not
            // keep an Activity alive for the lifetime of the SDK singleton.
            this.appContext = appContext.getApplicationContext();
            if (this.appContext == null) {
                throw new IllegalArgumentException("invalid context - getApplicationContext() " +
                    "returned 'null'");
            }

            sharedPrefsName = DEFAULT_SHARED_PREFS_NAME;
            backupEnabled = DEFAULT_BACKUP_ENABLED;
            // An empty name means "not set"; build replaces it with the application label.
            backupName = "";

            gatewayModeEnabled = DEFAULT_GATEWAY_MODE_ENABLED;
        }

        /**
         * Sets shared preferences name.
         *
         * @param sharedPrefsName shared preferences name to be used for internal SDK settings.
         * @return itself for method chaining(fluent interface).
         *
         * @throws IllegalArgumentException if arguments are invalid.
         * @see #DEFAULT_SHARED_PREFS_NAME
         */
        public Builder setSharedPrefsName(String sharedPrefsName) throws IllegalArgumentException {
            ArgUtils.assertStringNotEmpty(sharedPrefsName);

            this.sharedPrefsName = sharedPrefsName;
            return this;
        }

        /**
         * Sets whether or not backup is enabled.
         *
         * @param backupEnabled backup flag.
         * @return itself for method chaining(fluent interface).
         * @see #DEFAULT_BACKUP_ENABLED
         * @deprecated
         */
        @Deprecated
        public Builder setBackupEnabled(boolean backupEnabled) {
            this.backupEnabled = backupEnabled;
            return this;
        }

        /**
         * Sets backup name; whitespaces are removed on build and
         * the application label is used when the name is empty.
         *
         * @param backupName backup name, <code>null</code> is treated as empty.
         * @return itself for method chaining(fluent interface).
         */
        public Builder setBackupName(String backupName) {
            this.backupName = backupName == null ? "" : backupName;
            return this;
        }

        /**
         * Removes all whitespace, including inner spaces, e.g. " My App " -> "MyApp". Null or
         * empty input gives "".
         */
        private String removeWhitespaces(String src) {
            String dst = "";
            if (src != null && !src.isEmpty()) {
                dst = src.replaceAll("\\s+", "");
            }
            return dst;
        }

        /**
         * Set whether or not the instance in question
         * is destined to communicate with an Argo device gateway.
         *
         * @param isGateway indicates whether the Argo object
         *                   is destined to communicate with a device gateway.
         * @return  itself for method chaining(fluent interface).
         */
        public Builder setGatewayModeEnabled(boolean isGateway) {
            this.gatewayModeEnabled = isGateway;
            return this;
        }

        /**
         * Creates a new {@link ArgoSdkConfig} instance.
         */
        public ArgoSdkConfig build() {
            // Values are copied into a fresh instance, so later builder calls do not affect
            // configs already built.
            final ArgoSdkConfig cfgInst = new ArgoSdkConfig();
            cfgInst.appContext = appContext;

            cfgInst.backupEnabled = backupEnabled;
            cfgInst.backupName = removeWhitespaces(this.backupName);
            // A name made only of whitespace is empty by now and also falls back to the label.
            if (cfgInst.backupName.isEmpty()) {
                // The label is stripped the same way, e.g. "Door Keys" -> "DoorKeys". A blank
                // label leaves backupName empty.
                cfgInst.backupName = appContext.getApplicationInfo()
                    .loadLabel(appContext.getPackageManager()).toString();
                cfgInst.backupName = removeWhitespaces(cfgInst.backupName);
            }

            cfgInst.sharedPrefsName = sharedPrefsName;
            cfgInst.gatewayModeEnabled = gatewayModeEnabled;

            return cfgInst;
        }
    }
}
