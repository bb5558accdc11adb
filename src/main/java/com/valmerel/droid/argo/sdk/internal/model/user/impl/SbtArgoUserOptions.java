/*
 * Exposes a SimplyBT user's option flags as ArgoUserOptions; each getter reads one flag from the
 * wrapped entity with no conversion. The nested Builder collects the same seven flags in a
 * SimplyBT builder and wraps the built value. Options created through the Argo API are therefore
 * SbtArgoUserOptions instances, which SbtArgoUserBuildHelper.unwrapUserOptions accepts.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

/**
 * API-implementation wrapper for {@link ArgoUserOptions} model.
 */
class SbtArgoUserOptions extends AbstractArgoModelForeignEntityWrapper<SbtUserOptions>
        implements ArgoUserOptions {

    SbtArgoUserOptions(SbtUserOptions sbtValue) throws IllegalArgumentException {
        super(sbtValue);
    }

    /**
     * The getters read the wrapped entity on each call; the class declares no fields of its own.
     */
    @Override
    public boolean isMasterLoginEnabled() {
        return wrappedEntity.isMasterLoginEnabled();
    }

    @Override
    public boolean isOverwritePrivacyEnabled() {
        return wrappedEntity.isOverwritePrivacyEnabled();
    }

    @Override
    public boolean isPrivacyCapability() {
        return wrappedEntity.isPrivacyCapability();
    }

    @Override
    public boolean isTogglePassageModeEnabled() {
        return wrappedEntity.isTogglePassageModeEnabled();
    }

    @Override
    public boolean isPassageModeCapability() {
        return wrappedEntity.isPassageModeCapability();
    }

    @Override
    public boolean isVipEnabled() {
        return wrappedEntity.isVipEnabled();
    }

    @Override
    public boolean isVipPlusEnabled() {
        return wrappedEntity.isVipPlusEnabled();
    }

    /**
     * All builder state lives in sbtBuilder: each setter forwards its flag there and returns this,
     * so calls can be chained.
     */
    static class Builder implements ArgoUserOptions.Builder {

        private final SbtUserOptions.Builder sbtBuilder;

        /**
         * The no-argument constructor starts from a fresh SimplyBT builder; the other seeds the
         * SimplyBT builder from an existing options value.
         */
        Builder() {
            this.sbtBuilder = new SbtUserOptions.Builder();
        }

        Builder(SbtUserOptions sbtOther) throws IllegalArgumentException {
            this.sbtBuilder = new SbtUserOptions.Builder(sbtOther);
        }

        /**
         * Setters declare the concrete Builder as return type, which still satisfies the
         * ArgoUserOptions.Builder interface through covariant return.
         */
        @Override
        public SbtArgoUserOptions.Builder setMasterLoginEnabled(boolean enabled) {
            sbtBuilder.setMasterLoginEnabled(enabled);
            return this;
        }

        @Override
        public SbtArgoUserOptions.Builder setPrivacyCapability(boolean enabled) {
            sbtBuilder.setPrivacyCapability(enabled);
            return this;
        }

        @Override
        public SbtArgoUserOptions.Builder setOverwritePrivacyEnabled(boolean enabled) {
            sbtBuilder.setOverwritePrivacyEnabled(enabled);
            return this;
        }

        @Override
        public SbtArgoUserOptions.Builder setTogglePassageModeEnabled(boolean enabled) {
            sbtBuilder.setTogglePassageModeEnabled(enabled);
            return this;
        }

        @Override
        public SbtArgoUserOptions.Builder setPassageModeCapability(boolean enabled) {
            sbtBuilder.setPassageModeCapability(enabled);
            return this;
        }

        @Override
        public SbtArgoUserOptions.Builder setVipEnabled(boolean enabled) {
            sbtBuilder.setVipEnabled(enabled);
            return this;
        }

        @Override
        public SbtArgoUserOptions.Builder setVipPlusEnabled(boolean enabled) {
            sbtBuilder.setVipPlusEnabled(enabled);
            return this;
        }

        /**
         * The SimplyBT builder produces the options first, and the wrapper is built around that
         * result.
         */
        @Override
        public SbtArgoUserOptions build() {
            return new SbtArgoUserOptions(sbtBuilder.build());
        }
    }
}
