/*
 * Holds one SLIP server session at a time in sessionRef, on top of an Android Bluetooth adapter.
 * start runs its checks in turn: the adapter must be on, it must be able to advertise, and it must
 * have the advertise permission when the context requires it. Only then does start have the
 * session factory build a session, initialise it and store it. stop clears sessionRef and closes
 * the session it held. isRunning reads sessionRef without locking and asks the stored session
 * whether it is active. An adapter state receiver is registered on the app context at
 * construction, and it calls stop when the adapter switches off while a session is running.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleSlipServerListener;
import com.valmerel.io.btle.api.core.BtleSlipServerSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotPermittedException;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotSupportedException;
import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServer;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerContext;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerSession;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerSessionFactory;
import com.valmerel.io.btle.driver.android.utils.AbstractBtleAndroidAdapterStateChangedReceiver;
import com.valmerel.io.btle.driver.android.utils.BtleAndroidPermissionUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAndroidBtleSlipServer implements IAndroidBtleSlipServer {

    public static final int MIN_SDK_VERSION = 21;

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAndroidBtleSlipServer.class);

    // === DEPS ===

    protected final IAndroidBtleSlipServerContext serverContext;
    protected final IAndroidBtleSlipServerSessionFactory serverSessionFactory;

    // === STATE ===

    protected final AndroidBtleServerAdapterStateWatcher adapaterStateWatcher;
    /**
     * Holds the live session, or null when stopped. It is set only after init succeeds and is
     * swapped back to null by stop, so isRunning can read it without taking the lock.
     */
    protected final AtomicReference<IAndroidBtleSlipServerSession> sessionRef;

    // ~~~ CTOR and INITIALIZATION ~~~

    public DefaultAndroidBtleSlipServer(final IAndroidBtleSlipServerContext serverContext,
                                        final IAndroidBtleSlipServerSessionFactory serverSessionFactory)
            throws IllegalArgumentException {

        this.adapaterStateWatcher = new AndroidBtleServerAdapterStateWatcher();
        this.sessionRef = new AtomicReference<>();

        ArgUtils.assertNotNull(serverContext);
        ArgUtils.assertNotNull(serverSessionFactory);

        this.serverContext = serverContext;

        // Registers the receiver as soon as serverContext is set. From here on, an adapter
        // switch-off can reach stop, which reads only sessionRef and never touches
        // serverSessionFactory.
        this.adapaterStateWatcher.register(this.serverContext.getAndroidAppContext());

        this.serverSessionFactory = serverSessionFactory;
    }

    // === PUBLIC ===

    /**
     * @{ IAndroidBtleSlipServer }
     */
    @Override
    public boolean isRunning() {
        // A stored session that has gone inactive counts as not running, so a later start may
        // replace it.
        final IAndroidBtleSlipServerSession session = this.sessionRef.get();
        if (session == null) {
            return false;
        }
        else {
            return session.isActive();
        }
    }

    /**
     * @{ IAndroidBtleSlipServer }
     */
    @Override
    public synchronized void start(final IAndroidBtleAdapter adapter,
                                   final BtleSlipServerSettings settings,
                                   final IBtleSlipServerListener listener)
            throws IllegalArgumentException, IllegalStateException, BtleSlipServerStartFailedException {

        ArgUtils.assertNotNull(adapter);
        ArgUtils.assertNotNull(listener);
        ArgUtils.assertNotNull(settings);

        // Checked inside the synchronized start, so two concurrent starts cannot both pass this
        // check, and a stop from the adapter watcher waits for the lock.
        if (this.isRunning()) {
            throw new IllegalStateException("already running");
        }

        LOGGER.trace("starting..");

        final BluetoothAdapter androidBtAdapter = adapter.getAndroidBtAdapter();

        // The checks run in this order, so a disabled adapter is reported as not powered even if
        // it also lacks advertising support or permission. Each failure is wrapped in
        // BtleSlipServerStartFailedException with the specific cause.
        if (!androidBtAdapter.isEnabled()) {
            throw new BtleSlipServerStartFailedException(
                    2,
                    new BtleAdapterNotPoweredException("BT disabled"));
        }

        if (!androidBtAdapter.isMultipleAdvertisementSupported()) {
            throw new BtleSlipServerStartFailedException(
                    2,
                    new BtleAdapterOpNotSupportedException("LeAdvertiser not supported by device"));
        }

        // The permission is checked only when the context says it is required, as decided by
        // whoever built the context.
        if (serverContext.isBtAdvertisePermissionRequired()) {
            if (!BtleAndroidPermissionUtils.isBtAdvertisePermissionGranted(serverContext.getAndroidAppContext())) {
                throw new BtleSlipServerStartFailedException(
                        2,
                        new BtleAdapterOpNotPermittedException("BLUETOOTH_ADVERTISE permission needed"));
            }
        }

        final IAndroidBtleSlipServerSession session = this.serverSessionFactory
                .createSlipServerSession(adapter, this.serverContext, settings, listener);

        // init runs before the session is published, so if it throws, sessionRef keeps its
        // previous value and the failed session is never reported as running.
        session.init();
        this.sessionRef.set(session);

        LOGGER.trace("started");
    }

    /**
     * @{ IAndroidBtleSlipServer }
     */
    @Override
    public synchronized void stop() {
        // getAndSet clears the reference before closing, so a second stop, or a watcher-triggered
        // stop after a manual one, finds null and returns without closing twice.
        final IAndroidBtleSlipServerSession previousSession = this.sessionRef.getAndSet(null);

        if (previousSession == null) {
            return;
        }

        LOGGER.trace("stopping..");

        previousSession.close();

        LOGGER.trace("stopped");
    }

    /**
     * @{ IAndroidBtleSlipServer }
     */
    @Override
    public boolean isSupported() {
        // Always true, since the platform requirements are checked by start instead.
        return true;
    }

    // ~~~ INNER CLASSES ~~~

    private class AndroidBtleServerAdapterStateWatcher extends AbstractBtleAndroidAdapterStateChangedReceiver {

        /**
         * Reacts only to the STATE_OFF transition; every other adapter state is ignored.
         */
        @Override
        protected void onBtAdapterStateChanged(final Context context,
                                               final Intent intent,
                                               final int nowState) {
            if (nowState != BluetoothAdapter.STATE_OFF) {
                return;
            }

            if (!DefaultAndroidBtleSlipServer.this.isRunning()) {
                // not running - nothing needed
                return;
            }

            // server is running and adapter just turned off
            LOGGER.debug("detected BT adapter state change, stopping server");
            // stop is synchronized on the outer server, so this waits for any start in progress to
            // finish before it clears and closes that session.
            DefaultAndroidBtleSlipServer.this.stop();
        }
    }

}
