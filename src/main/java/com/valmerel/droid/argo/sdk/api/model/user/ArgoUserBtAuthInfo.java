/*
 * Describes what a device grants the app's own Bluetooth user: its options and its extra PIN data.
 * The PIN itself is checked through verifyExtraPin and has no getter here.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Authorization of the own Bluetooth user on a device.
 */
public interface ArgoUserBtAuthInfo {

    ArgoUserOptions getOptions();

    boolean hasExtraPin();

    boolean verifyExtraPin(String pin);

    boolean hasExtraPinOptions();

    ArgoUserExtraPinOptions getExtraPinOptions();
}
