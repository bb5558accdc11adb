/*
 * Provides the shared run cycle for client tasks. call() refuses overlapping runs, notifies a
 * listener, hands the work to doCall() and resets its state afterwards on every path. Subclasses
 * poll checkCancelled() between steps and report progress through fireTaskProgress(). cancel()
 * only sets a flag, which the next poll turns into an exception. Listener callbacks are wrapped so
 * that a RuntimeException thrown by a listener is logged instead of reaching the task.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.ISbtClientTask;
import com.valmerel.io.simplybt.client.task.ISbtClientTaskListener;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskCanceledException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Base implementation of ISbtClientTask.
 */
public abstract class AbstractSbtClientTask<T> implements ISbtClientTask<T> {

    protected static final String LOGGER_NAME = ISbtClientTask.class.getName();
    private static final Logger LOGGER = LoggerFactory.getLogger(LOGGER_NAME);

    /**
     * Atomic flags and reference let cancel(), setListener() and the state queries observe and
     * change state from any thread while call() runs.
     */
    protected final AtomicBoolean canceled = new AtomicBoolean(false);
    protected final AtomicBoolean running = new AtomicBoolean(false);
    protected final AtomicReference<ISbtClientTaskListener> listenerRef = new AtomicReference<>(null);

    @Override
    public boolean isRunning() {
        return running.get();
    }

    @Override
    public boolean isCanceled() {
        return canceled.get();
    }

    @Override
    public boolean cancel() {
        // Always returns true. A cancel issued before call() stays set, so the first
        // checkCancelled() in doCall() throws. A cancel issued after the last check has no effect
        // and is cleared in the finally block.
        canceled.set(true);
        return true;
    }
    
    @Override
    public T call() throws IllegalStateException, InterruptedException, SbtClientNotConnectedException, 
    		SbtClientCmdException, SbtClientTaskException {
    	
        // getAndSet checks and claims the flag in one atomic step, so of two concurrent callers
        // only one passes. This throw sits outside the try, so it skips the finally block and
        // leaves the running task's flags and events untouched.
        if (running.getAndSet(true)) {
            throw new IllegalStateException("already running");
        }
        
        try {
            LOGGER.debug("task started");
            fireTaskStarted();
            return doCall();
        } catch (RuntimeException e) {
        	throw new SbtClientTaskException("internal task error", e);
        } finally {
        	// Runs on success and failure alike: the task can be started again, a pending cancel
        	// is discarded so the next run starts clean, and the finished event fires even when an
        	// exception is leaving call().
        	running.set(false);
        	canceled.set(false);
        	fireTaskFinished();
        	LOGGER.debug("task finished");
        }
    }
    
    protected abstract T doCall() throws InterruptedException, SbtClientNotConnectedException, 
    		SbtClientCmdException, SbtClientTaskException;

    @Override
    public ISbtClientTaskListener getListener() {
        return listenerRef.get();
    }

    @Override
    public void setListener(ISbtClientTaskListener listener) {
        this.listenerRef.set(listener);
    }

    /**
     * Checks for cancellation.
     * @throws SbtClientTaskCanceledException if the task has been canceled
     * @see #canceled
     * @see #cancel()
     */
    protected void checkCancelled() throws SbtClientTaskCanceledException {
        if (isCanceled()) {
            throw new SbtClientTaskCanceledException();
        }
    }

    private void fireTaskStarted() {
        // The listener is read once into a local, so a concurrent setListener() cannot swap it
        // between the null check and the call.
        final ISbtClientTaskListener listener = this.listenerRef.get();
        if (listener == null) {
            return;
        }
        try {
            listener.onTaskStarted();
        } catch (RuntimeException e) { // be defensive, don't allow broken client listeners interrupt the task
            LOGGER.warn("TaskStarted event dispatching failed", e);
        }
    }

    private void fireTaskFinished() {
        final ISbtClientTaskListener listener = this.listenerRef.get();
        if (listener == null) {
            return;
        }
        try {
            listener.onTaskFinished();
        } catch (RuntimeException e) { // be defensive, don't allow broken client listeners interrupt the task
            LOGGER.warn("TaskFinished event dispatching failed", e);
        }
    }

    protected void fireTaskProgress(int current, int total) {

        // Both values are checked before the listener lookup, so invalid progress throws even when
        // no listener is set.
        ArgUtils.assertUInt(current);
        ArgUtils.assertUInt(total);
        
        final ISbtClientTaskListener listener = this.listenerRef.get();
        if (listener == null) {
            return;
        }
        try {
            listener.onTaskProgress(current, total);
        } catch (RuntimeException e) { // be defensive, don't allow broken client listeners interrupt the task
            LOGGER.warn("TaskProgress event dispatching failed", e);
        }
    }
}
