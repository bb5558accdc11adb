/*
 * Holds one single-threaded executor and turns every failure from a task call into a
 * V364SdkException.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.impl;

import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the legacy operations one at a time on a serial executor.
 */
public class LegacyTaskExecutor {
    /**
     * With one thread, queued tasks never overlap, and a task that submits to this executor and
     * waits on the result from the same thread would wait on itself.
     */
    private ExecutorService legacyServiceExecutor = Executors.newSingleThreadExecutor();

    public ExecutorService getLegacyServiceExecutor() {
        return this.legacyServiceExecutor;
    }

    /**
     * Runs the callable on the caller's thread; callers pass a lambda that submits to the executor
     * and waits on get().
     */
    public <T> T tryTask(Callable<T> task) throws V364SdkException {
        try {
            return task.call();
        } catch (V364SdkException e) {
            throw e;
        } catch (InterruptedException | ExecutionException e) {
            // An ExecutionException carries the task's own exception as its cause, so an SDK error
            // is rethrown unchanged, while anything else becomes SDK_INTERNAL_ERROR with the
            // message.
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        } catch (Exception e) {
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
        }
    }
}
