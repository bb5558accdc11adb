package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;

import java.util.concurrent.Future;

/**
 * An i/o task run against a connected ArgoDevice.
 *
 * @param <R> the task result type.
 */
public interface IArgoDeviceIoTask<R> {

    /**
     * Submits the task to the device i/o executor.
     *
     * @return the task future; canceling it also cancels the running device command.
     */
    Future<R> submit();

    /**
     * Runs the task on the calling thread.
     *
     * @return the task result.
     * @throws ArgoDeviceIoException if the task fails.
     */
    R call() throws ArgoDeviceIoException;
}
