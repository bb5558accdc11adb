/*
 * Converts users and their parts between the models and creates API builders for them. IDs, users
 * and public keys convert in both directions. Options and limited BT data convert only toward the
 * API.
 */
package com.valmerel.droid.argo.sdk.internal.model.user;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

/**
 * Converts users between the SimplyBT and the API model.
 */
public interface IArgoSbtUserModelAdapter {

    /**
     * There is no no-argument user builder, so every user builder starts from either a user ID or
     * an existing user.
     */
    ArgoUser.Builder createUserBuilder(ArgoUserId userId) throws IllegalArgumentException;

    ArgoUser.Builder createUserBuilder(ArgoUser other) throws IllegalArgumentException;

    /**
     * Builders for options, extended options, extra PIN options and RC buttons each have an empty
     * form and a copy form; only the copy forms declare IllegalArgumentException.
     */
    ArgoUserOptions.Builder createUserOptionsBuilder();

    ArgoUserOptions.Builder createUserOptionsBuilder(ArgoUserOptions other) throws IllegalArgumentException;

    /**
     * Options are only wrapped; this interface declares no unwrap for them.
     */
    ArgoUserOptions wrapUserOptions(SbtUserOptions sbtUserOptions) throws IllegalArgumentException;

    ArgoUserOptionsExt.Builder createUserOptionsExtBuilder();

    ArgoUserOptionsExt.Builder createUserOptionsExtBuilder(ArgoUserOptionsExt other) throws IllegalArgumentException;

    ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder();

    ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder(ArgoUserExtraPinOptions other) throws IllegalArgumentException;

    ArgoUserRcButtons.Builder createUserRcButtonsBuilder();

    ArgoUserRcButtons.Builder createUserRcButtonsBuilder(ArgoUserRcButtons other) throws IllegalArgumentException;

    ArgoUserId wrapUserId(SbtUserId sbtUserId) throws IllegalArgumentException;

    /**
     * Unwrap methods rebuild SimplyBT values from API values and can reject a value with
     * IllegalArgumentException.
     */
    SbtUserId unwrapUserId(ArgoUserId argoUserId) throws IllegalArgumentException;

    ArgoUser wrapUser(SbtUser sbtUser) throws IllegalArgumentException;

    SbtUser unwrapUser(ArgoUser argoUser) throws IllegalArgumentException;

    ArgoUserPublicKey wrapUserPublicKey(SbtPublicKey sbtPublicKey) throws IllegalArgumentException;

    SbtPublicKey unwrapUserPublicKey(ArgoUserPublicKey argoUserPublicKey) throws IllegalArgumentException;

    /**
     * Turns limited BT data into API BT auth info. It is the only conversion here that declares no
     * exception.
     */
    ArgoUserBtAuthInfo wrapUserLimitedBtData(SbtUserLimitedBtData sbtUserLimitedBtData);
}
