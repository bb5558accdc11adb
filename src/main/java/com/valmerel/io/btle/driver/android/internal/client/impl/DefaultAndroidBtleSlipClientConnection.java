/*
 * Runs one SLIP client link over GATT on Android. connect drives a blocking sequence in the
 * caller's thread: link, MTU exchange, service discovery, then notification setup.
 * GattCallbackHandler, called on a platform thread, posts each operation's result into its own
 * AtomicReference for that waiting thread. TX notifications are appended to slipInputQueue, which
 * the transfer handler decodes; outgoing frames are cut into MTU-sized blocks and written one at a
 * time with response. The flags active, linkUp and connected are shared by both threads.
 * disconnect clears all three, which also aborts a connect in progress, and a lost link reported
 * by the callback clears linkUp and connected.
 */
package com.valmerel.io.btle.driver.android.internal.client.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Build;

import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.io.transfer.raw.impl.RawPacketFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeout;
import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.IBtleSlipClientDataTransferHandler;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleCoreConstants;
import com.valmerel.io.btle.api.core.BtleGattEpAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.BtleSlipGattConfiguration;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleSlipClientConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;
import com.valmerel.io.btle.api.exception.BtleSlipIoException;
import com.valmerel.io.btle.driver.android.BtleAndroidGattIoSettings;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.core.AbstractBtleSlipDataTransferHandler;
import com.valmerel.io.btle.driver.core.utils.AsyncInterchangeUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SLIP link to a device over GATT, the counterpart of the SLIP server connection: the SLIP stream
 * is written to the device's RX characteristic in blocks that fit the ATT MTU, each write waiting
 * for its response, and the device's stream arrives as TX notifications. OOB TX notifications go
 * whole, as packets, to the OOB queue of the settings.
 *
 * <p>Connecting opens the link (repeated until the connect timeout when retry is set), asks for
 * the preferred ATT MTU, discovers the SLIP service and turns the notifications on.
 */
public class DefaultAndroidBtleSlipClientConnection implements IBtleSlipClientConnection {

    /**
     * Pause before a new attempt after a failed link attempt.
     */
    protected static final int CONNECT_RETRY_DELAY_MS = 500;

