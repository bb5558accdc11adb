/*
 * Connects to the device at a given address as a Callable task and replaces any device recorded as
 * connected. call disconnects the previous device and asks the factory for a fresh I/O handler.
 * connectAndInit then opens the connection, exchanges info with the device and resolves its type
 * before building an SbtArgoDevice. The shared connectedDeviceRef is cleared at the start and set
 * to the new device only after every step has succeeded, so after a failure it holds null.
 * Failures surface as ArgoDeviceConnectException with IO_ERROR, INCOMPATIBLE_DEVICE or
 * INTERNAL_ERROR, and the new handler is disconnected before the exception leaves call.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectFailureCode;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandlerFactory;
import com.valmerel.droid.argo.sdk.internal.model.device.ArgoSbtDeviceTypeUtils;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

class SbtArgoDeviceOpConnect implements Callable<ArgoDevice> {

    private final ArgoDeviceAddress address;
    private final ArgoDeviceConnectionSettings connSettings;
    /**
     * Shared with other operations; holds the device currently treated as connected, or null.
     */
    private final AtomicReference<SbtArgoDevice> connectedDeviceRef;
    /**
     * Not used directly here; it is passed to the factory when the I/O handler is created.
     */
    private final ExecutorService deviceIoService;
    private final IArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory;

    SbtArgoDeviceOpConnect(final ArgoDeviceAddress address, final ArgoDeviceConnectionSettings connSettings,
                           final AtomicReference<SbtArgoDevice> connectedDeviceRef, final IArgoSbtDeviceIoHandlerFactory deviceIoHandlerFactory,
                           final ExecutorService deviceIoService)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(address);
        ArgUtils.assertNotNull(connSettings);
        ArgUtils.assertNotNull(connectedDeviceRef);
        ArgUtils.assertNotNull(deviceIoHandlerFactory);
        ArgUtils.assertNotNull(deviceIoService);
        this.address = address;
        this.connSettings = connSettings;
        this.connectedDeviceRef = connectedDeviceRef;
        this.deviceIoService = deviceIoService;
        this.deviceIoHandlerFactory = deviceIoHandlerFactory;
    }

    /**
     * Runs the info exchange over the open connection and maps each of its failures, including
     * thread interruption, to IO_ERROR with a short reason.
     */
    private SbtInfoServer doCheckDevice(final IArgoSbtDeviceIoHandler deviceIoHandler)
            throws ArgoDeviceConnectException {
        try {
            return deviceIoHandler.exchangeInfo();
        } catch (final InterruptedException e) {
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.IO_ERROR, "interrupted", e);
        } catch (final SbtClientNotConnectedException e) {
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.IO_ERROR, "connection lost", e);
        } catch (final SbtClientCmdException e) {
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.IO_ERROR, "TLVInfo failed", e);
        }
    }

    /**
     * Prefers the type the device reports, mapped by the model adapter. If the device reports none
     * or the adapter returns null, it falls back to ArgoSbtDeviceTypeUtils applied to the whole
     * info. If neither yields a type, the device is rejected as INCOMPATIBLE_DEVICE and the
     * message names its firmware value.
     */
    private ArgoDeviceType doIdentifyDeviceType(final IArgoSbtDeviceIoHandler deviceIoHandler, final SbtInfoServer info)
            throws ArgoDeviceConnectException {
        ArgUtils.assertNotNull(deviceIoHandler);
        ArgUtils.assertNotNull(info);
        try {
            if (info.hasDeviceType()) {
                final ArgoDeviceType argoDeviceType = deviceIoHandler.getDeviceModelAdapter().wrapDeviceType(info.getDeviceType());
                if (argoDeviceType != null) {
                    return argoDeviceType;
                }
            }
            final ArgoDeviceType argoDeviceType = ArgoSbtDeviceTypeUtils.identifyDeviceType(info);
            if (argoDeviceType == null) {
                final SbtDeviceFirmwareInfo firmwareInfo = info.getFirmwareInfo();
                throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.INCOMPATIBLE_DEVICE,
                        "unable to identify device type - unknown firmware: " + firmwareInfo.getValue());
            }
            return argoDeviceType;
        } catch (final RuntimeException e) {
            throw new ArgoDeviceConnectException(
                    ArgoDeviceConnectFailureCode.INCOMPATIBLE_DEVICE,
                    "unable to identify device type - internal error",
                    e
            );
        }
    }

    /**
     * The steps must run in this order, because the info exchange needs an open connection and the
     * type is derived from its result. Runtime failures from any step become INTERNAL_ERROR with
     * the original message appended. The handler is not disconnected here; call does that.
     */
    private SbtArgoDevice connectAndInit(final IArgoSbtDeviceIoHandler deviceIoHandler) throws ArgoDeviceConnectException {

        try {

            deviceIoHandler.connect();

            // check if device is supported
            final SbtInfoServer info = doCheckDevice(deviceIoHandler);

            // get device type
            final ArgoDeviceType argoDeviceType = doIdentifyDeviceType(deviceIoHandler, info);

            // done
            return new SbtArgoDevice(this.address, argoDeviceType, deviceIoHandler);
        } catch (final RuntimeException e) {
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.INTERNAL_ERROR, "internal error - " + e.getMessage(), e);
        }
    }


    @Override
    public ArgoDevice call() throws ArgoDeviceConnectException {
        // disconnect previously connected device (if any)
        final SbtArgoDevice prevConnectedDevice = this.connectedDeviceRef.getAndSet(null);
        if (prevConnectedDevice != null) {
            prevConnectedDevice.getDeviceIoHandler().disconnect();
        }
        // recreate connection handler
        final IArgoSbtDeviceIoHandler deviceIoHandler;
        try {
            // Runtime failures from the factory become INTERNAL_ERROR; no handler exists yet at
            // that point, so there is nothing to disconnect.
            deviceIoHandler = this.deviceIoHandlerFactory.createDeviceIoHandler(this.address, this.connSettings, deviceIoService);
        } catch (RuntimeException e) {
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.INTERNAL_ERROR, "internal error - " + e.getMessage(), e);
        }
        // connect and init device
        final SbtArgoDevice newDevice;
        try {
            newDevice = connectAndInit(deviceIoHandler);
        } catch (RuntimeException e) {
            // The new handler is disconnected on every failure path so a half-opened link is not
            // left behind.
            deviceIoHandler.disconnect();
            throw new ArgoDeviceConnectException(ArgoDeviceConnectFailureCode.INTERNAL_ERROR, "internal error - " + e.getMessage(), e);
        } catch (ArgoDeviceConnectException e) {
            deviceIoHandler.disconnect();
            throw e;
        }
        // done
        this.connectedDeviceRef.set(newDevice);
        return newDevice;
    }

}
