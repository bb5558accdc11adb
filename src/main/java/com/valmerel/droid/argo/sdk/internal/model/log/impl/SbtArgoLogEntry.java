/*
 * Read-only Argo view of one SimplyBT log entry. Every getter reads through to the wrapped entry.
 * List code, event code and timestamp are reduced to their raw numeric values, and the timestamp
 * is also offered as a Date. Equality and hash code are delegated to the wrapped entry, so two
 * wrappers around equal entries are equal and hash alike.
 */
package com.valmerel.droid.argo.sdk.internal.model.log.impl;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntry;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntry;

import java.util.Date;

class SbtArgoLogEntry implements ArgoLogEntry {

    private final SbtLogEntry sbtLogEntry;

    /**
     * Rejecting null here is what lets every getter dereference sbtLogEntry without a check.
     */
    SbtArgoLogEntry(SbtLogEntry sbtLogEntry) throws IllegalArgumentException {
        ArgUtils.assertNotNull(sbtLogEntry);

        this.sbtLogEntry = sbtLogEntry;
    }

    @Override
    public int getListCode() {
        return sbtLogEntry.getListCode().getValue();
    }

    @Override
    public int getEventCode() {
        return sbtLogEntry.getEventCode().getValue();
    }

    @Override
    public long getTimestamp() {
        return sbtLogEntry.getTimestamp().getValue();
    }

    /**
     * The Date is produced by the SimplyBT timestamp's own toDate, whereas getTimestamp returns
     * its raw value unchanged.
     */
    @Override
    public Date getTimestampAsDate() {
        return sbtLogEntry.getTimestamp().toDate();
    }

    @Override
    public String getExtraDescription() {
        return sbtLogEntry.getExtraDescription();
    }

    @Override
    public String getUserInfo() {
        return sbtLogEntry.getUserInfo();
    }

    @Override
    public int getBattery() {
        return sbtLogEntry.getBattery();
    }

    @Override
    public int hashCode() {
        return sbtLogEntry.hashCode();
    }

    /**
     * Only another SbtArgoLogEntry can compare equal. A different ArgoLogEntry implementation
     * carrying the same data is not equal, which keeps equals consistent with the delegated
     * hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SbtArgoLogEntry) {
            final SbtArgoLogEntry other = (SbtArgoLogEntry)obj;
            return sbtLogEntry.equals(other.sbtLogEntry);
        }

        return false;
    }
}
