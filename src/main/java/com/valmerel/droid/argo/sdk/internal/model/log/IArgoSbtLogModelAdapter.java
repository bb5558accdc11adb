/*
 * Converts SimplyBT log entries to API entries, one at a time or as a block.
 */
package com.valmerel.droid.argo.sdk.internal.model.log;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntry;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntry;

/**
 * Converts log entries between the SimplyBT and the API model.
 */
public interface IArgoSbtLogModelAdapter {

    ArgoLogEntry wrapLogEntry(SbtLogEntry sbtLogEntry);

    /**
     * Builds one block from a run of entries, the index of the first entry and whether more
     * follow. For example: start 20, ten entries, moreAvailable true.
     */
    ArgoLogEntriesBlock wrapLogEntriesBlock(int startIndex, boolean moreAvailable, SbtLogEntry[] sbtEntries);
}
