/*
 * Exposes a SimplyBT user's extended options as ArgoUserOptionsExt, with each getter forwarding to
 * the wrapped entity. They cover the open inhibition enabled and capability flags and three more
 * inhibition flags. The nested Builder mirrors the same five flags in a SimplyBT builder and wraps
 * its result, so values built through the Argo API can be unwrapped by SbtArgoUserBuildHelper.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptionsExt;

/**
 * API-implementation wrapper for {@link ArgoUserOptionsExt} model.
 */
class SbtArgoUserOptionsExt extends AbstractArgoModelForeignEntityWrapper<SbtUserOptionsExt>
        implements ArgoUserOptionsExt {

    SbtArgoUserOptionsExt(SbtUserOptionsExt sbtValue) throws IllegalArgumentException {
        super(sbtValue);
    }

    /**
     * Each getter reads the wrapped entity directly on every call, so the values always match that
     * entity.
     */
    @Override
    public boolean isOpenInhibitionEnabled() {
        return wrappedEntity.isOpenInhibitionEnabled();
    }

    @Override
    public boolean isOpenInhibitionCapability() {
        return wrappedEntity.isOpenInhibitionCapability();
    }

    @Override
    public boolean isLogReadInhibitionEnabled() {
        return wrappedEntity.isLogReadInhibitionEnabled();
    }

    @Override
    public boolean isCfgParamWriteInhibitionEnabled() {
        return wrappedEntity.isCfgParamWriteInhibitionEnabled();
    }

    @Override
    public boolean isUserWlFullAdminInhibitionEnabled() {
        return wrappedEntity.isUserWlFullAdminInhibitionEnabled();
    }

    /**
     * Holds no flags itself; every setter forwards to sbtBuilder and returns this for chaining.
     */
    static class Builder implements ArgoUserOptionsExt.Builder {

        private final SbtUserOptionsExt.Builder sbtBuilder;

        Builder() {
            this.sbtBuilder = new SbtUserOptionsExt.Builder();
        }

        Builder(SbtUserOptionsExt sbtOther) throws IllegalArgumentException {
            this.sbtBuilder = new SbtUserOptionsExt.Builder(sbtOther);
        }

        @Override
        public SbtArgoUserOptionsExt.Builder setOpenInhibitionEnabled(boolean enabled) {
            sbtBuilder.setOpenInhibitionEnabled(enabled);
            return this;
        }

        /**
         * The parameter is named enabled, but this sets the capability flag read by
         * isOpenInhibitionCapability, not the one read by isOpenInhibitionEnabled.
         */
        @Override
        public SbtArgoUserOptionsExt.Builder setOpenInhibitionCapability(boolean enabled) {
            sbtBuilder.setOpenInhibitionCapability(enabled);
            return this;
        }

        @Override
        public SbtArgoUserOptionsExt.Builder setLogReadInhibitionEnabled(boolean enabled) {
            sbtBuilder.setLogReadInhibitionEnabled(enabled);
            return this;
        }

        @Override
        public SbtArgoUserOptionsExt.Builder setCfgParamWriteInhibitionEnabled(boolean enabled) {
            sbtBuilder.setCfgParamWriteInhibitionEnabled(enabled);
            return this;
        }

        @Override
        public SbtArgoUserOptionsExt.Builder setUserWlFullAdminInhibitionEnabled(boolean enabled) {
            sbtBuilder.setUserWlFullAdminInhibitionEnabled(enabled);
            return this;
        }

        /**
         * Builds the SimplyBT value first and then wraps it, so the result reflects every setter
         * called before this point.
         */
        @Override
        public SbtArgoUserOptionsExt build() {
            return new SbtArgoUserOptionsExt(sbtBuilder.build());
        }
    }
}
