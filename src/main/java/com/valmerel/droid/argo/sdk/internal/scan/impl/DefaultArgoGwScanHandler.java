/*
 * Filters raw Bluetooth scan callbacks down to gateway advertisements and forwards them to an app
 * gateway listener on the Android main thread. Each found device passes through a fixed chain: the
 * gateway config adapter wraps the address, the advertisement must be valid, its service data
 * entry must parse, and its device and system ids must match the expected constants. The first
 * failing step drops the event with a debug log. Surviving events become immutable scan results.
 * Start, found and stop notices are all posted to one main-looper handler, so the listener
 * receives them in posting order.
 */
package com.valmerel.droid.argo.sdk.internal.scan.impl;

import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanListener;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;
import com.valmerel.droid.argo.sdk.internal.model.gw.IArgoGwCfgModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.adv.BtleIseoAdvServiceData;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.adv.IBtleIseoAdvServiceDataUtils;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DefaultArgoGwScanHandler implements IBtleScanListener {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(DefaultArgoGwScanHandler.class);

    /**
     * A parsed service data entry with any other device id, such as 0x1001, is dropped; only an
     * exact 0x1000 passes.
     */
    private static final int EXP_ADV_DEVICE_ID = 0x1000; //4096
    /**
     * Checked after the device id, so an entry with the right device id but any system id other
     * than 1 is still dropped.
     */
    private static final int EXP_ADV_SYSTEM_ID = 1;

    private final Handler handler;
    private final ArgoGwBtScanListener argoGwBtScanListener;
    private final IArgoGwCfgModelAdapter argoGwCfgModelAdapter;
    private final IBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils;


    DefaultArgoGwScanHandler(final ArgoGwBtScanListener argoGwBtScanListener, final IArgoGwCfgModelAdapter argoGwCfgModelAdapter,
                             final IBtleIseoAdvServiceDataUtils iseoAdvServiceDataUtils) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(argoGwBtScanListener);
        ArgUtils.assertNotNull(argoGwCfgModelAdapter);
        ArgUtils.assertNotNull(iseoAdvServiceDataUtils);

        // Bound to the main looper, so every listener callback runs on the Android main thread,
        // whatever thread delivers the scan events.
        this.handler = new Handler(Looper.getMainLooper());
        this.argoGwBtScanListener = argoGwBtScanListener;
        this.argoGwCfgModelAdapter = argoGwCfgModelAdapter;
        this.iseoAdvServiceDataUtils = iseoAdvServiceDataUtils;
    }


    @Override
    public void onBtScanStarted(final IBtleAdapter btleAdapter) {
        LOGGER.debug("scan started");

        // Posting instead of calling directly puts start, found and stop in one queue, so the
        // listener never sees a device ahead of a start notice that was posted before it.
        this.handler.post(this.argoGwBtScanListener::onScanStarted);
    }

    @Override
    public void onBtDeviceFound(final IBtleAdapter btleAdapter, final BtleDeviceScanResult btleScanResult) {
        final BtTypedDeviceAddress btleDeviceAddress = btleScanResult.getDeviceAddress();
        LOGGER.debug("device found: {}", btleDeviceAddress);

        //*************************
        //    (1) address check
        final ArgoGwBtAddress argoGwBtAddress = this.doParseGwAddress(btleDeviceAddress);
        if(argoGwBtAddress==null){
            // IGNORE scan event
            LOGGER.debug("ignoring, unsupported address");
            return;
        }

        //*************************
        //    (2) ADV check
        final IBtleAdvData btleAdvData = btleScanResult.getAdvData();
        if(!btleAdvData.isValid()){
            // IGNORE scan event
            LOGGER.debug("ignoring, invalid adv");
            return;
        }

        // A null result means the advertisement has no usable service data entry; the event is
        // dropped before the id checks can read from it.
        final BtleIseoAdvServiceData btleIseoAdvServiceData = iseoAdvServiceDataUtils.safeParseAdvEntry(btleAdvData);
        if(btleIseoAdvServiceData==null){
            // IGNORE scan event
            LOGGER.debug("ignoring, unsupported adv (no/wrong svcData entry)");
            return;
        }
        if(btleIseoAdvServiceData.getDeviceId()!= EXP_ADV_DEVICE_ID){
            // IGNORE scan event
            LOGGER.debug("ignoring, DEVICE_ID mismatch");
            return;
        }
        if(btleIseoAdvServiceData.getSystemId()!=EXP_ADV_SYSTEM_ID){
            // IGNORE scan event
            LOGGER.debug("ignoring, SYSTEM_ID mismatch");
            return;
        }

        //*************************

        String gwName = btleAdvData.getDeviceName();
        // A missing name does not reject the gateway. It becomes the empty string, because the
        // result constructor requires a non-null name.
        if (gwName == null) {
            // this is not fatal, but all BT devices are expected to provide a name
            LOGGER.debug("device without name adv entry");
            gwName = "";
        }

        //****************************************************************
        // callback result construct
        final ArgoGwBtScanResult result = new DefaultArgoGwBtScanResult(
                btleScanResult.getTimestampMs(), btleScanResult.getRssi(),
                argoGwBtAddress,
                gwName
        );

        //****************************************************************
        // callback result fire (onDeviceFound)
        this.handler.post(() -> this.argoGwBtScanListener.onDeviceFound(result));

    }


    /**
     * Wraps the raw address through the gateway config adapter. Any runtime exception from the
     * adapter is logged and turned into null, which the caller treats as an unsupported address.
     * Unlike the device handler, no address type or prefix check happens here.
     */
    private ArgoGwBtAddress doParseGwAddress(final BtTypedDeviceAddress btleDeviceAddress) {

        try{
            return this.argoGwCfgModelAdapter.wrapBtAddress(btleDeviceAddress.getAddress());
        }catch(final RuntimeException ex){
            LOGGER.warn("FAILED to wrap address", ex);
            return null;
        }
    }

    @Override
    public void onBtScanStopped(final IBtleAdapter btleAdapter) {
        LOGGER.debug("scan stopped");

        this.handler.post(this.argoGwBtScanListener::onScanStopped);
    }
}
