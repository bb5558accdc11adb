/*
 * Base for lock requests, holding the signature string that every subclass passes up through its
 * constructor.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public abstract class HermesRequest {
    /**
     * Protected, so subclasses can read or replace it directly.
     */
    protected String signature;

    protected HermesRequest(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return this.signature;
    }
}
