/*
 * Builds its HermesRequest with a null signature and adds no fields.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

/**
 * Asks the lock to end the session and sleep. It carries no signature and no body.
 */
public class CTSleepRequest extends HermesRequest {

    public CTSleepRequest() {
        super(null);
    }
}
