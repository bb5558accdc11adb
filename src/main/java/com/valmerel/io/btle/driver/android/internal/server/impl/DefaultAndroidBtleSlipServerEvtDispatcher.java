/*
 * Delivers server lifecycle events to a listener by posting each call as a Runnable to an Android
 * Handler, so the listener runs on that handler's thread rather than the caller's. Every event
 * carries the adapter given at construction, and client-connected events also carry the
 * connection. Posting failures are logged and swallowed, so callers are never told that an event
 * was lost.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.os.Handler;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleSlipServerConnection;
import com.valmerel.io.btle.api.IBtleSlipServerListener;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerEvtDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAndroidBtleSlipServerEvtDispatcher implements IAndroidBtleSlipServerEvtDispatcher {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAndroidBtleSlipServerEvtDispatcher.class);

    // === DEPS ===

    private final IBtleSlipServerListener listener;

    private final IAndroidBtleAdapter adapter;
    /**
     * Decides which thread the listener calls run on. Its message queue runs posted events in the
     * order they were posted.
     */
    private final Handler androidHandler;

    // ~~~ CTOR and INITIALIZATION ~~~

    public DefaultAndroidBtleSlipServerEvtDispatcher(final IBtleSlipServerListener listener,
                                                     final IAndroidBtleAdapter adapter,
                                                     final Handler androidHandler)
            throws IllegalArgumentException {

        ArgUtils.assertNotNull(listener);
        ArgUtils.assertNotNull(adapter);
        ArgUtils.assertNotNull(androidHandler);

        this.listener = listener;
        this.adapter = adapter;
        this.androidHandler = androidHandler;
    }

    // === PUBLIC ===

    /**
     * @{ IBtleSlipServerEvtDispatcher }
     */
    @Override
    public IAndroidBtleAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * @{ IBtleSlipServerEvtDispatcher }
     */
    @Override
    public void dispatchServerStartedEvent() {
        this.doDispatchServerEvent(new Runnable() {
            @Override
            public void run() {
                DefaultAndroidBtleSlipServerEvtDispatcher.this.listener.onServerStarted(DefaultAndroidBtleSlipServerEvtDispatcher.this.adapter );
            }
        });
    }

    /**
     * @{ IBtleSlipServerEvtDispatcher }
     */
    @Override
    public void dispatchServerStoppedEvent() {
        this.doDispatchServerEvent(new Runnable() {
            @Override
            public void run() {
                DefaultAndroidBtleSlipServerEvtDispatcher.this.listener.onServerStopped(DefaultAndroidBtleSlipServerEvtDispatcher.this.adapter);
            }
        });
    }

    /**
     * @{ IBtleSlipServerEvtDispatcher }
     */
    @Override
    public void dispatchClientConnectedEvent(final IBtleSlipServerConnection conn)
            throws IllegalArgumentException {

        // conn is captured by the Runnable and reaches the listener later, when the handler runs
        // the task, not during this call.
        this.doDispatchServerEvent(new Runnable() {
            @Override
            public void run() {
                DefaultAndroidBtleSlipServerEvtDispatcher.this.listener.onClientConnected(
                        DefaultAndroidBtleSlipServerEvtDispatcher.this.adapter,
                        conn);
            }
        });
    }

    // === PROTECTED ===

    protected void doDispatchServerEvent(final Runnable eventTask) {

        // Guards the protected entry point, which subclasses may call; the public dispatch methods
        // always pass a new Runnable.
        if (eventTask == null) {
            return;
        }

        try {
            // Handler.post returns false when the message cannot be queued, usually because its
            // Looper is exiting. The event is then dropped with only a warning.
            final boolean submitSuccess = this.androidHandler.post(eventTask);

            if (!submitSuccess) {
                LOGGER.warn("FAILED to dispatch server event (post returned false)");
            }
        }
        catch (RuntimeException e) {
            // A RuntimeException from posting is only logged as well, so dispatching never throws
            // to its caller.
            LOGGER.warn("FAILED to dispatch server event", e);
        }

    }
}
