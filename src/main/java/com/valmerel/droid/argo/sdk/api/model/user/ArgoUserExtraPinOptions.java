/*
 * Holds two flags saying whether the extra PIN is required to open and to log in, created through
 * a Builder with chained setters.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * When a user's extra PIN is required.
 */
public interface ArgoUserExtraPinOptions {

    boolean isRequiredForOpen();

    boolean isRequiredForLogin();

    interface Builder {

        Builder setRequiredForLogin(boolean required);

        Builder setRequiredForOpen(boolean required);

        ArgoUserExtraPinOptions build();
    }
}
