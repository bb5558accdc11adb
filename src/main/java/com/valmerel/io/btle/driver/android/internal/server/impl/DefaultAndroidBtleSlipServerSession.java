/*
 * Runs one BLE server session. init() looks up the adapter's LE advertiser, builds a GATT I/O
 * handler through the factory, starts advertising through the helper and blocks up to
 * STARTUP_TIMEOUT_MS for the start result, then marks the session active and dispatches a started
 * event. Any failure during init() unwinds through internalClose(), which closes the I/O handler,
 * stops advertising, clears the active flag and dispatches a stopped event; the failure is then
 * rethrown as BtleSlipServerStartFailedException. init() and close() are synchronized on the
 * instance and return at once when the session is already in the target state, while isActive()
 * reads the flag without locking.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.BluetoothLeAdvertiser;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.core.BtleSlipServerSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerContext;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerEvtDispatcher;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerGattIoHandler;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerGattIoHandlerFactory;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerSession;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAndroidBtleSlipServerSession implements IAndroidBtleSlipServerSession {
    /**
     * Upper bound, in milliseconds, that init() blocks waiting for the advertiser's start result;
     * a null result after this wait is treated as a timeout.
     */
    public static final int STARTUP_TIMEOUT_MS = 5000;

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAndroidBtleSlipServerSession.class);

    private final IAndroidBtleSlipServerContext serverContext;

    private final BtleSlipServerSettings settings;

    private final AndroidBtleAdvHelper advHelper;

    private final IAndroidBtleSlipServerEvtDispatcher evtDispatcher;

    private final IAndroidBtleSlipServerGattIoHandlerFactory gattIoHandlerFactory;

    /**
     * Set to true only after advertising has confirmed success and back to false by
     * internalClose(); atomic so isActive() can read it without taking the instance lock.
     */
    private final AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Holds the I/O handler created by init(); internalClose() takes it out with getAndSet(null),
     * so repeated cleanup closes a given handler only once.
     */
    private final AtomicReference<IAndroidBtleSlipServerGattIoHandler> gattIoHandlerRef =
            new AtomicReference<>(null);

    public DefaultAndroidBtleSlipServerSession(
            final IAndroidBtleSlipServerContext serverContext,
            final BtleSlipServerSettings settings,
            final IAndroidBtleSlipServerGattIoHandlerFactory gattIoHandlerFactory,
            final AndroidBtleAdvHelper advHelper,
            final IAndroidBtleSlipServerEvtDispatcher evtDispatcher
    ) throws IllegalArgumentException {
        ArgUtils.assertNotNull(serverContext);
        ArgUtils.assertNotNull(settings);
        ArgUtils.assertNotNull(gattIoHandlerFactory);
        ArgUtils.assertNotNull(advHelper);
        ArgUtils.assertNotNull(evtDispatcher);

        this.serverContext = serverContext;
        this.settings = settings;
        this.gattIoHandlerFactory = gattIoHandlerFactory;
        this.advHelper = advHelper;
        this.evtDispatcher = evtDispatcher;
    }

    @Override
    public boolean isActive() {
        return active.get();
    }

    @Override
    public synchronized void init() throws BtleSlipServerStartFailedException {
        // A second init() on a running session does nothing and does not restart advertising.
        if (active.get()) {
            return;
        }

        try {
            LOGGER.trace("initializing..");

            // A null advertiser is taken as Bluetooth being off and reported as start-failure
            // status 2, wrapping a not-powered cause.
            final BluetoothLeAdvertiser btAdv =
                    evtDispatcher.getAdapter().getAndroidBtAdapter().getBluetoothLeAdvertiser();
            if (btAdv == null) {
                throw new BtleSlipServerStartFailedException(
                        2,
                        new BtleAdapterNotPoweredException("BT disabled (got null LeAdvertiser)")
                );
            }


            final IAndroidBtleSlipServerGattIoHandler ioHandler =
                    this.gattIoHandlerFactory.createSlipServerGattIoHandler(
                            this.serverContext,
                            this.settings.getGattConfiguration(),
                            this.settings.getConnectionSettings(),
                            this.evtDispatcher
                    );

            // Stored before advertising starts so that, if advertising fails, internalClose() in
            // the catch block can still find and close this handler.
            this.gattIoHandlerRef.set(ioHandler);

            internalStartAdv(btAdv);

            // The flag is set only after advertising succeeded, and the started event follows it,
            // so listeners see isActive() as true.
            active.set(true);
            LOGGER.trace("up and running");

            //dispatch STARTED event
            evtDispatcher.dispatchServerStartedEvent();
        }
        catch (final BtleSlipServerStartFailedException ex) {
            // Exceptions already of the session's own type are rethrown unchanged after cleanup
            // and keep their status; any other runtime error is wrapped below with status 1.
            this.internalClose();
            throw ex;
        }
        catch (final RuntimeException ex) {
            this.internalClose();
            throw new BtleSlipServerStartFailedException(
                    1,
                    "internal error while initializing server session",
                    ex
            );
        }
    }

    @Override
    public synchronized void close()  {
        // Closing an inactive session does nothing, so no second stopped event goes out; a failed
        // init() cleans up by calling internalClose() directly instead.
        if (!active.get()) {
            return;
        }

        LOGGER.trace("closing..");

        this.internalClose();

        LOGGER.trace("closed..");
    }

    private void internalStartAdv(final BluetoothLeAdvertiser btLeAdvertiser)
            throws BtleSlipServerStartFailedException {
        ArgUtils.assertNotNull(btLeAdvertiser);

        LOGGER.trace("starting server advertising..");

        // Starting is asynchronous: the helper's callback delivers the result code, which
        // awaitStartResult collects below.
        this.advHelper.startAdvertising(btLeAdvertiser);

        final Integer advSrtResult;
        try {
            //blocking API call!
            advSrtResult = this.advHelper.awaitStartResult(STARTUP_TIMEOUT_MS);
        }
        catch (InterruptedException e) {
            throw new BtleSlipServerStartFailedException(
                    3,
                    "interrupted while waiting for startAdvertising() result",
                    e
            );
        }

        // A null result from the helper means no answer arrived within STARTUP_TIMEOUT_MS, which
        // is reported as status 1.
        if (advSrtResult == null) {
            throw new BtleSlipServerStartFailedException(
                    1,
                    "timeout while waiting for startAdvertising() result"
            );
        }

        //0 means advertising started successfully
        if (advSrtResult.intValue() != 0) {
            throw this.doHandleStartAdvFailed(advSrtResult);
        }

        LOGGER.trace("server advertising started");
    }

    /**
     * Maps a nonzero advertise callback code to a start-failure exception. Feature-unsupported
     * gives status 11 and data-too-large gives status 10; every other code, including unlisted
     * ones, keeps the default status 1 with the raw code in the message. For example,
     * data-too-large yields status 10 and a message ending in "(adv data too large)".
     */
    private BtleSlipServerStartFailedException doHandleStartAdvFailed(final int startAdvRc) {
        String statusDetail = "startAdvertising() FAILED with: "+startAdvRc;
        int status = 1;

        switch (startAdvRc) {
            case AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED:
                status = 1;
                break;

            case AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR:
                status = 1;
                break;

            case AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                status = 1;
                break;

            case AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                statusDetail += " (unsupported feature)";
                status = 11;
                break;

            case AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE:
                statusDetail += " (adv data too large)";
                status = 10;
                break;
        }

        return new BtleSlipServerStartFailedException(status, statusDetail);
    }

    private void internalClose() {
        // getAndSet(null) clears the reference before closing, so a repeated internalClose() skips
        // the handler.
        final IAndroidBtleSlipServerGattIoHandler ioHandler = this.gattIoHandlerRef.getAndSet(null);
        if (ioHandler != null) {
            ioHandler.close();
        }

        // Advertising is stopped and the stopped event is dispatched even when init() failed
        // before advertising started.
        this.advHelper.stopAdvertising();

        active.set(false);

        this.evtDispatcher.dispatchServerStoppedEvent();
    }
}
