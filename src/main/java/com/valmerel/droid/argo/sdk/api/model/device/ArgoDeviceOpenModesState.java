/*
 * Gives a flag for each open mode a device may be in, with passage mode split into normal and
 * light variants.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Open modes(passage, VIP, privacy) active on a device.
 */
public interface ArgoDeviceOpenModesState {

    boolean isAny();

    boolean isVipMode();

    boolean isPassageModeNormal();

    boolean isPassageModeLight();

    boolean isPrivacyMode();
}
