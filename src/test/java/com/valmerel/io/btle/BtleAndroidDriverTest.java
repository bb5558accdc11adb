/*
 * Runs the Android BLE adapter on Robolectric's Bluetooth shadows, wired in setUp from a scanner,
 * a client connection factory and a no-op server. The scan test queues one shadow scan result and
 * checks that the listener sees started, found and stopped in that order, with the advertisement
 * decoded. The SLIP test installs SlipDevice as a fake peripheral behind the shadow GATT. The
 * client's SLIP frame is split into MTU-sized writes on RX; the device decodes them and notifies
 * the reversed frame on TX in two parts, which the client must join and decode.
 */
package com.valmerel.io.btle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipInputDataProcessor;
import com.valmerel.iclc.io.transfer.raw.slip.impl.DefaultSlipOutputDataProcessor;
import com.valmerel.iclc.utils.lang.array.ArrayUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.DateTimeUtils;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleScanListener;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.IBtleSlipClientDataTransferHandler;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleCoreConstants;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.BtleSlipGattConfiguration;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.driver.android.internal.client.impl.DefaultAndroidBtleClientConnectionFactory;
import com.valmerel.io.btle.driver.android.internal.impl.DefaultAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerApi31;
import com.valmerel.io.btle.driver.android.internal.scanner.impl.DefaultAndroidBtleScannerContext;
import com.valmerel.io.btle.driver.android.internal.server.impl.NoopAndroidBtleSlipServer;
import com.valmerel.io.btle.driver.core.adapter.DefaultBtleAdapterCapabilities;
import com.valmerel.io.btle.driver.core.adv.codec.impl.DefaultBtleAdvDataCodecProvider;
import com.valmerel.io.btle.driver.core.adv.impl.DefaultBtleAdvDataFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The Android driver's adapter, built as BtleDriverAndroid builds it for API 31+, on Robolectric's
 * Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BtleAndroidDriverTest {

    /**
     * One address serves as the shadow remote device, the expected scan result and the connection
     * target, and SlipDevice reports its connection under it.
     */
    private static final String DEVICE_ADDRESS = "00:15:42:0A:0B:0C";

    /**
     * The platform adapter is kept next to the driver adapter, because the tests reach the shadow
     * scanner and remote devices through it.
     */
    private BluetoothAdapter btAdapter;
    private IBtleAdapter adapter;

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        // The API 31 Bluetooth permissions and fine location are granted, and the shadow adapter
        // is enabled before the driver adapter is built around it.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);

        btAdapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(btAdapter).setEnabled(true);

        final DefaultBtleAdvDataFactory advDataFactory = new DefaultBtleAdvDataFactory(new DefaultBtleAdvDataCodecProvider());
        // The scanner context and the connection factory each get their own timestamp provider;
        // the server part is a no-op because these tests only act as a client.
        adapter = new DefaultAndroidBtleAdapter(btAdapter,
                new DefaultBtleAdapterCapabilities.Builder().setScanFilteringSupported(true).build(),
                new DefaultAndroidBtleScannerApi31(new DefaultAndroidBtleScannerContext(
                        app, advDataFactory, DateTimeUtils.createUnixTimestampProvider())),
                new DefaultAndroidBtleClientConnectionFactory(app, DateTimeUtils.createUnixTimestampProvider(),
                        DateTimeUtils.createDefaultTimeoutFactory()),
                new NoopAndroidBtleSlipServer());
    }

    @Test
    public void scanReportsAdvertisementsDecoded() throws Exception {
        final byte[] advBytes = UBytes.createFromHexString("02 01 06 04 09 4C 63 6B").toArray();
        final BluetoothDevice device = btAdapter.getRemoteDevice(DEVICE_ADDRESS);
        // The shadow scanner holds this result and reports it to the scan that starts next. RSSI
        // -61 and timestamp 0 go into the ScanResult, and the RSSI is checked again on the
        // driver's result.
        shadowOf(btAdapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advBytes), -61, 0L));

        final List<String> events = new ArrayList<>();
        final List<BtleDeviceScanResult> found = new ArrayList<>();
        // The listener only records event names and results, so both the order of callbacks and
        // their contents can be checked after the looper runs.
        adapter.startAsyncScan(new IBtleScanListener() {
            public void onBtScanStarted(IBtleAdapter a) { events.add("started"); }
            public void onBtDeviceFound(IBtleAdapter a, BtleDeviceScanResult r) { events.add("found"); found.add(r); }
            public void onBtScanStopped(IBtleAdapter a) { events.add("stopped"); }
        });
        // isScanning turns true at once, and stopAsyncScan returns true because a scan was
        // running.
        assertTrue(adapter.isScanning());
        assertTrue(adapter.stopAsyncScan());
        // The events are read only after the main looper has been idled, which runs everything the
        // driver posted to it.
        shadowOf(Looper.getMainLooper()).idle();

        // Found sits between started and stopped, even though stop was requested before the looper
        // ran.
        assertEquals("[started, found, stopped]", events.toString());
        final BtleDeviceScanResult result = found.get(0);
        // The driver reports the scanned device under the PUBLIC address type, built from the same
        // address string.
        assertEquals(new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC, BtDeviceAddress.fromString(DEVICE_ADDRESS)),
                result.getDeviceAddress());
        assertEquals(-61, result.getRssi());
        assertEquals("Lck", result.getAdvData().getDeviceName());
    }

    @Test
    public void slipClientSendsFramesInMtuBlocksAndReceivesNotifiedFrames() throws Exception {
        final List<byte[]> rxWrites = new ArrayList<>();
        // Each GATT connection to this device is intercepted and served by a new SlipDevice, which
        // appends every block written to RX to rxWrites.
        shadowOf(btAdapter.getRemoteDevice(DEVICE_ADDRESS)).setGattConnectionInterceptor(
                gatt -> new SlipDevice(gatt, rxWrites));

        // The preferred ATT MTU of 40 is the size the block check below relies on, and the connect
        // timeout bounds the whole GATT setup.
        final IBtleSlipClientConnection conn = adapter.createSlipClientConnection(new BtleSlipClientConnectionSettings.Builder()
                .setDeviceAddress(new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC, BtDeviceAddress.fromString(DEVICE_ADDRESS)))
                .setPreferredAttMtu(40)
                .setConnectTimeoutMs(2000)
                .build());
        // After connect returns, getAttMtu must report the preferred 40.
        conn.connect();
        assertEquals(40, conn.getAttMtu());

        // 60 bytes with the SLIP specials END (C0) and ESC (DB) in it
        final byte[] request = new byte[60];
        // The bytes run from 0xC0 to 0xFB, so 0xC0 sits at index 0 and 0xDB at index 27, and both
        // must be escaped by the client's SLIP encoder.
        for (int i = 0; i < request.length; i++) {
            request[i] = (byte) (0xC0 + i);
        }
        final IBtleSlipClientDataTransferHandler handler = conn.getTransferHandler();
        handler.setReceiveTimeout(1000);
        // Sixty data bytes plus escapes and frame markers exceed one write, so send has to spread
        // the encoded frame over several RX writes.
        handler.send(UBytes.create(request));

        // the device answers with the request reversed
        assertEquals(UBytes.create(ArrayUtils.reverse(request)), handler.receive());
        // More than one recorded block shows the frame was split.
        assertTrue(rxWrites.size() > 1);
        for (final byte[] block : rxWrites) {
            // Each block fits in the MTU minus the 3-byte ATT write header, which is 37 bytes
            // here.
            assertTrue(block.length <= 40 - 3);
        }

        conn.disconnect();
        assertFalse(conn.isConnected());
    }

    /**
     * A device offering the SLIP service: it decodes the SLIP frames written to RX and notifies
     * each frame reversed on TX, in two parts.
     */
    private static class SlipDevice extends BluetoothGattCallback {
        /**
         * The driver's own callback is captured from the shadow before this device takes its
         * place, and every event is passed on to it.
         */
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic rx;
        private final BluetoothGattCharacteristic tx;
        /**
         * This list is shared with the test, which checks how many RX blocks there are and how big
         * each one is.
         */
        private final List<byte[]> rxWrites;
        /**
         * The decoder keeps its state between writes, so a frame spread over several RX blocks is
         * assembled before process returns it.
         */
        private final DefaultSlipInputDataProcessor decoder = new DefaultSlipInputDataProcessor();

        /**
         * Builds the SLIP service with a writable RX characteristic and a notifying TX
         * characteristic under the default UUIDs, and makes the service discoverable through the
         * shadow.
         */
        SlipDevice(final BluetoothGatt gatt, final List<byte[]> rxWrites) {
            this.rxWrites = rxWrites;
            final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            final BluetoothGattService service = new BluetoothGattService(
                    BtleSlipGattConfiguration.DEFAULT_SERVICE_UUID.getUuid128(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            rx = new BluetoothGattCharacteristic(BtleSlipGattConfiguration.DEFAULT_CH_UUID_RX.getUuid128(),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            tx = new BluetoothGattCharacteristic(BtleSlipGattConfiguration.DEFAULT_CH_UUID_TX.getUuid128(),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            // The CCCD on TX is the descriptor the client writes to turn notifications on, and
            // onDescriptorWrite relays that write back to the driver.
            tx.addDescriptor(new BluetoothGattDescriptor(
                    BtleCoreConstants.GATT_CCCD_UUID.getUuid128(), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(rx);
            service.addCharacteristic(tx);
            shadowGatt.addDiscoverableService(service);
            // Lets the shadow accept the client's request for notifications on TX.
            shadowGatt.allowCharacteristicNotification(tx);

            // Order matters here: the driver's callback is read before this object replaces it,
            // otherwise forwarding would reach this object again instead of the driver.
            app = shadowGatt.getGattCallback();
            shadowGatt.setGattCallback(this);
            // The connection is signalled only after the callback swap, so the state change passes
            // through onConnectionStateChange below on its way to the driver.
            shadowGatt.notifyConnection(DEVICE_ADDRESS);
        }

        /**
         * These overrides only relay connection, MTU, discovery and descriptor events to the
         * driver; the device behaviour sits in onCharacteristicWrite.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        /**
         * This callback signature carries no value argument, so the written bytes are read with
         * the deprecated getValue.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] block = characteristic.getValue();
            rxWrites.add(block);
            // The write is acknowledged to the driver before any reply goes out, so replies for a
            // frame completed by this block arrive after its write confirmation.
            app.onCharacteristicWrite(gatt, characteristic, status);

            for (final byte b : block) {
                // process returns null until the end of a frame is seen, and then the whole
                // decoded frame.
                final UBytes frame = decoder.process(b);
                if (frame != null) {
                    // The reversed frame is SLIP-encoded again, so the client's receive path has
                    // to undo escapes as well.
                    final byte[] answer = new DefaultSlipOutputDataProcessor().encode(ArrayUtils.reverse(frame.toArray()));
                    // An encoded reply of n bytes goes out as n/2 and n - n/2 bytes, so for odd n
                    // the second part is one byte longer, and the client must join two
                    // notifications into one frame.
                    final int half = answer.length / 2;
                    app.onCharacteristicChanged(gatt, tx, Arrays.copyOfRange(answer, 0, half));
                    app.onCharacteristicChanged(gatt, tx, Arrays.copyOfRange(answer, half, answer.length));
                }
            }
        }
    }
}
