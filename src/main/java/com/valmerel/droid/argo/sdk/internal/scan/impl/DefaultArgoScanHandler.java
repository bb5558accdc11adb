/*
 * Turns raw Bluetooth scan callbacks into device scan results for an app listener. It keeps only
 * devices whose public address starts with a fixed three-byte prefix and whose advertisement
 * carries parsable 16-bit service UUID data. For each found device the checks run in order:
 * address, advertisement validity, UUID16 list, device type, system state; the first that fails
 * drops the event with a debug log. The advertising parser reads low-level values, and the device
 * model adapter converts them to SDK model types; adapter exceptions are logged and treated as
 * unsupported. Results and start and stop notices go through one main-looper handler.
 */
package com.valmerel.droid.argo.sdk.internal.scan.impl;

import android.os.Handler;
import android.os.Looper;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanListener;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.simplybt.core.adv.ISbtBtAdvertisingParser;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DefaultArgoScanHandler implements IBtleScanListener {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(DefaultArgoScanHandler.class);

    /**
     * Compared byte by byte against the start of the device address; its length of three sets how
     * many leading bytes must match.
     */
    private static final UBytes ISEO_BT_ADDRESS_PREFIX = UBytes.createUnsafe(new byte[]{0x00, 0x15, 0x42});


    /**
     * Shared by all callbacks, so the listener is always invoked on the Android main thread and in
     * posting order.
     */
    private final Handler handler;
    private final ArgoScanListener argoScanListener;
    private final ISbtBtAdvertisingParser sbtAdvParser;
    private final IArgoSbtDeviceModelAdapter argoSbtModelAdapter;


    DefaultArgoScanHandler(final ArgoScanListener argoScanListener, final IArgoSbtDeviceModelAdapter argoSbtModelAdapter,
                           final ISbtBtAdvertisingParser sbtAdvParser) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(argoScanListener);
        ArgUtils.assertNotNull(sbtAdvParser);
        ArgUtils.assertNotNull(argoSbtModelAdapter);

        this.argoScanListener = argoScanListener;
        this.sbtAdvParser = sbtAdvParser;
        this.argoSbtModelAdapter = argoSbtModelAdapter;
        this.handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void onBtScanStarted(final IBtleAdapter btleAdapter) {
        LOGGER.debug("scan started");

        this.handler.post(this.argoScanListener::onScanStarted);
    }

    @Override
    public void onBtDeviceFound(final IBtleAdapter btleAdapter, final BtleDeviceScanResult btleScanResult) {
        final BtTypedDeviceAddress btleDeviceAddress = btleScanResult.getDeviceAddress();
        LOGGER.debug("device found: {}", btleDeviceAddress);

        //*************************
        //    (1) address check
        final ArgoDeviceAddress argoDeviceAddress = this.doParseDeviceAddress(btleDeviceAddress);
        // Null covers a non-public address, a prefix mismatch and an adapter failure alike; all
        // three are logged as unsupported.
        if(argoDeviceAddress==null){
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

        // SBT parse
        final int[] serviceData16ValueArr = btleAdvData.getServiceUuid16ValueArr();
        // Every parse step below reads from this one array, so an advertisement without a 16-bit
        // UUID list is dropped before any of them run.
        if(serviceData16ValueArr==null){
            // IGNORE scan event
            LOGGER.debug("ignoring, unsupported adv (no UUID16 list)");
            return;
        }

        // Device type is required. Null covers both an unknown type from the parser and a failed
        // conversion by the adapter.
        final ArgoDeviceType argoDeviceType = this.doParseDeviceType(serviceData16ValueArr);
        if(argoDeviceType==null){
            // unsupported device, including corrupted data and non-ISEO devices
            // IGNORE scan event
            LOGGER.debug("ignoring, unsupported adv (unknown device type)");
            return;
        }

        // System state is also required, while the extended state read later is optional and may
        // be null in the result.
        final ArgoDeviceSystemState argoDeviceSystemState = this.doParseDeviceSystemState(serviceData16ValueArr);
        if(argoDeviceSystemState==null){
            // IGNORE scan event
            LOGGER.debug("ignoring, unsupported adv (no system details, legacy firmware?)");
            return;
        }

        //*************************

        String argoDeviceName = btleAdvData.getDeviceName();
        // A missing name becomes the empty string, so the result's non-null name rule holds
        // without rejecting the device.
        if (argoDeviceName == null) {
            // this is not fatal, but all BT devices are expected to provide a name
            LOGGER.debug("device without name adv entry");
            argoDeviceName = "";
        }

        // Read only after all required checks pass. A null here still yields a result, whose
        // hasDeviceSystemStateExt then reports false.
        ArgoDeviceSystemStateExt argoDeviceSystemStateExt = this.doParseDeviceSystemStateExt(serviceData16ValueArr);
        this.sbtAdvParser.parseProtocolInfo(serviceData16ValueArr);

        // callback result construct
        final ArgoScanResult result = new DefaultArgoScanResult(
                btleScanResult.getTimestampMs(), btleScanResult.getRssi(),
                argoDeviceAddress,
                argoDeviceType,
                argoDeviceName,
                argoDeviceSystemState,
                argoDeviceSystemStateExt
        );

        // callback result fire (onDeviceFound)
        this.handler.post(() -> this.argoScanListener.onDeviceFound(result));
    }

    /**
     * Works in two stages: the parser maps the UUID16 array to a firmware-level type, then the
     * adapter wraps it. A null from the parser skips the adapter, and a runtime exception from the
     * adapter is logged and becomes null.
     */
    private ArgoDeviceType doParseDeviceType(final int[] serviceData16ValueArr) {
        //    (1) parse low-level fw data
        final ESbtDeviceType deviceTypeFw = this.sbtAdvParser.parseDeviceType(serviceData16ValueArr);
        if(deviceTypeFw==null){
            return null;
        }

        //    (2) wrap fw-level data
        try{
            return this.argoSbtModelAdapter.wrapDeviceType(deviceTypeFw);
        }catch(RuntimeException ex){
            LOGGER.warn("FAILED to wrap sbt data", ex);
            return null;
        }
    }

    /**
     * Reads both the system state and the protocol info from the same array and hands both to the
     * adapter. Only a null system state short-circuits to null; the protocol info is passed on as
     * the parser returned it.
     */
    private ArgoDeviceSystemState doParseDeviceSystemState(final int[] serviceData16ValueArr) {
        //    (1) parse low-level fw data
        final SbtDeviceSystemState deviceSystemStateFw = this.sbtAdvParser.parseDeviceState(serviceData16ValueArr);
        final SbtDeviceProtocolInfo deviceProtocolInfoFw = this.sbtAdvParser.parseProtocolInfo(serviceData16ValueArr);
        if(deviceSystemStateFw==null){
            return null;
        }

        //    (2) wrap fw-level data
        try{
            return this.argoSbtModelAdapter.wrapDeviceSystemState(deviceSystemStateFw, deviceProtocolInfoFw);
        }catch(RuntimeException ex){
            LOGGER.warn("FAILED to wrap sbt data", ex);
            return null;
        }
    }

    /**
     * Same two-stage shape as the type parser. The caller accepts null here, so a missing or
     * unwrappable extended state does not drop the device.
     */
    private ArgoDeviceSystemStateExt doParseDeviceSystemStateExt(final int[] serviceData16ValueArr) {
        //    (1) parse low-level fw data
        final SbtDeviceSystemStateExt deviceSystemStateExtFw = this.sbtAdvParser.parseDeviceStateExt(serviceData16ValueArr);
        if(deviceSystemStateExtFw==null){
            return null;
        }

        //    (2) wrap fw-level data
        try{
            return this.argoSbtModelAdapter.wrapDeviceSystemStateExt(deviceSystemStateExtFw);
        }catch(RuntimeException ex){
            LOGGER.warn("FAILED to wrap sbt data", ex);
            return null;
        }
    }


    /**
     * The prefix check rejects foreign devices before the adapter is called, so the adapter only
     * sees addresses that passed it. Adapter runtime exceptions are logged and become null.
     */
    private ArgoDeviceAddress doParseDeviceAddress(final BtTypedDeviceAddress btleDeviceAddress) {

        //    bt address check
        if(!isIseoAddress(btleDeviceAddress)){
            // ignoring foreign devices
            return null;
        }

        try{
            //    bt address wrap
            return this.argoSbtModelAdapter.wrapDeviceAddress(btleDeviceAddress.getAddress());
        }catch(final RuntimeException ex){
            LOGGER.warn("FAILED to wrap address", ex);
            return null;
        }
    }

    /**
     * Requires the public address type first, then compares each prefix byte with the address byte
     * at the same index. For example, a public address with bytes 00 15 42 AA BB CC matches. One
     * with 00 15 43 AA BB CC fails at index 2, and an address of any non-public type fails
     * whatever its bytes.
     */
    private boolean isIseoAddress(final BtTypedDeviceAddress btleDeviceAddress) {
        if(!EBtDeviceAddressType.PUBLIC.equals(btleDeviceAddress.getType())){
            //expected public address
            return false;
        }
        final UBytes addressBytes = btleDeviceAddress.getAddress().getData();
        for(int byteInd = 0; byteInd< ISEO_BT_ADDRESS_PREFIX.length(); byteInd++){
            if(addressBytes.get(byteInd)!= ISEO_BT_ADDRESS_PREFIX.get(byteInd)){
                return false;
            }
        }
        //all prefix bytes matched
        return true;
    }


    @Override
    public void onBtScanStopped(final IBtleAdapter btleAdapter) {
        LOGGER.debug("scan stopped");

        this.handler.post(this.argoScanListener::onScanStopped);
    }
}
