/*
 * Converts a list of lock log records into LogLock entries tagged with a plant address and stores
 * them in the keychain in one call, returning true on success. Any exception during conversion or
 * storage is caught and reported as false, so callers get no exception from this task.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.LogLock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SaveLockLogListTask implements Callable<Boolean> {

    private IKeyChain keyChain;
    List<ILockLogRecord> lockLogRecordList;
    String plantAddress;

    public SaveLockLogListTask(IKeyChain keyChain, List<ILockLogRecord> lockLogRecordList, String plantAddress) {
        this.keyChain = keyChain;
        this.lockLogRecordList = lockLogRecordList;
        this.plantAddress = plantAddress;
    }

    @Override
    public Boolean call() throws Exception {
        try {
            List<LogLock> logLocks = new ArrayList<>();
            for (ILockLogRecord logRecord : lockLogRecordList) {

                // Each record's date, seconds, gate id, operation and result values, credential id
                // and copy number are unwrapped to plain values; a null part throws and, since
                // storing happens only after the loop, none of the batch is stored.
                LogLock logLock = new LogLock(plantAddress, logRecord.getEventDate().getDate(), logRecord.getEventDate().getDateSeconds(), logRecord.getGateId().getId(),
                    logRecord.getOperation().getOperation().getValue(), logRecord.getResult().getResult().getValue(), logRecord.getCredentialId().getId(), logRecord.getCopyNumber().getNum());

            logLocks.add(logLock);
        }
            keyChain.storeLogHistory(logLocks);
    } catch (Exception e) {
        return false;
    }
        return true;
    }
}
