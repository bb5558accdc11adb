/*
 * Converts SimplyBT log entries and fetched batches of them into Argo API log objects. Single
 * entries are wrapped in SbtArgoLogEntry, and batches are mapped element by element into a
 * DefaultArgoLogEntriesBlock that carries the caller's paging data.
 */
package com.valmerel.droid.argo.sdk.internal.model.log.impl;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntry;
import com.valmerel.droid.argo.sdk.internal.model.log.IArgoSbtLogModelAdapter;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntry;

public class DefaultArgoSbtLogModelAdapter implements IArgoSbtLogModelAdapter {

    @Override
    public ArgoLogEntry wrapLogEntry(SbtLogEntry sbtLogEntry) {
        return sbtLogEntry == null ? null : new SbtArgoLogEntry(sbtLogEntry);
    }

    @Override
    public ArgoLogEntriesBlock wrapLogEntriesBlock(int startIndex, boolean moreAvailable, SbtLogEntry[] sbtEntries) {
        // A null or empty input still yields a block that keeps startIndex and moreAvailable, so
        // callers always get a block back and never null.
        if (sbtEntries == null || sbtEntries.length == 0) {
            return new DefaultArgoLogEntriesBlock(startIndex, moreAvailable, new ArgoLogEntry[]{});
        }

        final int count = sbtEntries.length;
        final ArgoLogEntry[] result = new ArgoLogEntry[count];

        for (int i = 0; i < count; i++) {
            // A null element stays null, because wrapLogEntry maps null to null. For example,
            // entries [a, null, b] give [wrap(a), null, wrap(b)] with a count of 3.
            result[i] = wrapLogEntry(sbtEntries[i]);
        }

        return new DefaultArgoLogEntriesBlock(startIndex, moreAvailable, result);
    }
}
