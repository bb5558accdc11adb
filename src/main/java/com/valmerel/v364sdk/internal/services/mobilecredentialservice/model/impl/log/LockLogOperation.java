/*
 * Holds one LogOperation given at construction and hands it back unchanged through
 * ILockLogOperation, since the class has no setter.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogOperation;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.LogOperation;

public class LockLogOperation implements ILockLogOperation {

    private LogOperation operation;

    /**
     * A null operation is stored as is and later returned as null.
     */
    public LockLogOperation(LogOperation operation) {
        this.operation = operation;
    }

    @Override
    public LogOperation getOperation() {
        return operation;
    }
}
