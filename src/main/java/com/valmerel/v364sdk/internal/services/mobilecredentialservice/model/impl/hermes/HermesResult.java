/*
 * Wraps one int code set at construction; getResult returns it unchanged, without checking its
 * sign.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.hermes;

/**
 * Result code of a Hermes command; negative values are failures.
 */
public class HermesResult {

    private int result;

    public HermesResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
