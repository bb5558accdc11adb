/*
 * Combines Callable with state queries and a listener: isRunning and isCanceled report where the
 * task stands, and a listener set before call receives the start, progress and end. Because call
 * runs in the caller's thread, the commands and the listener callbacks share that thread, and a
 * slow listener delays the task.
 */
package com.valmerel.io.csr.client.task;

import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.task.exception.CsrClientTaskException;

import java.util.concurrent.Callable;

/**
 * A job made of several CSR commands (e.g. a firmware upload), run in the calling thread by
 * {@link #call()}. A listener is told its start, progress and end.
 */
public interface ICsrClientTask<T> extends Callable<T> {

    /**
     * @throws IllegalStateException if the task is already running
     * @throws com.valmerel.io.csr.client.task.exception.CsrClientTaskCanceledException if the task
     *         was canceled
     */
    @Override
    T call() throws IllegalStateException, InterruptedException, CsrClientNotConnectedException,
            CsrClientCmdException, CsrClientTaskException;

    /**
     * Reflects whether call is currently in progress, which is the condition under which a second
     * call is refused.
     */
    boolean isRunning();

    boolean isCanceled();

    /**
     * Asks the task to stop at its next step.
     *
     * @return <code>true</code> if the request was taken
     */
    boolean cancel();

    ICsrClientTaskListener getListener();

    /**
     * @param listener the listener, or <code>null</code> for none
     */
    void setListener(ICsrClientTaskListener listener);
}
