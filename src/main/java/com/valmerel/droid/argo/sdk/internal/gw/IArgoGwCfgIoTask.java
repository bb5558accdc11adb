package com.valmerel.droid.argo.sdk.internal.gw;

import com.valmerel.droid.argo.sdk.api.gw.ArgoGatewayIoException;

import java.util.concurrent.Future;

/**
 * An i/o task run against a connected ArgoGateway.
 *
 * @param <R> the task result type.
 */
public interface IArgoGwCfgIoTask<R> {

    /**
     * Submits the task to the gateway i/o executor.
     *
     * @return the task future; canceling it stops the task at its next check.
     */
    Future<R> submit();

    /**
     * Runs the task on the calling thread.
     *
     * @return the task result.
     * @throws ArgoGatewayIoException if the task fails.
     */
    R call() throws ArgoGatewayIoException;
}
