/*
 * Immutable page of wrapped log entries. It records the index of the page's first entry, whether
 * more entries follow, and the entries as a read-only list. The count is taken from the list size
 * rather than stored separately.
 */
package com.valmerel.droid.argo.sdk.internal.model.log.impl;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntry;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class DefaultArgoLogEntriesBlock implements ArgoLogEntriesBlock {

    private final int startIndex;

    private final List<ArgoLogEntry> entries;
    private final boolean moreAvailable;

    DefaultArgoLogEntriesBlock(int startIndex, boolean moreAvailable, ArgoLogEntry[] entries) {
        // A null array is rejected here, so getEntries and getEntriesCount never have to handle a
        // missing list.
        ArgUtils.assertNotNull(entries);

        this.moreAvailable = moreAvailable;
        this.startIndex = startIndex;
        // Arrays.asList keeps the given array as its backing store, so the list reflects that
        // array. The unmodifiable wrapper only rejects writes made through the list itself.
        this.entries = Collections.unmodifiableList(Arrays.asList(entries));
    }

    @Override
    public boolean isMoreAvailable() {
        return moreAvailable;
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public int getEntriesCount() {
        return entries.size();
    }

    @Override
    public List<ArgoLogEntry> getEntries() {
        return entries;
    }
}
