/*
 * Exposes a SimplyBT user's extra PIN options through the Argo API by reading the two flags,
 * required for open and required for login, straight from the wrapped entity. The nested Builder
 * collects the same flags in a SimplyBT builder and wraps the built result. Values made through
 * the Argo API therefore come out as wrappers that SbtArgoUserBuildHelper can unwrap again.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;

/**
 * API-implementation wrapper for {@link ArgoUserExtraPinOptions} model.
 */
class SbtArgoUserExtraPinOptions
        extends AbstractArgoModelForeignEntityWrapper<SbtUserExtraPinOptions>
        implements ArgoUserExtraPinOptions {

    SbtArgoUserExtraPinOptions(SbtUserExtraPinOptions sbtValue) throws IllegalArgumentException {
        super(sbtValue);
    }

    @Override
    public boolean isRequiredForOpen() {
        return wrappedEntity.isRequiredForOpen();
    }

    @Override
    public boolean isRequiredForLogin() {
        return wrappedEntity.isRequiredForLogin();
    }

    /**
     * Keeps no state outside sbtBuilder; every setter forwards its flag and returns this for
     * chaining.
     */
    static class Builder implements ArgoUserExtraPinOptions.Builder {

        private final SbtUserExtraPinOptions.Builder sbtBuilder;

        public Builder() {
            this.sbtBuilder = new SbtUserExtraPinOptions.Builder();
        }

        public Builder(SbtUserExtraPinOptions sbtOther) throws IllegalArgumentException {
            this.sbtBuilder = new SbtUserExtraPinOptions.Builder(sbtOther);
        }

        @Override
        public SbtArgoUserExtraPinOptions.Builder setRequiredForLogin(boolean required) {
            sbtBuilder.setRequiredForLogin(required);
            return this;
        }

        @Override
        public SbtArgoUserExtraPinOptions.Builder setRequiredForOpen(boolean required) {
            sbtBuilder.setRequiredForOpen(required);
            return this;
        }

        /**
         * Each call wraps whatever sbtBuilder.build() returns at that moment, so the result
         * reflects the flags set up to then.
         */
        @Override
        public SbtArgoUserExtraPinOptions build() {
            return new SbtArgoUserExtraPinOptions(sbtBuilder.build());
        }
    }
}
