/*
 * Declares the factory that builds the SimplyBT i/o handler for one device, and also exposes the
 * time zone data provider and the firmware file provider.
 */
package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;

import java.util.concurrent.ExecutorService;

/**
 * Creates SimplyBT device i/o handlers.
 */
public interface IArgoSbtDeviceIoHandlerFactory {

    IArgoTzDataProvider getTzDataProvider();

    IArgoFwFileProvider getFwFileProvider();

    /**
     * The caller passes the executor service for the handler's device i/o. Creation can fail with
     * ArgoDeviceConnectException as well as with IllegalArgumentException.
     */
    IArgoSbtDeviceIoHandler createDeviceIoHandler(ArgoDeviceAddress deviceAddress, ArgoDeviceConnectionSettings connectionSettings, ExecutorService deviceIoExecService) throws IllegalArgumentException, ArgoDeviceConnectException;
}
