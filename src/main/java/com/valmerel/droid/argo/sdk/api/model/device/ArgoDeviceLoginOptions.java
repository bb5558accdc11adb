/*
 * Holds three on/off login flags, read through getters and set through the nested Builder. Its
 * setters return the builder, so calls chain before build().
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Options of a user login.
 */
public interface ArgoDeviceLoginOptions {

    boolean isInhibitCardReadingEnabled();

    boolean isSilentModeEnabled();

    boolean isSuppressLogEnabled();

    interface Builder {

        Builder setInhibitCardReadingEnabled(boolean value);

        Builder setSilentModeEnabled(boolean value);

        Builder setSuppressLogEnabled(boolean value);

        ArgoDeviceLoginOptions build();
    }
}
