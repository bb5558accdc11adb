/*
 * Holds one copy number for a lock log as ILockLogCopyNumber; the value is set once by the
 * constructor and never changed.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogCopyNumber;

public class LockLogCopyNumber implements ILockLogCopyNumber {

    private int num;

    public LockLogCopyNumber(int num) {
        this.num = num;
    }

    @Override
    public int getNum() {
        return num;
    }
}
