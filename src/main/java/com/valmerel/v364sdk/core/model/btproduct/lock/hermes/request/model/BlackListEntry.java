/*
 * Holds one blacklist record as four integers fixed at construction; there are getters only, so a
 * record cannot change after it is built, and the constructor stores its arguments with no range
 * checks.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.model;

public class BlackListEntry {

    private int credentialId;
    private int copy;
    private int validityEnd;
    private int updateIdx;

    public BlackListEntry(int credentialId, int copy, int validityEnd, int updateIdx) {
        this.credentialId = credentialId;
        this.copy = copy;
        this.validityEnd = validityEnd;
        this.updateIdx = updateIdx;
    }

    public int getCredentialId() {
        return credentialId;
    }

    public int getCopy() {
        return copy;
    }

    public int getValidityEnd() {
        return validityEnd;
    }

    public int getUpdateIdx() {
        return updateIdx;
    }
}
