/*
 * Wraps the platform advertiser for one server session and turns its callback-based start into a
 * call that blocks. startAdvertising resets the shared result, records the advertiser and asks the
 * platform to start. The platform callback stores success or the failure code in startResultRef,
 * and awaitStartResult takes it from there. stopAdvertising clears the pending flag and stops at
 * most once per start, using the same callback instance that started it.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.driver.core.utils.AsyncInterchangeUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts and stops the advertising of one server session and hands the asynchronous start result
 * to the thread waiting for it.
 */
public class AndroidBtleAdvHelper {

    /**
     * Start result of a successful start, beside the AdvertiseCallback failure codes.
     */
    public static final int START_RESULT_SUCCESS = 0;

    /**
     * Logs stop failures, which are not thrown.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AndroidBtleAdvHelper.class);

    private final ITimestampProvider unixTsProvider;
    private final AdvertiseSettings advertiseSettings;
    private final AdvertiseData advData;

    /* null when no scan response is sent */
    private final AdvertiseData scanRespData;

    /**
     * A single callback instance is kept because the platform identifies the advertising set to
     * stop by the callback that started it.
     */
    private final AdvertiseCallback advertiseCallback = new AdvertiseCallbackHandler();
    /**
     * Holds the start result: null until a callback arrives, then 0 or a platform failure code.
     */
    private final AtomicReference<Integer> startResultRef = new AtomicReference<>(null);
    /**
     * Passed to the wait as its pending flag; true from startAdvertising until stopAdvertising.
     */
    private final AtomicBoolean startPending = new AtomicBoolean(false);
    /**
     * Advertiser of the current start, or null before any start and after a stop.
     */
    private final AtomicReference<BluetoothLeAdvertiser> advertiserRef = new AtomicReference<>(null);

    public AndroidBtleAdvHelper(final ITimestampProvider unixTsProvider,
                                final AdvertiseSettings advertiseSettings,
                                final AdvertiseData advData,
                                final AdvertiseData scanRespData) throws IllegalArgumentException {
        ArgUtils.assertNotNull(unixTsProvider);
        ArgUtils.assertNotNull(advertiseSettings);
        ArgUtils.assertNotNull(advData);

        this.unixTsProvider = unixTsProvider;
        this.advertiseSettings = advertiseSettings;
        this.advData = advData;
        this.scanRespData = scanRespData;
    }

    /**
     * Asks the platform to start; the result arrives through {@link #awaitStartResult(int)}.
     */
    public void startAdvertising(final BluetoothLeAdvertiser btLeAdvertiser) throws IllegalArgumentException {
        ArgUtils.assertNotNull(btLeAdvertiser);

        // The reset must come before the platform call: the callback can arrive on another thread
        // before startAdvertising returns, and a later reset would erase that result.
        this.startResultRef.set(null);
        this.startPending.set(true);
        this.advertiserRef.set(btLeAdvertiser);

        // The overload without scan response data is used when no scan response was configured.
        if (this.scanRespData == null) {
            btLeAdvertiser.startAdvertising(this.advertiseSettings, this.advData, this.advertiseCallback);
        } else {
            btLeAdvertiser.startAdvertising(this.advertiseSettings, this.advData, this.scanRespData, this.advertiseCallback);
        }
    }

    /**
     * @return {@link #START_RESULT_SUCCESS}, an AdvertiseCallback failure code, or null if no result
     *         came within the timeout
     */
    public Integer awaitStartResult(final int timeoutMs) throws IllegalArgumentException, InterruptedException {
        // For example, awaitStartResult(3000) returns 0 once onStartSuccess has fired, a platform
        // failure code after onStartFailure, or null if neither fired within 3000 ms.
        return AsyncInterchangeUtils.awaitAndClearInfo(this.startResultRef, timeoutMs, this.unixTsProvider, this.startPending);
    }

    /**
     * Stops advertising started by {@link #startAdvertising}; does nothing otherwise.
     */
    public void stopAdvertising() {
        // Cleared before the platform call, so the pending flag given to the wait no longer holds.
        this.startPending.set(false);

        // getAndSet makes repeated calls stop the platform advertiser only once; a second call
        // finds null and returns.
        final BluetoothLeAdvertiser btLeAdvertiser = this.advertiserRef.getAndSet(null);
        if (btLeAdvertiser == null) {
            return;
        }

        try {
            btLeAdvertiser.stopAdvertising(this.advertiseCallback);
        } catch (RuntimeException e) {
            // The adapter may already be off, which ends advertising anyway.
            LOGGER.info("FAILED to stop advertising", e);
        }
    }

    private class AdvertiseCallbackHandler extends AdvertiseCallback {

        @Override
        public void onStartSuccess(final AdvertiseSettings settingsInEffect) {
            // Success is recorded as 0, which the waiting thread compares with
            // START_RESULT_SUCCESS.
            AsyncInterchangeUtils.setAndNotifyInfo(startResultRef, START_RESULT_SUCCESS);
        }

        @Override
        public void onStartFailure(final int errorCode) {
            // The platform's advertise failure codes are positive, so they never equal
            // START_RESULT_SUCCESS.
            AsyncInterchangeUtils.setAndNotifyInfo(startResultRef, errorCode);
        }
    }
}
