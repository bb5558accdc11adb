/*
 * Holds user permission flags, each read through an is method and set through the matching Builder
 * setter; the setters chain up to build(). The flags cover master login, the privacy capability
 * and its override, the passage mode capability and its toggle, VIP and VIP plus.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * User options(permissions).
 */
public interface ArgoUserOptions {

    boolean isMasterLoginEnabled();

    boolean isOverwritePrivacyEnabled();

    boolean isPrivacyCapability();

    boolean isTogglePassageModeEnabled();

    boolean isPassageModeCapability();

    boolean isVipEnabled();

    boolean isVipPlusEnabled();

    interface Builder {

        Builder setMasterLoginEnabled(boolean enabled);

        Builder setPrivacyCapability(boolean enabled);

        Builder setOverwritePrivacyEnabled(boolean enabled);

        Builder setTogglePassageModeEnabled(boolean enabled);

        Builder setPassageModeCapability(boolean enabled);

        Builder setVipEnabled(boolean enabled);

        Builder setVipPlusEnabled(boolean enabled);

        ArgoUserOptions build();
    }
}