    /**
     * Each write carries a 3-byte ATT header (opcode and handle), so a block is 3 bytes below the
     * MTU.
     */
    private static final int ATT_WRITE_OVERHEAD = 3;

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAndroidBtleSlipClientConnection.class);

    // === DEPS ===

    private final Context androidAppContext;
    private final IAndroidBtleAdapter adapter;
    private final BtleSlipClientConnectionSettings settings;
    /**
     * Fixed to the default layout for every connection. doConnect and doHandleNotification take
     * the service and characteristic UUIDs only from here.
     */
    private final BtleSlipGattConfiguration gattConfiguration = BtleSlipGattConfiguration.DEFAULT;
    /**
     * Copied once from the GATT I/O settings in the constructor. It bounds every wait in
     * doAwaitGattResult, while the link itself is bounded by the connect timeout.
     */
    private final int gattIoTimeoutMs;
    private final ITimestampProvider unixTsProvider;
    private final ITimeoutFactory timeoutFactory;
    /**
     * Builds the packets that OOB notifications are turned into in doHandleNotification.
     */
    private final IRawPacketFactory oobPacketFactory;

    // === STATE ===

    /* true from the start of a connect until the next disconnect */
    private final AtomicBoolean active = new AtomicBoolean(false);

    /* true while the GATT link stands */
    private final AtomicBoolean linkUp = new AtomicBoolean(false);

    /* true once the link is fully set up, until it is lost or disconnected */
    private final AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Set by doConnectLink and cleared by doCloseGatt. It is volatile because the callback thread
     * compares it in isCurrent, and disconnect and writes read it without the connection's lock.
     */
    private volatile BluetoothGatt androidGatt = null;
    private volatile BluetoothGattCharacteristic rxCharacteristic = null;

    /**
     * Reset to the default before each MTU exchange. Only onMtuChanged raises it, on success, and
     * doSendRawData derives the block size from it.
     */
    private final AtomicInteger attMtu = new AtomicInteger(BtleCoreConstants.DEFAULT_ATT_MTU);

    /* results of the GATT callbacks, handed to the waiting thread */
    private final AtomicReference<Integer> linkStateRef = new AtomicReference<>(null);
    /**
     * Each GATT operation has its own slot, so a late result of one kind cannot end a wait for
     * another. Each waiter sets its slot to null before submitting, so a stale result from an
     * earlier operation is not taken.
     */
    private final AtomicReference<Integer> mtuStatusRef = new AtomicReference<>(null);
    private final AtomicReference<Integer> discoveryStatusRef = new AtomicReference<>(null);
    private final AtomicReference<Integer> descriptorWriteStatusRef = new AtomicReference<>(null);
    private final AtomicReference<Integer> charWriteStatusRef = new AtomicReference<>(null);

    /**
     * Filled by the callback thread with raw TX notification bytes and drained by the transfer
     * handler. The concurrent queue lets both threads use it without a shared lock.
     */
    private final Queue<UBytes> slipInputQueue = new ConcurrentLinkedQueue<>();
    private final DefaultAndroidBtleSlipClientTransferHandler transferHandler;
    private final BluetoothGattCallback gattCallback = new GattCallbackHandler();

    // ~~~ CTOR and INITIALIZATION ~~~

    public DefaultAndroidBtleSlipClientConnection(final Context androidAppContext,
                                                  final IAndroidBtleAdapter adapter,
                                                  final BtleSlipClientConnectionSettings settings,
                                                  final BtleAndroidGattIoSettings gattIoSettings,
                                                  final ITimestampProvider unixTsProvider,
                                                  final ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
        ArgUtils.assertNotNull(androidAppContext);
        ArgUtils.assertNotNull(adapter);
        ArgUtils.assertNotNull(settings);
        ArgUtils.assertNotNull(gattIoSettings);
        ArgUtils.assertNotNull(unixTsProvider);
        ArgUtils.assertNotNull(timeoutFactory);

        this.androidAppContext = androidAppContext;
        this.adapter = adapter;
        this.settings = settings;
        this.gattIoTimeoutMs = gattIoSettings.getGattIoTimeoutMs();
        this.unixTsProvider = unixTsProvider;
        this.timeoutFactory = timeoutFactory;
        // Packets made here go to the settings' OOB queue, addressed from the device to this
        // adapter.
        this.oobPacketFactory = new RawPacketFactory(unixTsProvider);

        // The handler reads slipInputQueue; the only code here that adds to it is
        // doHandleNotification.
        this.transferHandler = new DefaultAndroidBtleSlipClientTransferHandler(this.slipInputQueue, timeoutFactory);
    }

    // === PUBLIC ===

    @Override
    public boolean isConnected() {
        // Both flags are needed. connected is set only after setup completes, while linkUp drops
        // at once when the callback reports a lost link.
        return this.connected.get() && this.linkUp.get();
    }

    /**
     * Synchronized, so two connects cannot run at once. disconnect is not synchronized, so another
     * thread can still abort a running connect by clearing active.
     */
    @Override
    public synchronized void connect() throws IllegalStateException, BtleSlipClientConnectFailedException {
        if (this.isConnected()) {
            throw new IllegalStateException("already connected");
        }

        // A link lost since the last connect leaves its GATT client to be closed first.
        this.disconnect();
        // Set after the cleanup disconnect, which clears it. The link wait and doAssertActive
        // watch it to notice an abort.
        this.active.set(true);
        try {
            LOGGER.debug("connecting to {}..", this.settings.getDeviceAddress());
            this.doConnect();
            // Reached only when every step of doConnect succeeded. isConnected also needs linkUp,
            // which the callback set when the link came up.
            this.connected.set(true);
            LOGGER.debug("connected");
        }
        catch (BtleSlipClientConnectFailedException e) {
            // Every failure path closes the GATT client and clears the flags before the exception
            // leaves, so a failed connect leaves no client open.
            this.disconnect();
            throw e;
        }
        catch (InterruptedException e) {
            this.disconnect();
            // Restores the interrupt status that the throwing sleep or wait cleared, so callers up
            // the stack still see it.
            Thread.currentThread().interrupt();
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_INTERRUPTED, "interrupted while connecting", e);
        }
        catch (RuntimeException e) {
            // Unexpected runtime errors from the platform are wrapped as EC_INTERNAL after the
            // same cleanup.
            this.disconnect();
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_INTERNAL, "internal error while connecting", e);
        }
    }

    /**
     * Also ends a connect running in another thread.
     */
    @Override
    public void disconnect() {
        // active is cleared first. A connect in another thread, whose link wait is handed this
        // flag and which checks it in doAssertActive, can then stop instead of going on with the
        // closed client.
        this.active.set(false);
        this.connected.set(false);
        this.linkUp.set(false);
        // Calling disconnect again with no client stored only resets the flags, since doCloseGatt
        // returns when androidGatt is null.
        this.doCloseGatt();
    }

    @Override
    public int getAttMtu() throws BtleSlipClientNotConnectedException {
        this.doAssertConnected();
        return this.attMtu.get();
    }

    @Override
    public IBtleSlipClientDataTransferHandler getTransferHandler() throws BtleSlipClientNotConnectedException {
        this.doAssertConnected();
        return this.transferHandler;
    }

    @Override
    public BtleGattEpAddress getLocalAddress() throws BtleSlipClientNotConnectedException {
        this.doAssertConnected();
        return this.doGetLocalAddress();
    }

    @Override
    public BtleGattEpAddress getRemoteAddress() throws BtleSlipClientNotConnectedException {
        this.doAssertConnected();
        return new BtleGattEpAddress(this.settings.getDeviceAddress());
    }

    @Override
    public IConnectionInfoProvider getLowerLayerConnectionInfo() {
        // the GATT link is the lowest layer
        return null;
    }

    // === PRIVATE ===

    private void doConnect() throws BtleSlipClientConnectFailedException, InterruptedException {
        final BluetoothAdapter androidBtAdapter = this.adapter.getAndroidBtAdapter();
        // Checked before any GATT call. A disabled adapter is the only case here that yields
        // EC_ADAPTER, with a not-powered exception as cause.
        if (!androidBtAdapter.isEnabled()) {
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_ADAPTER, new BtleAdapterNotPoweredException("BT disabled"));
        }

        // Builds the device object from the address text in the settings; no link is opened yet.
        final BluetoothDevice device = androidBtAdapter.getRemoteDevice(this.settings.getDeviceAddress().getAddress().toString());

        // Data of an earlier link must not show up on this one.
        this.transferHandler.doResetInput();

        // One timeout object spans all link attempts, so retries share the connect timeout rather
        // than each getting it anew. The later steps are each bounded by the GATT I/O timeout
        // instead.
        this.doConnectLink(device, this.timeoutFactory.create(this.settings.getConnectTimeoutMs()));
        // Runs before discovery. Its failure never aborts connect, while failures of discovery and
        // notification setup do.
        this.doExchangeMtu();
        final BluetoothGattService service = this.doDiscoverSlipService();

        // Stored now, but writes still need isConnected, which turns true only after doConnect
        // returns.
        this.rxCharacteristic = this.doGetCharacteristic(service, this.gattConfiguration.getChUuidRx().getUuid128());
        this.doEnableNotifications(this.doGetCharacteristic(service, this.gattConfiguration.getChUuidTx().getUuid128()));

        // The OOB characteristic is looked up only when the settings give a queue for it, so a
        // device without it still connects in that case.
        if (this.settings.hasOobNotifQueue()) {
            this.doEnableNotifications(this.doGetCharacteristic(service, this.gattConfiguration.getChUuidOobTx().getUuid128()));
        }
    }

    private void doConnectLink(final BluetoothDevice device, final ITimeout connectTimeout)
            throws BtleSlipClientConnectFailedException, InterruptedException {
        // Each pass opens a new GATT client, and a failed one is closed before the next try, so at
        // most one client is open at a time.
        while (true) {
            // Cleared before connectGatt, so a state left by an earlier pass cannot end this wait.
            this.linkStateRef.set(null);

            final BluetoothGatt gatt;
            // From API 23, the LE transport is asked for explicitly through the four-argument
            // connectGatt; older versions use the three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = device.connectGatt(this.androidAppContext, false, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = device.connectGatt(this.androidAppContext, false, this.gattCallback);
            }
            if (gatt == null) {
                throw new BtleSlipClientConnectFailedException(
                        BtleSlipClientConnectFailedException.EC_IO, "connectGatt(..) FAILED for: " + device.getAddress());
            }
            // Stored only after connectGatt returns. Callbacks arriving before that pass isCurrent
            // because no client is stored yet.
            this.androidGatt = gatt;

            // Waits up to the time left of the overall connect timeout. The wait is also handed
            // active, so a disconnect from another thread can end it.
            final Integer linkState = AsyncInterchangeUtils.awaitAndClearInfo(
                    this.linkStateRef, connectTimeout.getRemainingMs(), this.unixTsProvider, this.active);
            // linkUp is checked too: disconnect clears it, so a CONNECTED state followed by an
            // abort still fails here.
            if (linkState != null && linkState == BluetoothProfile.STATE_CONNECTED && this.linkUp.get()) {
                return;
            }

            // Any other outcome closes this client before deciding whether to retry.
            this.doCloseGatt();
            // An abort from disconnect takes precedence over timeout or failure and is reported as
            // EC_GENERIC.
            this.doAssertActive();

            // A null state means none arrived in the time left, and an expired timeout ends
            // retrying. A failed state with time left goes on to the retry check.
            if (linkState == null || connectTimeout.isExpired()) {
                throw new BtleSlipClientConnectFailedException(
                        BtleSlipClientConnectFailedException.EC_TIMEOUT, "connect timeout for: " + device.getAddress());
            }
            if (!this.settings.isRetryOnConnectionFailure()) {
                throw new BtleSlipClientConnectFailedException(
                        BtleSlipClientConnectFailedException.EC_IO, "link FAILED for: " + device.getAddress());
            }

            LOGGER.debug("link FAILED, retrying..");
            // Sleeps the retry delay, cut to the time left and kept at least 1 ms. For example,
            // 2000 ms left sleeps 500 ms and 120 ms left sleeps 120 ms. The next pass then waits
            // only for what remains.
            Thread.sleep(Math.max(1, Math.min(CONNECT_RETRY_DELAY_MS, connectTimeout.getRemainingMs())));
        }
    }

    private void doExchangeMtu() throws BtleSlipClientConnectFailedException, InterruptedException {
        // Reset first, since an earlier link may have raised it and a new link starts at the
        // default.
        this.attMtu.set(BtleCoreConstants.DEFAULT_ATT_MTU);

        final int preferredAttMtu = this.settings.getPreferredAttMtu();
        // Skipped when the preference does not exceed the default and before API 21, where
        // requestMtu does not exist.
        if (preferredAttMtu <= BtleCoreConstants.DEFAULT_ATT_MTU || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        this.mtuStatusRef.set(null);
        if (!this.androidGatt.requestMtu(preferredAttMtu)) {
            // The link still works with the default MTU.
            LOGGER.info("MTU request not submitted, keeping default MTU");
            return;
        }

        // Failure or timeout is only logged. attMtu changes only in onMtuChanged on success, and a
        // link lost here is caught by the discovery step that follows.
        final Integer status = this.doAwaitGattResult(this.mtuStatusRef);
        if (status == null || status != BluetoothGatt.GATT_SUCCESS) {
            LOGGER.info("MTU exchange FAILED (status: {}), keeping default MTU", status);
        }
    }

    private BluetoothGattService doDiscoverSlipService() throws BtleSlipClientConnectFailedException, InterruptedException {
        this.discoveryStatusRef.set(null);
        // A false return means the request never reached the stack and no callback will come, so
        // this fails at once instead of waiting out the timeout.
        if (!this.androidGatt.discoverServices()) {
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_IO, "service discovery not submitted");
        }

        // doAssertGattSuccess turns abort, link loss, timeout and error status into exceptions,
        // checked in that order.
        this.doAssertGattSuccess(this.doAwaitGattResult(this.discoveryStatusRef), "service discovery");

        // getService searches the discovered services, so it must follow the successful discovery.
        final BluetoothGattService service = this.androidGatt.getService(this.gattConfiguration.getServiceUuid().getUuid128());
        if (service == null) {
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_INCOMPATIBLE_DEVICE, "SLIP service not found");
        }
        return service;
    }

    private BluetoothGattCharacteristic doGetCharacteristic(final BluetoothGattService service, final UUID uuid)
            throws BtleSlipClientConnectFailedException {
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
        if (characteristic == null) {
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_INCOMPATIBLE_DEVICE, "SLIP characteristic not found: " + uuid);
        }
        return characteristic;
    }

    /**
     * Sets up one notifying characteristic: local delivery first, then the remote CCCD write when
     * the descriptor exists.
     */
    @SuppressWarnings("deprecation")
    private void doEnableNotifications(final BluetoothGattCharacteristic characteristic)
            throws BtleSlipClientConnectFailedException, InterruptedException {
        final BluetoothGatt gatt = this.androidGatt;

        // This call only enables local delivery of notifications; the device is switched on by the
        // CCCD write below.
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_IO, "FAILED to enable notifications of: " + characteristic.getUuid());
        }

        // Without the descriptor, the device notifies without being asked to.
        final BluetoothGattDescriptor cccd = characteristic.getDescriptor(BtleCoreConstants.GATT_CCCD_UUID.getUuid128());
        if (cccd == null) {
            return;
        }

        this.descriptorWriteStatusRef.set(null);
        final boolean submitted;
        // From API 33, the value is passed to writeDescriptor and a status code is returned.
        // Before that, the value is set on the descriptor object and the call returns a boolean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            submitted = gatt.writeDescriptor(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothStatusCodes.SUCCESS;
        } else {
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            submitted = gatt.writeDescriptor(cccd);
        }
        if (!submitted) {
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_IO, "CCCD write not submitted for: " + characteristic.getUuid());
        }

        // Android GATT runs one operation at a time, so each setup waits for its descriptor write
        // before the next starts.
        this.doAssertGattSuccess(this.doAwaitGattResult(this.descriptorWriteStatusRef), "CCCD write");
    }

    /**
     * @return the status, or null if the GATT I/O timeout passed or the link was lost
     */
    private Integer doAwaitGattResult(final AtomicReference<Integer> resultRef) throws InterruptedException {
        // The wait is bound to linkUp, not active, so a lost link ends it. Callers then tell link
        // loss from timeout by reading linkUp again.
        return AsyncInterchangeUtils.awaitAndClearInfo(resultRef, this.gattIoTimeoutMs, this.unixTsProvider, this.linkUp);
    }

    private void doAssertGattSuccess(final Integer status, final String operation) throws BtleSlipClientConnectFailedException {
        // Abort is checked first, so a disconnect during setup is reported as EC_GENERIC even
        // though it also cleared linkUp.
        this.doAssertActive();

        if (!this.linkUp.get()) {
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_IO, "link lost during " + operation);
        }
        if (status == null) {
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_TIMEOUT, "timeout during " + operation);
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            throw new BtleSlipClientConnectFailedException(
                    BtleSlipClientConnectFailedException.EC_IO, operation + " FAILED with status: " + status);
        }
    }

    private void doAssertActive() throws BtleSlipClientConnectFailedException {
        if (!this.active.get()) {
            throw new BtleSlipClientConnectFailedException(BtleSlipClientConnectFailedException.EC_GENERIC, "connect aborted");
        }
    }

    private void doAssertConnected() throws BtleSlipClientNotConnectedException {
        if (!this.isConnected()) {
            throw new BtleSlipClientNotConnectedException("not connected");
        }
    }

    private void doCloseGatt() {
        // The fields are cleared before the close calls, so doWriteRxBlock finds no client or
        // characteristic once closing has begun.
        final BluetoothGatt gatt = this.androidGatt;
        this.androidGatt = null;
        this.rxCharacteristic = null;

        if (gatt == null) {
            return;
        }

        // Errors are only logged, so disconnect and the connect cleanup always run to the end.
        try {
            gatt.disconnect();
            gatt.close();
        }
        catch (RuntimeException e) {
            LOGGER.info("FAILED to close GATT client", e);
        }
    }

    private BtleGattEpAddress doGetLocalAddress() {
        BtDeviceAddress localAddress;
        try {
            localAddress = BtDeviceAddress.fromString(this.adapter.getAndroidBtAdapter().getAddress());
        }
        catch (RuntimeException e) {
            // Android hides the local address from apps without the needed permission.
            localAddress = BtDeviceAddress.ADDRESS_ANY;
        }
        // The local address is always typed PUBLIC here, and ADDRESS_ANY is used when reading it
        // failed.
        return new BtleGattEpAddress(new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC, localAddress));
    }

    /**
     * Writes one block to the RX characteristic and waits for the write response.
     */
    @SuppressWarnings("deprecation")
    private void doWriteRxBlock(final byte[] block) throws BtleSlipClientNotConnectedException, BtleSlipIoException {
        // Both fields are read once, so a concurrent doCloseGatt cannot clear them between this
        // check and the write.
        final BluetoothGatt gatt = this.androidGatt;
        final BluetoothGattCharacteristic characteristic = this.rxCharacteristic;
        if (!this.isConnected() || gatt == null || characteristic == null) {
            throw new BtleSlipClientNotConnectedException("connection lost during write");
        }

        final Integer status;
        try {
            // Cleared before submitting, so only the response to this write can end the wait.
            this.charWriteStatusRef.set(null);

            final boolean submitted;
            // WRITE_TYPE_DEFAULT asks for a write with response, so onCharacteristicWrite confirms
            // each block. Before API 33, the block is set on the shared characteristic object; the
            // only caller shown holds sendLock, so one block is in flight at a time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                submitted = gatt.writeCharacteristic(characteristic, block,
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS;
            } else {
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                characteristic.setValue(block);
                submitted = gatt.writeCharacteristic(characteristic);
            }
            if (!submitted) {
                throw new BtleSlipIoException("write not submitted");
            }

            status = this.doAwaitGattResult(this.charWriteStatusRef);
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BtleSlipIoException("interrupted while writing", e);
        }
        catch (RuntimeException e) {
            throw new BtleSlipIoException("FAILED to write", e);
        }

        // Checked before the status, so a link lost during the wait is reported as not connected
        // even when the wait also ended by timeout.
        if (!this.isConnected()) {
            throw new BtleSlipClientNotConnectedException("connection lost during write");
        }
        if (status == null) {
            throw new BtleSlipIoException("timeout while writing");
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            throw new BtleSlipIoException("write FAILED with status: " + status);
        }
    }

    private void doHandleNotification(final UUID characteristicUuid, final byte[] value) {
        // A notification without a value is ignored.
        if (value == null) {
            return;
        }

        // TX bytes are queued as received; frame decoding happens in the transfer handler.
        if (this.gattConfiguration.getChUuidTx().getUuid128().equals(characteristicUuid)) {
            this.slipInputQueue.add(UBytes.create(value));
        }
        else if (this.gattConfiguration.getChUuidOobTx().getUuid128().equals(characteristicUuid) && this.settings.hasOobNotifQueue()) {
            // Each OOB notification becomes one packet from the device to the local address. OOB
            // notifications are dropped when the settings have no queue for them.
            this.settings.getOobNotifQueue().offer(this.oobPacketFactory.createPacket(
                    new BtleGattEpAddress(this.settings.getDeviceAddress()), this.doGetLocalAddress(), UBytes.create(value)));
        }
    }

    // === INNER CLASSES ===

    private class DefaultAndroidBtleSlipClientTransferHandler extends AbstractBtleSlipDataTransferHandler
            implements IBtleSlipClientDataTransferHandler {

        /* not the handler's own monitor, which a waiting receive holds */
        private final Object sendLock = new Object();

        DefaultAndroidBtleSlipClientTransferHandler(final Queue<UBytes> slipInputQueue,
                                                    final ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
            super(slipInputQueue, timeoutFactory);
        }

        @Override
        protected boolean isConnected() {
            return DefaultAndroidBtleSlipClientConnection.this.isConnected();
        }

        @Override
        protected NotConnectedException doCreateNotConnectedException(final String message) {
            return new BtleSlipClientNotConnectedException(message);
        }

        /**
         * Drops all input, including a partly decoded frame.
         */
        void doResetInput() {
            try {
                this.clearReceiveBuffer(0);
            }
            catch (InterruptedException | IOException e) {
                // clearing without waiting neither blocks nor does I/O
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void doSendRawData(final byte[] rawData) throws BtleSlipClientNotConnectedException, BtleSlipIoException {
            // One frame at a time, so the blocks of two frames never interleave.
            synchronized (this.sendLock) {
                // Block size is the current MTU minus 3. For example, an MTU of 23 gives 20-byte
                // blocks, so a 45-byte frame is written as 20, 20 and 5 bytes.
                final int blockSize = DefaultAndroidBtleSlipClientConnection.this.attMtu.get() - ATT_WRITE_OVERHEAD;

                // An empty frame writes nothing. Each block is confirmed before the next, so a
                // failure stops the frame part way and the exception propagates.
                for (int offset = 0; offset < rawData.length; offset += blockSize) {
                    DefaultAndroidBtleSlipClientConnection.this.doWriteRxBlock(
                            Arrays.copyOfRange(rawData, offset, Math.min(rawData.length, offset + blockSize)));
                }
            }
        }
    }

    private class GattCallbackHandler extends BluetoothGattCallback {

        /**
         * Callbacks of a GATT client given up on are ignored. While a link attempt runs, the new
         * client is not stored yet, so callbacks are taken when none is stored.
         */
        private boolean isCurrent(final BluetoothGatt gatt) {
            final BluetoothGatt current = DefaultAndroidBtleSlipClientConnection.this.androidGatt;
            return current == null || current == gatt;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            if (!isCurrent(gatt)) {
                return;
            }

            // Any non-success status counts as down, even when newState says connected.
            final boolean up = (status == BluetoothGatt.GATT_SUCCESS) && (newState == BluetoothProfile.STATE_CONNECTED);
            LOGGER.debug("link state: {} (status: {})", newState, status);

            // linkUp is set before the state is posted, so the waiting connect reads the new value
            // in its own linkUp check.
            linkUp.set(up);
            if (!up) {
                // A lost link also clears connected, so isConnected turns false at once and
                // further writes fail as not connected.
                connected.set(false);
            }
            // Only CONNECTED or DISCONNECTED is posted, so states in between never reach the
            // waiting loop.
            AsyncInterchangeUtils.setAndNotifyInfo(linkStateRef, up ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
        }

        @Override
        public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
            if (!isCurrent(gatt)) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The agreed MTU may be below the requested one; blocks follow the agreed value.
                attMtu.set(mtu);
            }
            // The status is posted even on failure, so the wait ends without running out the
            // timeout.
            AsyncInterchangeUtils.setAndNotifyInfo(mtuStatusRef, status);
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            if (isCurrent(gatt)) {
                AsyncInterchangeUtils.setAndNotifyInfo(discoveryStatusRef, status);
            }
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            if (isCurrent(gatt)) {
                AsyncInterchangeUtils.setAndNotifyInfo(descriptorWriteStatusRef, status);
            }
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            if (isCurrent(gatt)) {
                AsyncInterchangeUtils.setAndNotifyInfo(charWriteStatusRef, status);
            }
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final byte[] value) {
            if (isCurrent(gatt)) {
                doHandleNotification(characteristic.getUuid(), value);
            }
        }

        /**
         * Before API 33 this is the only notification callback; from 33 on the platform calls both,
         * and the one above is used.
         */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // The SDK check keeps a notification from being handled twice on API 33 and later,
            // where the other overload handles it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && isCurrent(gatt)) {
                doHandleNotification(characteristic.getUuid(), characteristic.getValue());
            }
        }
    }
}
