/*
 * Adapts an Sbt device open-modes state to the Argo ArgoDeviceOpenModesState interface. The five
 * mode queries pass straight through to the wrapped Sbt object. Equality and hashing are delegated
 * to it as well, so two wrappers are equal exactly when their Sbt states are. Unlike the
 * neighbouring wrappers, it keeps the Sbt object in its own field rather than in a shared base
 * class.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenModesState;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOpenModesState;

/** @see ArgoDeviceOpenModesState */
class SbtArgoDeviceOpenModesState implements ArgoDeviceOpenModesState {
  private final SbtDeviceOpenModesState sbtDeviceOpenModesState;

  //****************************************************************************
  //***** Construction
  //****************************************************************************

  SbtArgoDeviceOpenModesState(SbtDeviceOpenModesState sbtDeviceOpenModesState)
      throws IllegalArgumentException {
    // A null state is rejected here, so every later delegation can use the field without a null
    // check.
    ArgUtils.assertNotNull(sbtDeviceOpenModesState);
    this.sbtDeviceOpenModesState = sbtDeviceOpenModesState;
  }

  //****************************************************************************
  //***** ArgoDeviceOpenModesState implementation
  //****************************************************************************

  @Override
  public boolean isAny() {
    return sbtDeviceOpenModesState.isAny();
  }

  @Override
  public boolean isVipMode() {
    return sbtDeviceOpenModesState.isVipMode();
  }

  @Override
  public boolean isPassageModeNormal() {
    return sbtDeviceOpenModesState.isPassageModeNormal();
  }

  @Override
  public boolean isPassageModeLight() {
    return sbtDeviceOpenModesState.isPassageModeLight();
  }

  @Override
  public boolean isPrivacyMode() {
    return sbtDeviceOpenModesState.isPrivacyMode();
  }

  //****************************************************************************
  //***** equals/hashCode
  //****************************************************************************

  @Override
  public int hashCode() {
    // Uses the wrapped state's hash, so wrappers that are equal under equals below also hash
    // alike.
    return sbtDeviceOpenModesState.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // Only another instance of this class can be equal. A different ArgoDeviceOpenModesState
    // implementation, or null, gives false even when its modes match.
    if (obj instanceof SbtArgoDeviceOpenModesState) {
      final SbtArgoDeviceOpenModesState other = (SbtArgoDeviceOpenModesState) obj;
      return sbtDeviceOpenModesState.equals(other.sbtDeviceOpenModesState);
    }
    return false;
  }
}
