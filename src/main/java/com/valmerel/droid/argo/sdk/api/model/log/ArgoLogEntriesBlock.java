/*
 * Holds one page of device log entries, with the index of its first entry, the entry count and
 * whether more entries are available.
 */
package com.valmerel.droid.argo.sdk.api.model.log;

import java.util.List;

/**
 * A block of consecutive device log entries.
 */
public interface ArgoLogEntriesBlock {

    boolean isMoreAvailable();

    int getStartIndex();

    int getEntriesCount();

    List<ArgoLogEntry> getEntries();
}
