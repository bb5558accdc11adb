/*
 * Exposes Sbt login options through the Argo ArgoDeviceLoginOptions interface. Each getter reads
 * the matching flag directly from the wrapped Sbt object, so the wrapper keeps no flag state of
 * its own. The nested Builder forwards every setter to an Sbt builder. On build, it wraps the
 * resulting Sbt options in a new instance of this class.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;

/** @see ArgoDeviceLoginOptions */
class SbtArgoDeviceLoginOptions extends AbstractArgoModelForeignEntityWrapper<SbtLoginOptions>
    implements ArgoDeviceLoginOptions {

  //****************************************************************************
  //***** Construction
  //****************************************************************************

  SbtArgoDeviceLoginOptions(SbtLoginOptions sbtValue) throws IllegalArgumentException {
    // The Sbt options are held by the base wrapper as wrappedEntity, which the three getters below
    // read.
    super(sbtValue);
  }

  //****************************************************************************
  //***** ArgoDeviceLoginOptions implementation
  //****************************************************************************

  @Override
  public boolean isInhibitCardReadingEnabled() {
    return wrappedEntity.isInhibitCardReadingEnabled();
  }

  @Override
  public boolean isSilentModeEnabled() {
    return wrappedEntity.isSilentModeEnabled();
  }

  @Override
  public boolean isSuppressLogEnabled() {
    return wrappedEntity.isSuppressLogEnabled();
  }

  //****************************************************************************
  //***** ArgoDeviceLoginOptions.Builder implementation
  //****************************************************************************

  static class Builder implements ArgoDeviceLoginOptions.Builder {
    private final SbtLoginOptions.Builder sbtBuilder;

    /**
     * Starts from whatever defaults the Sbt builder gives.
     */
    Builder() {
      sbtBuilder = new SbtLoginOptions.Builder();
    }

    /**
     * Seeds the Sbt builder from existing Sbt options, so any flag not set afterwards keeps its
     * value from sbtOther.
     */
    Builder(SbtLoginOptions sbtOther) {
      sbtBuilder = new SbtLoginOptions.Builder(sbtOther);
    }

    @Override
    public Builder setInhibitCardReadingEnabled(boolean value) {
      sbtBuilder.setInhibitCardReadingEnabled(value);
      return this;
    }

    @Override
    public Builder setSilentModeEnabled(boolean value) {
      sbtBuilder.setSilentModeEnabled(value);
      return this;
    }

    @Override
    public Builder setSuppressLogEnabled(boolean value) {
      sbtBuilder.setSuppressLogEnabled(value);
      return this;
    }

    @Override
    public SbtArgoDeviceLoginOptions build() {
      // Wraps the built Sbt options in this class so that callers receive the Argo type.
      return new SbtArgoDeviceLoginOptions(sbtBuilder.build());
    }
  }
}
