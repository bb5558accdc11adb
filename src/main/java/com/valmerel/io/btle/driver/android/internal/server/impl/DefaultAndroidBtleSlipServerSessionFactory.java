/*
 * Builds server sessions. createSlipServerSession turns the advertising part of the server
 * settings into an AdvertiseSettings plus advertise and scan-response AdvertiseData, and wraps
 * them in an AndroidBtleAdvHelper. It then creates an event dispatcher bound to the listener, the
 * adapter and the current dispatch Handler. These, together with the shared GATT I/O handler
 * factory, go to a new DefaultAndroidBtleSlipServerSession. The dispatch Handler defaults to one
 * on the main Looper and can be replaced at any time.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.api.IBtleSlipServerListener;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.io.btle.api.core.BtleSlipServerAdvData;
import com.valmerel.io.btle.api.core.BtleSlipServerAdvSettings;
import com.valmerel.io.btle.api.core.BtleSlipServerSettings;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerContext;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerEvtDispatcher;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerGattIoHandlerFactory;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerSession;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerSessionFactory;

import java.util.concurrent.atomic.AtomicReference;

public class DefaultAndroidBtleSlipServerSessionFactory
        implements IAndroidBtleSlipServerSessionFactory {

    /**
     * Atomic so the Handler can be swapped on one thread while another creates sessions; each
     * dispatcher keeps the Handler that was current when its session was created, so a swap
     * affects only later sessions.
     */
    private final AtomicReference<Handler> serverEvtDispatchHandlerRef =
            new AtomicReference<>(new Handler(Looper.getMainLooper()));

    /**
     * Passed unchanged to every session this factory creates.
     */
    protected final IAndroidBtleSlipServerGattIoHandlerFactory gattIoHandlerFactory;

    public DefaultAndroidBtleSlipServerSessionFactory(
            final IAndroidBtleSlipServerGattIoHandlerFactory gattIoHandlerFactory
    ) throws IllegalArgumentException {
        ArgUtils.assertNotNull(gattIoHandlerFactory);

        this.gattIoHandlerFactory = gattIoHandlerFactory;
    }

    @Override
    public Handler getServerEvtDispatchHandler() {
        return this.serverEvtDispatchHandlerRef.get();
    }

    @Override
    public void setServerEvtDispatchHandler(Handler serverEvtDispatchHandler)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(serverEvtDispatchHandler);

        this.serverEvtDispatchHandlerRef.set(serverEvtDispatchHandler);
    }

    /**
     * Every session gets the same settings; a timeout of 0 means Android keeps advertising until
     * it is explicitly stopped.
     */
    private AdvertiseSettings createAdvertiseSettings() {
        return new AdvertiseSettings.Builder()
                .setConnectable(true)
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setTimeout(0)
                .build();
    }

    /**
     * Absent data maps to null, for example a missing scan response; otherwise each optional part
     * that is present is copied into the Android builder.
     */
    private AdvertiseData createAndroidAdvertiseData(final BtleSlipServerAdvData advData) {
        if (advData == null) {
            //no adv data
            return null;
        }

        final AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();

        //service uuid 16
        if (advData.hasServiceUuid16Arr()) {
            // 16-bit UUIDs are passed in their expanded 128-bit form because ParcelUuid takes a
            // full UUID.
            for (BtUuid uuid16 : advData.getServiceUuid16Arr()) {
                dataBuilder.addServiceUuid(new ParcelUuid(uuid16.getUuid128()));
            }
        }

        //service-data
        if (advData.hasServiceDataUuid16()) {
            // Only one service-data entry is carried: its key gives the service UUID and its value
            // the raw bytes.
            final IKeyValuePair<BtUuid, UBytes> serviceDataUuid16 = advData.getServiceDataUuid16();
            dataBuilder.addServiceData(
                    new ParcelUuid(serviceDataUuid16.getKey().getUuid128()),
                    serviceDataUuid16.getValue().toArray()
            );
        }

        //manufacturer data
        if (advData.hasManufacturerSpecificData()) {
            final IKeyValuePair<Integer, UBytes> mfData = advData.getManufacturerSpecificData();
            // The key is the manufacturer id and the value is the payload, converted to a byte
            // array as addManufacturerData expects.
            dataBuilder.addManufacturerData(mfData.getKey(), mfData.getValue().toArray());
        }

        //local name
        if (advData.isIncludeLocalName()) {
            // No name string is set here; setIncludeDeviceName has Android insert the adapter's
            // current device name.
            dataBuilder.setIncludeDeviceName(true);
        }

        return dataBuilder.build();
    }

    /**
     * Builds the advertising helper for one session from the advertising settings; it is
     * overridable, and the timestamp provider is passed through without a check.
     */
    protected AndroidBtleAdvHelper createBtleAdvHelper(
            final BtleSlipServerAdvSettings advSettings,
            final ITimestampProvider unixTsProvider
    ) throws IllegalArgumentException {
        ArgUtils.assertNotNull(advSettings);

        final AdvertiseSettings advertiseSettings = this.createAdvertiseSettings();
        final AdvertiseData advData = this.createAndroidAdvertiseData(advSettings.getAdvData());
        final AdvertiseData scanRespData =
                this.createAndroidAdvertiseData(advSettings.getScanRespData());
        return new AndroidBtleAdvHelper(unixTsProvider, advertiseSettings, advData, scanRespData);
    }

    @Override
    public IAndroidBtleSlipServerSession createSlipServerSession(
            final IAndroidBtleAdapter currentAdapter,
            final IAndroidBtleSlipServerContext serverContext,
            final BtleSlipServerSettings serverSettings,
            final IBtleSlipServerListener evtListener
    ) throws IllegalArgumentException {
        // The helper and dispatcher are built before the session; the session constructor checks
        // serverContext and the other dependencies itself.
        ArgUtils.assertNotNull(currentAdapter);
        ArgUtils.assertNotNull(evtListener);
        ArgUtils.assertNotNull(serverSettings);

        final AndroidBtleAdvHelper advHelper =
                this.createBtleAdvHelper(
                        serverSettings.getAdvSettings(),
                        serverContext.getUnixTsProvider()
                );

        // Each session gets its own dispatcher, capturing the Handler that is current at this
        // moment.
        final IAndroidBtleSlipServerEvtDispatcher serverEvtDispatcher =
                new DefaultAndroidBtleSlipServerEvtDispatcher(
                        evtListener,
                        currentAdapter,
                        this.serverEvtDispatchHandlerRef.get()
                );

        return new DefaultAndroidBtleSlipServerSession(
                serverContext,
                serverSettings,
                this.gattIoHandlerFactory,
                advHelper,
                serverEvtDispatcher
        );
    }
}
