/*
 * Creates the scan listeners that are registered with the Bluetooth layer, one kind for devices
 * and one for gateways. The four collaborators the handlers need are checked non-null once, at
 * construction. Each create call pairs a caller-supplied listener with the matching two
 * collaborators and returns a fresh handler.
 */
package com.valmerel.droid.argo.sdk.internal.scan.impl;

import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.scan.IArgoScanHandlerFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.adv.IBtleIseoAdvServiceDataUtils;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;

public class DefaultArgoScanHandlerFactory implements IArgoScanHandlerFactory{

    /**
     * Used only by device scan handlers, together with the advertising parser below.
     */
    private final IArgoSbtDeviceModelAdapter argoSbtDeviceModelAdapter;
    private final ISbtBtAdvertisingParser sbtBtAdvertisingParser;

    /**
     * Used only by gateway scan handlers, together with the service data utilities below.
     */
    private final IArgoGwCfgModelAdapter argoGwCfgModelAdapter;
    private final IBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils;

    public DefaultArgoScanHandlerFactory(final IArgoSbtDeviceModelAdapter argoSbtDeviceModelAdapter,
                                         final ISbtBtAdvertisingParser sbtBtAdvertisingParser,
                                         final IArgoGwCfgModelAdapter argoGwCfgModelAdapter,
                                         final IBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(argoSbtDeviceModelAdapter);
        ArgUtils.assertNotNull(sbtBtAdvertisingParser);

        ArgUtils.assertNotNull(argoGwCfgModelAdapter);
        ArgUtils.assertNotNull(iseoAdvServiceDataUtils);

        this.argoSbtDeviceModelAdapter = argoSbtDeviceModelAdapter;
        this.sbtBtAdvertisingParser = sbtBtAdvertisingParser;
        this.argoGwCfgModelAdapter = argoGwCfgModelAdapter;
        this.iseoAdvServiceDataUtils = iseoAdvServiceDataUtils;
    }


    @Override
    public IBtleScanListener createScanHandler(final ArgoScanListener argoScanListener) throws IllegalArgumentException {

        // Rejects a null listener here, before the handler's own constructor checks it again.
        ArgUtils.assertNotNull(argoScanListener);
        return new DefaultArgoScanHandler(argoScanListener, this.argoSbtDeviceModelAdapter, this.sbtBtAdvertisingParser);
    }

    @Override
    public IBtleScanListener createGatewayScanHandler(final ArgoGwBtScanListener argoGwScanListener) throws IllegalArgumentException {

        ArgUtils.assertNotNull(argoGwScanListener);
        // Nothing is cached, so each call returns a new handler with its own main-looper handler;
        // passing the same listener twice yields two independent handlers.
        return new DefaultArgoGwScanHandler(argoGwScanListener, this.argoGwCfgModelAdapter, this.iseoAdvServiceDataUtils);
    }

}
