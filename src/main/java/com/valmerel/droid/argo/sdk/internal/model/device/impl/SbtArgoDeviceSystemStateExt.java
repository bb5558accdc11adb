/*
 * Wraps an Sbt extended system state as ArgoDeviceSystemStateExt and answers log notification
 * queries from the wrapped object. Per-slot queries take a plain int and convert it to the Sbt
 * slot index type.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

/** @see ArgoDeviceSystemStateExt */
class SbtArgoDeviceSystemStateExt
    extends AbstractArgoModelForeignEntityWrapper<SbtDeviceSystemStateExt>
    implements ArgoDeviceSystemStateExt {

  //****************************************************************************
  //***** Construction
  //****************************************************************************

  SbtArgoDeviceSystemStateExt(SbtDeviceSystemStateExt sbtValue) throws IllegalArgumentException {
    super(sbtValue);
  }

  //****************************************************************************
  //***** ArgoDeviceSystemStateExt implementation
  //****************************************************************************

  @Override
  public boolean[] getLogUnreadEventPendingFlags() {
    // Returns whatever array the Sbt object returns; no copy is made here.
    return wrappedEntity.getLogUnreadEventPendingFlags();
  }

  @Override
  public boolean isLogUnreadEventPending(int slotIdxValue) {
    // Only slot indices 0 through 3 reach the Sbt object. Any other value, for example -1 or 4,
    // reports no pending event and no SbtLogNotifSlotIdx is built.
    if (slotIdxValue < 0 || slotIdxValue > 3) {
      return false;
    }
    return wrappedEntity.isLogUnreadEventPending(new SbtLogNotifSlotIdx(slotIdxValue));
  }
}
