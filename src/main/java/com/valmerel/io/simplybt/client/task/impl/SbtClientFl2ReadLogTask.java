/*
 * Reads log entries through the master command handler's readLog, starting at a fixed offset,
 * until the limit is reached or the device reports no more entries. The entries from each reply
 * are kept in order and then joined into one array. That array is returned together with the
 * more-available flag from the last reply. Cancellation is checked before every request, and
 * progress is reported against the limit.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SbtClientFl2ReadLogTask extends AbstractSbtClientTask<SbtLogEntriesReadResponse> {
    public static final int DEFAULT_OFFSET = 0;
    public static final int DEFAULT_LIMIT = 1000;

    protected final ISbtClientFl2MasterCmdHandler masterCmdHandler;
    protected final int offset;
    protected final int limit;

    /**
     * Reads the first DEFAULT_LIMIT entries, starting at offset DEFAULT_OFFSET.
     */
    public SbtClientFl2ReadLogTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler) throws IllegalArgumentException {
        this(masterCmdHandler, DEFAULT_OFFSET, DEFAULT_LIMIT);
    }

    public SbtClientFl2ReadLogTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler, final int offset,
            final int limit) throws IllegalArgumentException {
        ArgUtils.assertNotNull(masterCmdHandler);
        ArgUtils.assertUInt(offset);
        ArgUtils.assertUIntNotZero(limit);
        this.offset = offset;
        this.limit = limit;
        this.masterCmdHandler = masterCmdHandler;
    }

    @Override
    protected SbtLogEntriesReadResponse doCall()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException {
        final List<SbtLogEntry[]> logEntryArrList = new ArrayList<>();
        int remaining = limit;
        int progress = 0;
        boolean moreAvailable = true;
        while (moreAvailable && remaining > 0) {
            checkCancelled();
            // Each request starts after the entries already collected. For example, offset 10,
            // limit 1000 and a first reply of 400 entries lead to readLog(410, 600).
            final SbtLogEntriesReadResponse rawLogEntries = masterCmdHandler.readLog(offset + progress, remaining);
            SbtLogEntry[] rawLogEntryArr = rawLogEntries.getEntries();
            moreAvailable = rawLogEntries.isMoreAvailable();
            // A reply that claims more entries but carries none would never advance the loop, so
            // it fails the task instead of looping forever.
            if(moreAvailable && rawLogEntryArr.length == 0) {
                throw new SbtClientTaskException("got unexpected response: " + rawLogEntries);
            }
            // Surplus entries are cut off so the result never exceeds limit. With 600 remaining
            // and 700 returned, only 600 are kept and the loop ends.
            if (rawLogEntryArr.length > remaining) {
                rawLogEntryArr = Arrays.copyOf(rawLogEntryArr, remaining);
            }
            logEntryArrList.add(rawLogEntryArr);
            remaining -= rawLogEntryArr.length;
            progress += rawLogEntryArr.length;

            // notify task listeners
            fireTaskProgress(progress, limit);
        }

        // make array out of list
        final SbtLogEntry[] logEntryArr = new SbtLogEntry[progress];
        // progress equals the sum of all kept array lengths, so the copies fill the result
        // exactly.
        int dstPos = 0;
        for (final SbtLogEntry[] arr2 : logEntryArrList) {
            System.arraycopy(arr2, 0, logEntryArr, dstPos, arr2.length);
            dstPos += arr2.length;
        }
        // moreAvailable comes from the last reply, so it can still be true when the loop stopped
        // because the limit was reached.
        return new SbtLogEntriesReadResponse(logEntryArr, moreAvailable);
    }

}
