package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.content.Context;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoNrfDfuDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoNrfDfuFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.api.IBtleAdapter;

/**
 * Builds one DFU I/O handler per device address. The context, adapter and timestamp provider are
 * checked for null once here, so createDeviceIoHandler does not check them again.
 */
public class DefaultArgoNrfDfuFactory implements IArgoNrfDfuFactory {

    //-- Attributes --------------------------------------------------------------------------------

    private final Context appContext;
    private final IBtleAdapter btleAdapter;
    private final ITimestampProvider tsProvider;

    //-- Constructors ------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @throws IllegalArgumentException If an argument is null.
     */
    public DefaultArgoNrfDfuFactory(
            final Context appContext,
            final IBtleAdapter btleAdapter,
            final ITimestampProvider tsProvider)
            throws IllegalArgumentException {
        // Argument validation.
        ArgUtils.assertNotNull(appContext);
        ArgUtils.assertNotNull(btleAdapter);
        ArgUtils.assertNotNull(tsProvider);

        this.appContext = appContext;
        this.btleAdapter = btleAdapter;
        this.tsProvider = tsProvider;
    }

    //-- Private methods ---------------------------------------------------------------------------

    /**
     * Assemble DFU device name from given device address.
     *
     * @param deviceAddress the device address
     *
     * @return assembled DFU device name
     *
     * @throws IllegalArgumentException If an argument is null.
     */
    private String doAssembleDfuDeviceName(final ArgoDeviceAddress deviceAddress)
            throws IllegalArgumentException {
        // Argument validation.
        ArgUtils.assertNotNull(deviceAddress);

        // The DFU name depends only on the address bytes, rendered as hex, so equal byte arrays
        // always yield the same name.
        return HexStringUtils.ubyteArrToSimpleHexString(deviceAddress.getAsByteArr());
    }

    //-- Public methods ----------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public IArgoNrfDfuDeviceIoHandler createDeviceIoHandler(ArgoDeviceAddress deviceAddress)
            throws IllegalArgumentException {
        // Argument validation.
        ArgUtils.assertNotNull(deviceAddress);

        // Assemble DFU device name from given device address.
        final String dfuDeviceName = doAssembleDfuDeviceName(deviceAddress);

        // Every call returns a new handler, but all handlers share this factory's context, adapter
        // and timestamp provider instances.
        return new DefaultArgoNrfDfuDeviceIoHandler(
                dfuDeviceName,
                appContext,
                btleAdapter,
                tsProvider
        );
    }
}
