/*
 * Wraps a log entry's gate id as an int that can be set from an int or from decimal text and read
 * both ways; the no-argument constructor leaves it at 0.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogGateId;

public class LockLogGateId implements ILockLogGateId {

    private int id;

    public LockLogGateId() {

    }

    /**
     * parseInt rejects null or non-numeric text with NumberFormatException; "007" becomes 7, so
     * getIdString does not return the leading zeros.
     */
    public LockLogGateId(String idString) {
        this.id = Integer.parseInt(idString);
    }

    public LockLogGateId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getIdString() {
        return String.valueOf(id);
    }

    public void setIdString(String idString) {
        this.id = Integer.parseInt(idString);
    }

    public void setId(int id) {
        this.id = id;
    }

}
