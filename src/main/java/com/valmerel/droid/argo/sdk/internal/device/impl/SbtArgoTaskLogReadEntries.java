/*
 * Reads a block of log entries from the device, starting at a given index, by sending repeated
 * feature-level 2 readLog requests, then wraps the collected entries with the log model adapter.
 * The loop keeps asking for the remaining count, starting after the last entry returned. It stops
 * when the device reports nothing more, when the requested count is reached, or when the device
 * answers with status 0x07 or 0x50. Those two statuses end reading without an error.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Call a specific <em>simplyBT</em>&reg; command.
 */
class SbtArgoTaskLogReadEntries extends AbstractSbtArgoDeviceIoTask<ArgoLogEntriesBlock> {
    
    public static final boolean MASTER_MODE_REQUIRED = true;
    
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;
    
    /**
     * Index of the first entry to read; the constructor requires it to be unsigned.
     */
    private final int startIndex;
    /**
     * Upper bound on the number of entries returned; it must be above zero, and doCall caps it at
     * 65535.
     */
    private final int maxCount;
    
    SbtArgoTaskLogReadEntries(final IArgoSbtDeviceIoHandler deviceIoHelper, final int startIndex, final int maxCount) throws IllegalArgumentException {
        super(deviceIoHelper);
        ArgUtils.assertUInt(startIndex);
        ArgUtils.assertUIntNotZero(maxCount);
        this.startIndex = startIndex;
        this.maxCount = maxCount;
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected ArgoLogEntriesBlock doCall() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // A start index above 65535 returns an empty block marked as having no more entries,
        // without sending any request to the device.
        if (startIndex > 65535) {
            return deviceIoHandler.getLogModelAdapter().wrapLogEntriesBlock(startIndex, false, new SbtLogEntry[0]);
        } else {
            final ISbtClientFl2MasterCmdHandler fl2MasterCmdHandler = deviceIoHandler.getFl2MasterCmdHandler();
            // Entries still wanted. For example, maxCount 70000 is capped to 65535, and a first
            // reply of 400 entries leaves 65135.
            int readCount = Math.min(maxCount, 65535);
            // Used only as the initial capacity of the result list, so that capacity is at most
            // 1000.
            int requestCount = Math.min(readCount, 1000);
            int currStartIndex = startIndex;
            final List<SbtLogEntry> allEntries = new ArrayList<SbtLogEntry>(requestCount);
            
            boolean continueReading = true;
            while ((continueReading) && (readCount>0)) {
                try {
                    final SbtReadBlockRequest readBlockRequest = new SbtReadBlockRequest(currStartIndex, readCount);
                    final SbtLogEntriesReadResponse currResponse = fl2MasterCmdHandler.readLog(readBlockRequest);
                    // If the loop ends because the count was reached, this flag from the device
                    // becomes the block's more-available flag.
                    continueReading = currResponse.isMoreAvailable();
                    final SbtLogEntry[] currEntries = currResponse.getEntries();
                    // The next request starts after the last entry returned; for example, start 10
                    // with 400 entries moves to 410.
                    currStartIndex += currEntries.length;
                    int currIndex = 0;
                    while (currIndex < currEntries.length) {
                        allEntries.add(currEntries[currIndex]);
                        ++currIndex;
                        // Stops copying as soon as the count is met, so any extra entries in the
                        // reply are left out.
                        if (--readCount == 0) {
                            break;
                        }
                    }
                } catch (SbtClientCmdFailureException e) {
                    int cmdStatusCode = e.getCmdStatus().getValue();
                    // These two statuses set continueReading to false and return the entries
                    // gathered so far; any other status is rethrown.
                    if ((cmdStatusCode == 0x07) || (cmdStatusCode == 0x50)) {
                        continueReading = false;
                    } else {
                        throw e;
                    }
                }
            }
            
            final SbtLogEntry[] allEntriesArr = allEntries.toArray(new SbtLogEntry[allEntries.size()]);
            // The block carries the caller's original startIndex, not the advanced index.
            return deviceIoHandler.getLogModelAdapter().wrapLogEntriesBlock(startIndex, continueReading, allEntriesArr);
        }
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

}
