/*
 * Manages connecting to a device and tracks which device is currently connected. connect and
 * reconnect queue operation objects on a single-thread executor, so device I/O runs one operation
 * at a time in submission order. The blocking variants wait on the returned future and turn every
 * failure into ArgoDeviceConnectException. The connected-device reference is handed to each queued
 * operation and read back by getConnected, which drops it once the device reports it is no longer
 * connected.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.internal.device.IArgoDeviceMgr;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Default implementation of the {@link IArgoDeviceMgr} interface. Hosts a single-worker
 * executor service used for blocking device I/O operations.
 */
public class DefaultArgoDeviceMgr implements IArgoDeviceMgr {
    
    
    /**
     * With a single worker, a connect and a reconnect queued close together run one after the
     * other, never at the same time.
     */
    private final ExecutorService deviceIoService = Executors.newSingleThreadExecutor();
    /**
     * Shared with every queued connect and reconnect operation. getConnected reads it and clears
     * it.
     */
    private final AtomicReference<SbtArgoDevice> connectedDeviceRef = new AtomicReference<>(null);
    
    private final ArgoUserId selfUserId;
    private final ArgoUserPublicKey selfUserPublicKey;
    
    private final IArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory;
    
    
    public DefaultArgoDeviceMgr(
            final ArgoUserId selfUserId,
            final ArgoUserPublicKey selfUserPublicKey,
            final IArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory) throws IllegalArgumentException {
        
        ArgUtils.assertNotNull(selfUserId);
        ArgUtils.assertNotNull(selfUserPublicKey);
        ArgUtils.assertNotNull(deviceIoHandlerFactory);
        
        this.selfUserId = selfUserId;
        this.selfUserPublicKey = selfUserPublicKey;
        
        this.deviceIoHandlerFactory = deviceIoHandlerFactory;
    }
    
    /** {@inheritDoc} */
    @Override
    public ArgoUserId getSelfUserId() {
        
        return selfUserId;
    }
    
    /** {@inheritDoc} */
    @Override
    public ArgoUserPublicKey getSelfUserPublicKey() {
        
        return selfUserPublicKey;
    }
    
    /** {@inheritDoc} */
    @Override
    public IArgoTzDataProvider getTzDataProvider() {
        
        return deviceIoHandlerFactory.getTzDataProvider();
    }
    
    /** {@inheritDoc} */
    @Override
    public IArgoFwFileProvider getFwFileProvider() {
        
        return deviceIoHandlerFactory.getFwFileProvider();
    }
    
    /** {@inheritDoc} */
    @Override
    public ArgoDevice getConnected() {
        
        final SbtArgoDevice d = connectedDeviceRef.get();
        if (d == null) {
            
            return null;
        }
        // A device that reports it is disconnected is dropped from the reference. Later calls then
        // return null without asking the device again.
        if (!d.isConnected()) {
            
            connectedDeviceRef.set(null);
            
            return null;
        }
        
        return d;
    }
    
    /** {@inheritDoc} */
    @Override
    public ArgoDevice connect(
            final ArgoDeviceAddress deviceAddress,
            final ArgoDeviceConnectionSettings connSettings) throws ArgoDeviceConnectException, IllegalArgumentException, InterruptedException {
        
        // Argument checks happen in connectAsync, so a null argument throws before anything is
        // queued or awaited.
        final Future<ArgoDevice> future = connectAsync(deviceAddress, connSettings);
        
        return doWaitConnectFutureDone(future);
    }
    
    /** {@inheritDoc} */
    @Override
    public Future<ArgoDevice> connectAsync(
            final ArgoDeviceAddress deviceAddress,
            final ArgoDeviceConnectionSettings connSettings) throws IllegalArgumentException {
        
        ArgUtils.assertNotNull(deviceAddress);
        ArgUtils.assertNotNull(connSettings);
        
        // Besides the inputs, the operation receives the shared device reference, the handler
        // factory and the executor itself.
        return deviceIoService.submit(new SbtArgoDeviceOpConnect(
                deviceAddress, connSettings, connectedDeviceRef, deviceIoHandlerFactory, deviceIoService));
    }
    
    /** {@inheritDoc} */
    @Override
    public ArgoDevice reconnect(
            final ArgoDevice device) throws ArgoDeviceConnectException, IllegalArgumentException, InterruptedException {
        
        final Future<ArgoDevice> future = reconnectAsync(device);
        
        return doWaitConnectFutureDone(future);
    }
    
    /** {@inheritDoc} */
    @Override
    public Future<ArgoDevice> reconnectAsync(
            final ArgoDevice device) throws IllegalArgumentException {
        
        ArgUtils.assertNotNull(device);
        // Only SbtArgoDevice instances can be reconnected, because the reconnect operation takes
        // that concrete type. Any other ArgoDevice is rejected before anything is queued.
        if (!(device instanceof SbtArgoDevice)) {
            
            throw new IllegalArgumentException("invalid device instance");
        }
        
        // The cast is safe here because of the instanceof check above.
        return deviceIoService.submit(new SbtArgoDeviceOpReconnect(
                connectedDeviceRef, (SbtArgoDevice)device));
    }
    
    /**
     * Internal helper method.
     * 
     * @param connectFuture The operation under processing, cannot be {@code null}
     * @param <R> The operation result type, e.g. {@link ArgoDevice}
     */
    private <R> R doWaitConnectFutureDone(
            final Future<R> connectFuture) throws ArgoDeviceConnectException, InterruptedException {
        
        // Blocks until the queued operation finishes. An InterruptedException from the wait passes
        // through unchanged.
        try {
            
            return connectFuture.get();
        }
        catch (final ExecutionException e) {
            
            // The operation's own ArgoDeviceConnectException is rethrown as is, keeping its
            // failure code. Any other cause, for example a NullPointerException thrown inside the
            // operation, becomes INTERNAL_ERROR with the cause's text appended to the message.
            final Throwable failureCause = e.getCause();
            if (failureCause instanceof ArgoDeviceConnectException) {
                
                throw (ArgoDeviceConnectException)failureCause;
            }
            
            throw new ArgoDeviceConnectException(
                    ArgoDeviceConnectFailureCode.INTERNAL_ERROR, ("unexpected i/o task failure: " + failureCause), e);
        }
        catch (final RuntimeException rEx) {
            
            // Covers runtime failures of get itself, such as CancellationException when the future
            // was cancelled. These are also reported as INTERNAL_ERROR.
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.INTERNAL_ERROR, "internal error", rEx);
        }
    }
    
}
