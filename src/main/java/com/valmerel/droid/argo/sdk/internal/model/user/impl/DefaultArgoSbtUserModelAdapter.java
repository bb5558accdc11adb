/*
 * Converts between the public Argo user model types and the simplybt core Sbt user types, and
 * hands out builders for users and their option groups. One SbtArgoUserBuildHelper is created in
 * the constructor from the fingerprint, time-profile, VFU-profile and device-address adapters.
 * That helper is passed to every user builder and every wrapped user this class creates, and it
 * handles most wrap and unwrap calls here. Users themselves are wrapped in SbtArgoUser and
 * unwrapped through ArgoModelWrapUtils. Copy builders first unwrap their argument to the Sbt form
 * and seed the new builder from that.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceAddressModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.IArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

public class DefaultArgoSbtUserModelAdapter implements IArgoSbtUserModelAdapter {

	/**
	 * The adapter's only state, set once in the constructor and shared by all user builders and
	 * wrapped users produced here.
	 */
	private final SbtArgoUserBuildHelper userBuildHelper;

	public DefaultArgoSbtUserModelAdapter(final IArgoSbtFingerprintModelAdapter fingerprintModelAdapter, final IArgoSbtTimeProfileModelAdapter timeProfileModelAdapter, final IArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter, final IArgoSbtDeviceAddressModelAdapter deviceAddressModelAdapter) throws IllegalArgumentException {
		this.userBuildHelper = new SbtArgoUserBuildHelper(fingerprintModelAdapter, timeProfileModelAdapter, vfuProfileModelAdapter, deviceAddressModelAdapter);
	}

	@Override
	public ArgoUser.Builder createUserBuilder(final ArgoUserId userId) throws IllegalArgumentException {
		// The id is unwrapped to its Sbt form first, so the builder only ever works on an
		// SbtUserId together with the shared helper.
		return new SbtArgoUser.Builder(this.userBuildHelper.unwrapUserId(userId), this.userBuildHelper);
	}

	@Override
	public ArgoUser.Builder createUserBuilder(final ArgoUser other) throws IllegalArgumentException {
		// Goes through unwrapUser, so the copy builder starts from the SbtUser held inside the
		// argument and the same unwrap rules apply as for a direct unwrapUser call.
		final SbtUser user = unwrapUser(other);
		return new SbtArgoUser.Builder(user, this.userBuildHelper);
	}

	@Override
	public ArgoUserOptions.Builder createUserOptionsBuilder() {
		// Option-group builders are created without the helper; only the copy variants use it, to
		// unwrap their source.
		return new SbtArgoUserOptions.Builder();
	}

	@Override
	public ArgoUserOptions.Builder createUserOptionsBuilder(final ArgoUserOptions other) throws IllegalArgumentException {
		return new SbtArgoUserOptions.Builder(this.userBuildHelper.unwrapUserOptions(other));
	}

	@Override
	public ArgoUserOptions wrapUserOptions(final SbtUserOptions sbtUserOptions) throws IllegalArgumentException {
		return this.userBuildHelper.wrapUserOptions(sbtUserOptions);
	}

	@Override
	public ArgoUserOptionsExt.Builder createUserOptionsExtBuilder() {
		return new SbtArgoUserOptionsExt.Builder();
	}

	@Override
	public ArgoUserOptionsExt.Builder createUserOptionsExtBuilder(final ArgoUserOptionsExt other) throws IllegalArgumentException {
		return new SbtArgoUserOptionsExt.Builder(this.userBuildHelper.unwrapUserOptionsExt(other));
	}

	@Override
	public ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder() {
		return new SbtArgoUserExtraPinOptions.Builder();
	}

	@Override
	public ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder(final ArgoUserExtraPinOptions other) throws IllegalArgumentException {
		return new SbtArgoUserExtraPinOptions.Builder(this.userBuildHelper.unwrapUserExtraPinOptions(other));
	}

	@Override
	public ArgoUserRcButtons.Builder createUserRcButtonsBuilder() {
		return new SbtArgoUserRcButtons.Builder();
	}

	@Override
	public ArgoUserRcButtons.Builder createUserRcButtonsBuilder(final ArgoUserRcButtons other) throws IllegalArgumentException {
		return new SbtArgoUserRcButtons.Builder(this.userBuildHelper.unwrapUserRcButtons(other));
	}

	@Override
	public ArgoUserId wrapUserId(final SbtUserId sbtUserId) throws IllegalArgumentException {
		return this.userBuildHelper.wrapUserId(sbtUserId);
	}

	@Override
	public SbtUserId unwrapUserId(final ArgoUserId argoUserId) throws IllegalArgumentException {
		return this.userBuildHelper.unwrapUserId(argoUserId);
	}

	@Override
	public ArgoUser wrapUser(final SbtUser sbtUser) throws IllegalArgumentException {
		// A null Sbt user maps to a null ArgoUser rather than to a wrapper around null.
		if (sbtUser == null) {
			return null;
		}
		// The wrapper gets the same helper instance as the builders returned by createUserBuilder.
		return new SbtArgoUser(sbtUser, this.userBuildHelper);
	}

	@Override
	public SbtUser unwrapUser(final ArgoUser argoUser) throws IllegalArgumentException {
		// SbtArgoUser.class is passed as the expected wrapper type from which the Sbt user is
		// taken.
		return ArgoModelWrapUtils.unwrapForeignEntity(argoUser, SbtArgoUser.class);
	}

	@Override
	public ArgoUserPublicKey wrapUserPublicKey(final SbtPublicKey sbtPublicKey) throws IllegalArgumentException {
		return this.userBuildHelper.wrapUserPublicKey(sbtPublicKey);
	}

	@Override
	public SbtPublicKey unwrapUserPublicKey(final ArgoUserPublicKey argoUserPublicKey) throws IllegalArgumentException {
		return this.userBuildHelper.unwrapUserPublicKey(argoUserPublicKey);
	}

	@Override
	public ArgoUserBtAuthInfo wrapUserLimitedBtData(final SbtUserLimitedBtData sbtUserLimitedBtData) {
		// Same null-in, null-out rule as wrapUser.
		if (sbtUserLimitedBtData == null) {
			return null;
		}
		// Unlike users, this wrapper is built from the data alone, without the helper.
		return new SbtArgoUserBtAuthInfo(sbtUserLimitedBtData);
	}

}
