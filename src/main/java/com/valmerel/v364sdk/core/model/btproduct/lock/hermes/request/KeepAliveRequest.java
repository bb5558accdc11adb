/*
 * Request carrying a signature and a timeout in seconds.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class KeepAliveRequest extends HermesRequest {
    /**
     * Package-private, so classes in this package can change it after construction.
     */
    int timeoutSec;

    public KeepAliveRequest(String signature, int timeoutSec) {
        super(signature);
        this.timeoutSec = timeoutSec;
    }

    public int getTimeoutSec() {
        return this.timeoutSec;
    }
}
