/*
 * Uploads a firmware zip to a device through the Nordic DFU library. performDfu first scans over
 * BLE for a device that advertises both the configured name and the DFU service UUID16, then
 * starts the DFU service for that address. It then polls the progress values posted by a listener
 * and forwards each one to the task listener on the main thread. The loop ends when the listener
 * marks the upload as finished, or when no progress arrives in time. The listener's callbacks and
 * the polling thread share state only through the listener's atomic fields, and completion is
 * signalled by notifying on the progress reference's monitor.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoNrfDfuDeviceIoHandler;
import com.valmerel.droid.argo.sdk.nrf.ArgoNrfDfuLogProxy;
import com.valmerel.droid.argo.sdk.nrf.ArgoNrfDfuService;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.driver.core.utils.AsyncInterchangeUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import no.nordicsemi.android.dfu.DfuController;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of the {@link IArgoNrfDfuDeviceIoHandler} interface.
 */
public class DefaultArgoNrfDfuDeviceIoHandler implements IArgoNrfDfuDeviceIoHandler {
    
    
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultArgoNrfDfuDeviceIoHandler.class);
    
    
    /**
     * Maximum time to wait for a matching device during the scan.
     */
    private static final int SCAN_TIMEOUT_MS = 15000;
    /**
     * Longest allowed gap between two progress values while the upload runs. Once it is exceeded,
     * the upload is aborted.
     */
    private static final int NRF_DFU_IO_TIMEOUT_MS = 10000;
    /**
     * Progress is reported to the task listener as a value out of this maximum.
     */
    private static final int NRF_DFU_PROGRESS_MAX = 100;
    /**
     * Retry count passed to the DFU initiator.
     */
    private static final int NRF_DFU_RETRIES = 3;
    
    /**
     * A scanned device must advertise this UUID16 in addition to matching the device name.
     */
    private static final BtUuid NRF_DFU_SERVICE_UUID16 = BtUuid.fromUuid16Value(0xFE59);
    
    
    private final String dfuDeviceName;
    private final Context appContext;
    
    private final IBtleAdapter btleAdapter;
    private final ITimestampProvider tsProvider;
    
    /**
     * Bound to the main looper, so task listener callbacks run on the main thread and not on the
     * thread that is polling.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    
    
    /**
     * Constructor.
     * 
     * @param dfuDeviceName The name of the DFU target device to upload the firmware to, cannot be {@code null} or empty
     * @param appContext The Android application {@link Context} instance used by the embedded NRF DFU library
     *                   implementation, cannot be {@code null}
     * @param btleAdapter The {@link IBtleAdapter} instance used to scan for the DFU device, cannot be {@code null}
     * @param tsProvider The {@link ITimestampProvider} instance used to measure scan and DFU upload i/o timeouts, cannot be {@code null}
     */
    public DefaultArgoNrfDfuDeviceIoHandler(
            final String dfuDeviceName,
            final Context appContext,
            final IBtleAdapter btleAdapter,
            final ITimestampProvider tsProvider) throws IllegalArgumentException {
        
        // The name must be non-empty because the scan accepts a device only when its advertised
        // name equals this value exactly.
        ArgUtils.assertStringNotEmpty(dfuDeviceName);
        ArgUtils.assertNotNull(appContext);
        ArgUtils.assertNotNull(btleAdapter);
        ArgUtils.assertNotNull(tsProvider);
        
        this.dfuDeviceName = dfuDeviceName;
        this.appContext = appContext;
        this.btleAdapter = btleAdapter;
        this.tsProvider = tsProvider;
    }
    
    /** {@inheritDoc} */
    @Override
    public void performDfu(
            final Uri nrfFwZipUri,
            final ArgoTaskProgressListener taskListener) throws IllegalArgumentException, InterruptedException, ArgoDeviceIoException {
        
        ArgUtils.assertNotNull(nrfFwZipUri);
        
        // The log listener stays registered for the whole call and is removed in the finally
        // block, whether the call succeeds or fails.
        final ArgoNrfDfuLogProxy nrfLogListener = new ArgoNrfDfuLogProxy();
        
        DfuServiceListenerHelper.registerLogListener(appContext, nrfLogListener);
        try {
            
            // ...resolve the DFU device address:
            
            final BtTypedDeviceAddress dfuDeviceAddress = doFindDfuDeviceAddress();
            // A null address means no matching device was accepted before the scan wait ended.
            // This is reported as an I/O error, not an init error.
            if (dfuDeviceAddress == null) {
                
                throw new ArgoDeviceIoException(
                        ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, ("NRF-DFU connect failed for '" + dfuDeviceName + "' (scan timeout)"));
            }
            
            // The DFU initiator takes the device address as a string.
            final String dfuDeviceAddressStr = dfuDeviceAddress.getAddress().toString();
            
            // ...start the firmware update service:
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                
                DfuServiceInitiator.createDfuNotificationChannel(appContext);
            }
            
            final ArgoNrfDfuProgressEvtHandler dfuProgressEvtHandler = new ArgoNrfDfuProgressEvtHandler();
            
            // Registered before the service is started, so events raised right after start are not
            // missed.
            DfuServiceListenerHelper.registerProgressListener(appContext,  dfuProgressEvtHandler);
            
            // The zip is given by URI only, with the path argument null. The notification is
            // disabled, and the returned controller is kept so the upload can be aborted.
            final DfuController dfuController = new DfuServiceInitiator(dfuDeviceAddressStr)
                    .setDeviceName(dfuDeviceName)
                    .setForeground(true)
                    .setNumberOfRetries(NRF_DFU_RETRIES)
                    .setDisableNotification(true)
                    .setZip(nrfFwZipUri, null)
                    .start(appContext, ArgoNrfDfuService.class);
            
            LOGGER.debug("NRF-DFU upload service started");
            
            // ...wait/evaluate the upload result:
            
            while (dfuProgressEvtHandler.dfuRunning.get()) {
                
                final Integer dfuProgress = AsyncInterchangeUtils.awaitAndClearInfo(
                        dfuProgressEvtHandler.dfuProgressRef, NRF_DFU_IO_TIMEOUT_MS, tsProvider, dfuProgressEvtHandler.dfuRunning);
                if (dfuProgress != null) {
                    
                    LOGGER.trace("NRF-DFU progress: {}", dfuProgress);
                    
                    // The post does not block the loop. The captured progress value is delivered
                    // later on the main thread.
                    this.mainThreadHandler.post(() -> taskListener.onTaskProgress(dfuProgress, NRF_DFU_PROGRESS_MAX));
                    
                    continue;
                }
                
                // Still running with no new value means nothing arrived within the timeout, for
                // example no callback at all for 10 s. The upload is then aborted and an error is
                // thrown.
                if (dfuProgressEvtHandler.dfuRunning.get()) {
                    
                    // progress timeout while upload runs
                    
                    dfuController.abort();
                    
                    LOGGER.debug("NRF-DFU upload FAILED (progress timeout)");
                    
                    throw new ArgoDeviceIoException(
                            ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC, "FAILED (progress timeout)");
                }
            }
            
            // The failure check comes before the success check. onError stores a failure without
            // setting the success flag, while an abort sets neither, which leads to the no-details
            // error below.
            final ArgoDeviceIoException dfuFailureCause = dfuProgressEvtHandler.dfuFailureRef.get();
            if (dfuFailureCause != null) {
                
                LOGGER.debug("NRF-DFU upload FAILED", dfuFailureCause);
                
                throw dfuFailureCause;
            }
            
            if (!dfuProgressEvtHandler.dfuSucceeded.get()) {
                
                LOGGER.debug("NRF-DFU upload FAILED (no details given)");
                
                throw new ArgoDeviceIoException(
                        ArgoDeviceIoFailureCode.FIRMWARE_UPD_GENERIC, "FAILED (no details given)");
            }
            
            LOGGER.debug("NRF-DFU upload completed successfully");
        }
        catch (RuntimeException | BtleAdapterException ex) {
            
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.FIRMWARE_UPD_INIT_ERROR, "failed to prepare NRF-DFU i/o stack", ex);
        }
        finally {
            
            DfuServiceListenerHelper.unregisterLogListener(appContext, nrfLogListener);
        }
    }
    
    private BtTypedDeviceAddress doFindDfuDeviceAddress() throws InterruptedException, BtleAdapterException {
        
        // Stops any scan already in progress before starting this one with its own listener.
        if (this.btleAdapter.isScanning()) {
            
            this.btleAdapter.stopAsyncScan();
        }
        
        // The matched address is placed here by the scan callback. The flag drops when the adapter
        // reports that the scan has stopped, which lets the wait end early.
        final AtomicReference<BtTypedDeviceAddress> dfuDeviceAddressRef = new AtomicReference<>(null);
        final AtomicBoolean dfuDeviceScanRunning = new AtomicBoolean(true);
        
        this.btleAdapter.startAsyncScan(new IBtleScanListener() {
            
            @Override
            public void onBtScanStarted(final IBtleAdapter btleAdapter) {
                
                LOGGER.debug("NRF-DFU device scan started");
            }
            
            @Override
            public void onBtDeviceFound(final IBtleAdapter btleAdapter, final BtleDeviceScanResult scanResult) {
                
                final IBtleAdvData adv = scanResult.getAdvData();
                final BtTypedDeviceAddress deviceAddress = scanResult.getDeviceAddress();
                
                // ...verify the device name:
                
                if (!dfuDeviceName.equals(adv.getDeviceName())) {
                    
                    return;
                }
                
                // ...verify the NRF-DFU service UUID16:
                
                final BtUuid[] advertisedUuid16Arr = adv.getServiceUuid16Arr();
                boolean dfuServiceUuidFound = false;
                // A null UUID array is treated as advertising no UUIDs, so the device is rejected.
                if (advertisedUuid16Arr != null) {
                    
                    for (final BtUuid uuid16 : advertisedUuid16Arr) {
                        
                        if (NRF_DFU_SERVICE_UUID16.equals(uuid16)) {
                            
                            dfuServiceUuidFound = true;
                            
                            break;
                        }
                    }
                }
                
                if (!dfuServiceUuidFound) {
                    
                    LOGGER.debug("rejected device {} (NRF-DFU service UUID16 mismatch)", deviceAddress);
                    
                    return;
                }
                
                // ...good to go:
                
                LOGGER.debug("NRF-DFU device found: {}", deviceAddress);
                
                // Publishes the match and wakes the thread waiting in doFindDfuDeviceAddress.
                AsyncInterchangeUtils.setAndNotifyInfo(dfuDeviceAddressRef, deviceAddress);
            }
            
            @Override
            public void onBtScanStopped(final IBtleAdapter btleAdapter) {
                
                LOGGER.debug("NRF-DFU device scan stopped");
                
                dfuDeviceScanRunning.set(false);
            }
        });
        
        // Returns null when nothing matched before the timeout or before the scan stopped.
        final BtTypedDeviceAddress resultAddress = AsyncInterchangeUtils.awaitAndClearInfo(
                dfuDeviceAddressRef, SCAN_TIMEOUT_MS, tsProvider, dfuDeviceScanRunning);
        
        // The scan is stopped only if it is still running. When the adapter has already stopped
        // it, it is left alone.
        if (dfuDeviceScanRunning.get()) {
            
            this.btleAdapter.stopAsyncScan();
        }
        
        return resultAddress;
    }
    
    
    /**
     * Receives the DFU library's callbacks and turns them into the shared state that performDfu
     * polls. Only progress, completion, abort and error change state. The other callbacks only
     * log.
     */
    private static class ArgoNrfDfuProgressEvtHandler implements DfuProgressListener {
        
        
        /**
         * Starts as true so the wait loop in performDfu runs before any callback arrives.
         */
        protected final AtomicBoolean dfuRunning = new AtomicBoolean(true);
        protected final AtomicBoolean dfuSucceeded = new AtomicBoolean(false);
        
        /**
         * Holds at most one pending progress value, which the poll loop clears after it reads it.
         */
        protected final AtomicReference<Integer> dfuProgressRef = new AtomicReference<Integer>(null);
        protected final AtomicReference<ArgoDeviceIoException> dfuFailureRef = new AtomicReference<ArgoDeviceIoException>(null);
        
        
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU connecting: {}", deviceAddress);
        }
        
        @Override
        public void onDeviceConnected(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU connected: {}", deviceAddress);
        }
        
        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU starting: {}", deviceAddress);
        }
        
        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU started: {}", deviceAddress);
        }
        
        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU enabling DFU mode: {}", deviceAddress);
        }
        
        @Override
        public void onProgressChanged(
                final String deviceAddress,
                final int percent,
                final float speed,
                final float avgSpeed,
                final int currentPart,
                final int partsTotal) {
            
            LOGGER.trace("NRF-DFU progress ({},{},{},{},{},{})", deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            
            final Integer lastProgress = this.dfuProgressRef.get();
            // Only a value above the one still pending replaces it. For example, with 40 pending,
            // 35 and 40 are skipped and 41 replaces it. Once the loop has cleared the pending
            // value, any value is accepted.
            if ((lastProgress != null) && (percent <= lastProgress)) {
                
                // skip progress values not above the pending one:
                
                return;
            }
            
            AsyncInterchangeUtils.setAndNotifyInfo(this.dfuProgressRef, percent);
        }
        
        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU validating firmware: {}", deviceAddress);
        }
        
        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU disconnecting: {}", deviceAddress);
        }
        
        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU disconnected: {}", deviceAddress);
        }
        
        @Override
        public void onDfuCompleted(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU completed: {}", deviceAddress);
            
            // The success flag is set before the running flag drops, so the loop sees it once it
            // leaves.
            this.dfuSucceeded.set(true);
            
            doSetUploadFinished();
        }
        
        @Override
        public void onDfuAborted(final String deviceAddress) {
            
            LOGGER.debug("NRF-DFU aborted: {}", deviceAddress);
            
            // An abort sets neither success nor failure, so performDfu reports it as a failure
            // with no details.
            doSetUploadFinished();
        }

        @Override
        public void onError(
                final String deviceAddress,
                final int error,
                final int errorType,
                final String message) {
            
            LOGGER.warn("NRF-DFU error ({},{},{},{})", deviceAddress, error, errorType, message);
            
            final StringBuilder bldFailureText = new StringBuilder("NRF-DFU failed");
            
            // The message holds the error type, the error code and the library's message text.
            bldFailureText.append(" - et: ").append(errorType).append(", ec: ").append(error).append(", details: ").append(message);
            
            final ArgoDeviceIoException dfuFailure = new ArgoDeviceIoException(
                    ArgoDeviceIoFailureCode.FIRMWARE_UPD_IO_ERROR, bldFailureText.toString());
            
            // Stored before the running flag drops, so performDfu finds the failure once its loop
            // ends.
            this.dfuFailureRef.set(dfuFailure);
            
            doSetUploadFinished();
        }
        
        private void doSetUploadFinished() {
            
            // Clears the running flag and then wakes any thread waiting on the progress
            // reference's monitor. The poll loop can then re-check the flag instead of waiting out
            // the full timeout.
            this.dfuRunning.set(false);
            
            synchronized (this.dfuProgressRef) {
                
                this.dfuProgressRef.notifyAll();
            }
        }
        
    }
    
}
