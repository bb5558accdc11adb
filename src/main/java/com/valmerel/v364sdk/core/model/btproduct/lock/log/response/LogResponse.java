/*
 * Mutable bean for one lock log record: six int fields, each filled through its setter and read
 * back unchanged, with no check on ranges or codes.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.log.response;

/**
 * One log record as a lock sends it.
 */
public class LogResponse {

    /**
     * As an int count of seconds, it reaches at most 2147483647 seconds, about 68 years past the
     * 2000 start.
     */
    private int timestamp;
    private int gateId;
    private int operation;
    private int result;
    private int credentialId;
    private int copy;

    /**
     * Seconds since 2000-01-01 00:00:00 UTC.
     */
    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getGateId() {
        return gateId;
    }

    public void setGateId(int gateId) {
        this.gateId = gateId;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getCredentialId() {
        return credentialId;
    }

    public void setCredentialId(int credentialId) {
        this.credentialId = credentialId;
    }

    public int getCopy() {
        return copy;
    }

    public void setCopy(int copy) {
        this.copy = copy;
    }
}
