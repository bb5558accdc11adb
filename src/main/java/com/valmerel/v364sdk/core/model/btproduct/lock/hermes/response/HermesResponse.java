/*
 * Mutable holder for the single result code of a Hermes reply; the field is package-private.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response;

/**
 * Reply of a lock to a Hermes command. A negative result is a failure.
 */
public class HermesResponse {

    int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
