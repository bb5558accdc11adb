/*
 * Wraps the platform service's HTTPS check in a Callable so it can run on an executor, and any
 * exception from that check passes straight through call.
 */
package com.valmerel.v364sdk.internal.services.validationservice.task;

import com.valmerel.v364sdk.core.model.v364.V364;

import java.util.concurrent.Callable;

public class CheckHttpsTask implements Callable<Boolean> {

    private V364 v364;

    public CheckHttpsTask(V364 v364) {
        this.v364 = v364;
    }

    @Override
    public Boolean call() throws Exception {
        return this.v364.getiPlatformService().isHttps();
    }
}
