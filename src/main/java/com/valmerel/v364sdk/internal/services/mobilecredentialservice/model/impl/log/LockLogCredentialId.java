/*
 * Wraps a log entry's credential id as an int that can be set and read either as a number or as
 * decimal text.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.log;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogCredentialId;

public class LockLogCredentialId implements ILockLogCredentialId {

    private int id;

    public LockLogCredentialId() {

    }

    /**
     * Integer.parseInt throws NumberFormatException on null, non-numeric or out-of-range text;
     * leading zeros are dropped, so "0042" is stored as 42 and getIdString later returns "42".
     */
    public LockLogCredentialId(String idString) {
        this.id = Integer.parseInt(idString);
    }

    public LockLogCredentialId(int id) {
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
