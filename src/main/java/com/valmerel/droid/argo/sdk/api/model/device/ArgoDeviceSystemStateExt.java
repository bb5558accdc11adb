/*
 * Flags, for each log slot, whether unread events are waiting; isLogUnreadEventPending reads one
 * slot by index.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Extended device state.
 */
public interface ArgoDeviceSystemStateExt {

    boolean[] getLogUnreadEventPendingFlags();

    boolean isLogUnreadEventPending(int slotIdxValue);
}
