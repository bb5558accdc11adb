/*
 * Holds one LogResult given at construction and hands it back unchanged through ILockLogResult,
 * since the class has no setter.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogResult;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.LogResult;

public class LockLogResult implements ILockLogResult {

    private LogResult result;

    /**
     * A null result is stored as is and returned as null.
     */
    public LockLogResult(LogResult result) {
        this.result = result;
    }

    @Override
    public LogResult getResult() {
        return result;
    }
}
