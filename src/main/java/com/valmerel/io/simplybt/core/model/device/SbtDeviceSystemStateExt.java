/*
 * Holds a per-slot flag for unread log events pending, indexed by SbtLogNotifSlotIdx values and
 * assembled through a nested Builder. The instance clones the Builder's array on construction and
 * hands out clones from its getter, so neither the Builder nor callers can change a built object.
 * Slot indices at or beyond the array length are ignored by the setter and read as false.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;

public class SbtDeviceSystemStateExt extends AbstractComplexPojo {

    public static final int LOG_UNREAD_EVENT_PENDING_FLAGS = 4;

    private final boolean[] logUnreadEventPendingFlags;

    private SbtDeviceSystemStateExt(boolean[] logUnreadEventPendingFlags) {
        super();

        // Cloning here means a Builder can keep changing its own array after build without
        // affecting this instance.
        this.logUnreadEventPendingFlags = logUnreadEventPendingFlags.clone();
    }

    public boolean[] getLogUnreadEventPendingFlags() { return logUnreadEventPendingFlags.clone(); }
    public boolean isLogUnreadEventPending(SbtLogNotifSlotIdx logExtNotifSlotIdx) throws IllegalArgumentException {
        ArgUtils.assertNotNull(logExtNotifSlotIdx);
        final int idx = logExtNotifSlotIdx.getValue();
        // Example: with four flags, a slot value of 4 or more returns false instead of throwing.
        if (idx >= logUnreadEventPendingFlags.length) { return false; }
        else { return logUnreadEventPendingFlags[idx]; }
    }

    public static class Builder {

        private final boolean[] logUnreadEventPendingFlags;

        public Builder() {
            super();
            this.logUnreadEventPendingFlags = new boolean[LOG_UNREAD_EVENT_PENDING_FLAGS];
        }

        public Builder(SbtDeviceSystemStateExt other) throws IllegalArgumentException {
            super();
            ArgUtils.assertNotNull(other);

            this.logUnreadEventPendingFlags = new boolean[LOG_UNREAD_EVENT_PENDING_FLAGS];
            // Copies exactly four entries. This relies on other's array having that length, which
            // holds because instances are only created through build from a four-element Builder
            // array.
            System.arraycopy(other.logUnreadEventPendingFlags, 0,
                    this.logUnreadEventPendingFlags, 0, LOG_UNREAD_EVENT_PENDING_FLAGS);
        }

        public Builder setLogUnreadEventPending(SbtLogNotifSlotIdx logExtNotifSlotIdx, boolean value) throws IllegalArgumentException {
            ArgUtils.assertNotNull(logExtNotifSlotIdx);

            final int idx = logExtNotifSlotIdx.getValue();
            // An out-of-range slot is skipped silently and the Builder is still returned, so
            // chained calls continue.
            if (idx < logUnreadEventPendingFlags.length) {
                logUnreadEventPendingFlags[idx] = value;
            }
            return this;
        }

        public SbtDeviceSystemStateExt build() {
            return new SbtDeviceSystemStateExt(logUnreadEventPendingFlags);
        }
    }

}
