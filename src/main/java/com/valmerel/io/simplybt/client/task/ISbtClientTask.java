/*
 * Declares a cancellable job made of several commands: call runs it, isRunning and isCanceled
 * report its state, cancel asks it to stop, and an optional listener follows its progress. As a
 * Callable it can also be handed to an executor, in which case the listener runs in that
 * executor's thread.
 */
package com.valmerel.io.simplybt.client.task;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;

import java.util.concurrent.Callable;

/**
 * A job made of several commands (e.g. reading all users), run in the calling thread by
 * {@link #call()}. A listener is told its start, progress and end.
 */
public interface ISbtClientTask<T> extends Callable<T> {

    /**
     * @throws IllegalStateException if the task is already running
     * @throws com.valmerel.io.simplybt.client.task.exception.SbtClientTaskCanceledException if the
     *         task was canceled
     */
    @Override
    T call() throws IllegalStateException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCmdException, SbtClientTaskException;

    boolean isRunning();

    boolean isCanceled();

    /**
     * Asks the task to stop at its next step.
     *
     * @return <code>true</code> if the request was taken
     */
    boolean cancel();

    /**
     * May return null, since setListener accepts null for no listener.
     */
    ISbtClientTaskListener getListener();

    /**
     * @param listener the listener, or <code>null</code> for none
     */
    void setListener(ISbtClientTaskListener listener);
}
