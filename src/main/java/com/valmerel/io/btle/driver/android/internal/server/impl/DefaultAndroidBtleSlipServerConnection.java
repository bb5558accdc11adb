/*
 * Represents one client device of the GATT-based SLIP server and tracks its lifecycle through an
 * atomic state: DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING. connect asks the Android GATT
 * server to connect the device and may set a preferred PHY, while disconnect cancels the
 * connection and resets the MTU. MTU and PHY values are stored by onMtuChanged and onPhyUpdate and
 * read back by getters that demand the connected state. Incoming SLIP blocks go into a queue
 * shared with the inner transfer handler, which sends outgoing data as notifications split to fit
 * the current MTU.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.iclc.io.codec.ISimpleEncoder;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.io.btle.api.IBtleSlipServerDataTransferHandler;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleCoreConstants;
import com.valmerel.io.btle.api.core.BtleGattEpAddress;
import com.valmerel.io.btle.api.core.BtleSlipServerConnectionSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.api.core.EBtPhy;
import com.valmerel.io.btle.api.exception.BtleSlipIoException;
import com.valmerel.io.btle.api.exception.BtleSlipServerConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipServerNotConnectedException;
import com.valmerel.io.btle.driver.android.internal.core.AndroidBtDevicePhyMaskEncoder;
import com.valmerel.io.btle.driver.android.internal.core.AndroidBtDevicePhyValueCodec;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerConnection;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerGattIoHandler;
import com.valmerel.io.btle.driver.core.server.AbstractBtleSlipServerDataTransferHandler;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAndroidBtleSlipServerConnection implements IAndroidBtleSlipServerConnection {

    protected static final EBtPhy DEFAULT_PHY = BtleCoreConstants.DEFAULT_PHY;
    /**
     * 23 bytes is the minimum ATT MTU in Bluetooth LE. It is used until a larger value is reported
     * through onMtuChanged.
     */
    protected static final int DEFAULT_ATT_MTU = 23;

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAndroidBtleSlipServerConnection.class);

    // === DEPS ===

    private final BtleSlipServerConnectionSettings connSettings;
    private final IAndroidBtleSlipServerGattIoHandler serverGattIoHandler;
    private final BluetoothDevice androidClientDevice;

    private final BtleGattEpAddress localAddress;
    private final BtleGattEpAddress remoteAddress;

    private final IBtleSlipServerDataTransferHandler transferHandler;

    // === STATE ===

    private final AtomicReference<EConnectionState> connStateRef = new AtomicReference<>(EConnectionState.DISCONNECTED);

    /**
     * Passed to the transfer handler's base class, so the blocks added by enqueueInputData become
     * visible to that handler.
     */
    private final Queue<UBytes> slipInputQueue = new ConcurrentLinkedQueue<>();

    /**
     * The MTU is reset to the default on disconnect, so a later connect starts from the default
     * value until a new one is negotiated.
     */
    private final AtomicInteger attMtu = new AtomicInteger(DEFAULT_ATT_MTU);

    /**
     * Both PHYs start at the library default and change only through onPhyUpdate. Unlike the MTU,
     * they are not reset on disconnect.
     */
    private final AtomicReference<EBtPhy> rxPhyRef = new AtomicReference<>(DEFAULT_PHY);
    private final AtomicReference<EBtPhy> txPhyRef = new AtomicReference<>(DEFAULT_PHY);

    /**
     * Translates between Android's integer PHY values and EBtPhy. The mask encoder turns a set of
     * PHYs into the bitmask that setPreferredPhy takes.
     */
    private final ISimpleDecoder<EBtPhy, Integer> androidPhyValueDecoder = new AndroidBtDevicePhyValueCodec();
    private final ISimpleEncoder<Set<EBtPhy>, Integer> androidPhyMaskEncoder = new AndroidBtDevicePhyMaskEncoder();

    // ~~~ CTOR and INITIALIZATION ~~~

    public DefaultAndroidBtleSlipServerConnection(final BtleSlipServerConnectionSettings connSettings,
                                                  final IAndroidBtleSlipServerGattIoHandler serverGattIoHandler,
                                                  final BluetoothDevice androidClientDevice,
                                                  final ITimeoutFactory downstreamTimeoutFactory)
            throws IllegalArgumentException {

        ArgUtils.assertNotNull(connSettings);
        ArgUtils.assertNotNull(serverGattIoHandler);
        ArgUtils.assertNotNull(androidClientDevice);
        ArgUtils.assertNotNull(downstreamTimeoutFactory);

        this.connSettings = connSettings;
        this.serverGattIoHandler = serverGattIoHandler;
        this.androidClientDevice = androidClientDevice;

        /* */

        try {
            // Any runtime failure while reading the adapter or parsing its address becomes
            // IllegalArgumentException, so construction fails instead of leaving localAddress
            // unset.
            final BluetoothAdapter androidBtAdapter = serverGattIoHandler.getAndroidBtManager().getAdapter();

            // Both the local and the remote address are typed as PUBLIC; no address type is read
            // from the platform.
            final BtTypedDeviceAddress localDeviceAddress =
                    new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC,
                            BtDeviceAddress.fromString(androidBtAdapter.getAddress()));

            this.localAddress = new BtleGattEpAddress(localDeviceAddress);
        }
        catch (RuntimeException e) {
            throw new IllegalArgumentException("failed to retrieve local server address", e);
        }

        try {
            // The same rule applies to the client: a failure reading or parsing its address string
            // ends construction with IllegalArgumentException.
            final String remoteConnectedDeviceAddress = this.androidClientDevice.getAddress();

            final BtTypedDeviceAddress remoteDeviceAddress =
                    new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC,
                            BtDeviceAddress.fromString(remoteConnectedDeviceAddress));

            this.remoteAddress = new BtleGattEpAddress(remoteDeviceAddress);
        }
        catch (RuntimeException e) {
            throw new IllegalArgumentException("device has invalid address", e);
        }

        // Built last, once both addresses are set. It shares slipInputQueue with this object and
        // reaches back to it through the inner class for the state and the MTU.
        this.transferHandler = new DefaultAndroidBtleSlipServerTransferHandler(
                this.slipInputQueue, downstreamTimeoutFactory);
    }

    // === PUBLIC ===

    /**
     * @{ IBtleSlipServerConnection }
     */
    @Override
    public boolean isConnected() {
        // Only CONNECTED counts, so the getters that call doAssertConnected also throw during
        // CONNECTING and DISCONNECTING.
        return EConnectionState.CONNECTED.equals(this.connStateRef.get());
    }

    /**
     * @{ IBtleSlipServerConnection }
     */
    @Override
    public void disconnect() {

        // Only CONNECTED leads to a real disconnect; the other three states return without any
        // effect.
        switch (this.connStateRef.get()) {
            case CONNECTED: {
                break;
            }
            default: {
                // no active connection to disconnect
                // already disconnected most probably
                return;
            }
        }

        // actually disconnect
        LOGGER.debug("disconnecting..");
        this.internalDisconnect();
        LOGGER.debug("disconnected");
    }

    private void internalDisconnect() {

        // The state moves to DISCONNECTING before the platform call and to DISCONNECTED in
        // finally. Even if cancelConnection throws, or the GATT server is gone, the object ends
        // DISCONNECTED with the default MTU.
        this.connStateRef.set(EConnectionState.DISCONNECTING);

        try {
            final BluetoothGattServer androidGattServer = this.serverGattIoHandler.getAndroidGattServer();

            if (androidGattServer == null) {
                // server has been stopped/closed so connection is already disconnected
                return;
            }

            androidGattServer.cancelConnection(this.androidClientDevice);
        }
        finally {
            this.attMtu.set(DEFAULT_ATT_MTU);
            this.connStateRef.set(EConnectionState.DISCONNECTED);
        }
    }

    /**
     * @{ IComplexConnectable }
     */
    @Override
    public synchronized void connect()
            throws IllegalStateException, BtleSlipServerConnectFailedException {

        // Only DISCONNECTED may connect, so a second connect, or one during a disconnect, throws
        // IllegalStateException. The method is synchronized, so concurrent connect calls cannot
        // both pass this check.
        if (!EConnectionState.DISCONNECTED.equals(this.connStateRef.get())) {
            throw new IllegalStateException("not in disconnected state");
        }

        try {
            this.connStateRef.set(EConnectionState.CONNECTING);

            this.doConnect();

            // CONNECTED is set once the stack has accepted the request, not when the platform
            // later confirms the link.
            this.connStateRef.set(EConnectionState.CONNECTED);
        }
        catch (BtleSlipServerConnectFailedException e) {
            // On failure, internalDisconnect cancels the pending connection if a GATT server
            // exists and leaves the state DISCONNECTED before the exception is rethrown.
            this.internalDisconnect();
            throw e;
        }
    }

    private void doConnect() throws BtleSlipServerConnectFailedException {

        try {
            // If the handler has no GATT server, the connect call below throws
            // NullPointerException, which the catch turns into
            // BtleSlipServerConnectFailedException.
            final BluetoothGattServer androidGattServer = this.serverGattIoHandler.getAndroidGattServer();

            final boolean androidConnectResult =
                    androidGattServer.connect(this.androidClientDevice, false);

            // note that from docs:
            //   The connection result is reported asynchronously through the BluetoothGattServerCallback#onConnectionStateChange(android.bluetooth.BluetoothDevice, int, int) callback.
            // so here we make sure only that the request has been submitted to internal BLE stack

            if (!androidConnectResult) {
                throw new BtleSlipServerConnectFailedException(
                        1,
                        "BluetoothGattServer.connect(..) failed for: " + this.androidClientDevice.getAddress());
            }

            if (this.connSettings.isDefaultPreferredPhySet()) {
                // we don't set PHY preference if is default
                return;
            }

            // set preferred PHY
            final Set<EBtPhy> preferredPhySet = this.connSettings.getPreferredPhySet();
            // The same mask is passed for both transmit and receive, so the client is asked for
            // the same PHY set in each direction. A CodecException from the encoder becomes a
            // connect failure.
            final int preferredPhyMask = this.androidPhyMaskEncoder.encode(preferredPhySet);

            androidGattServer.setPreferredPhy(
                    this.androidClientDevice, preferredPhyMask, preferredPhyMask, 0);

        }
        catch (CodecException | RuntimeException e) {
            // RuntimeException is caught as well, so platform errors reach connect as
            // BtleSlipServerConnectFailedException and trigger its cleanup.
            throw new BtleSlipServerConnectFailedException(
                    1, e);
        }
    }

    /**
     * @{ IBtleSlipServerConnection }
     */
    @Override
    public int getAttMtu() throws BtleSlipServerNotConnectedException {
        this.doAssertConnected();
        return this.attMtu.intValue();
    }

    /**
     * @{ IAndroidBtleSlipServerConnection }
     */
    @Override
    public void onMtuChanged(final int mtu) {
        // Stores the value without checking the state, so a value that arrives before connect
        // finishes is kept until the next disconnect resets it.
        this.attMtu.set(mtu);
    }

    /**
     * @{ IBtleSlipServerConnection }
     */
    @Override
    public EBtPhy getRxPhy() throws BtleSlipServerNotConnectedException {

        this.doAssertConnected();

        return this.rxPhyRef.get();
    }

    /**
     * @{ IBtleSlipServerConnection }
     */
    @Override
    public EBtPhy getTxPhy() throws BtleSlipServerNotConnectedException {

        this.doAssertConnected();

        return this.txPhyRef.get();
    }

    /**
     * @{ IAndroidBtleSlipServerConnection }
     */
    @Override
    public void onPhyUpdate(final int androidTxPhyValue,
                            final int androidRxPhyValue) {

        // The parameters arrive as tx then rx and are decoded separately, so an unknown value in
        // one falls back without affecting the other.
        this.rxPhyRef.set(this.doGetBtPhyForAndroidValue(androidRxPhyValue));
        this.txPhyRef.set(this.doGetBtPhyForAndroidValue(androidTxPhyValue));

    }

    private EBtPhy doGetBtPhyForAndroidValue(final int androidPhyValue) {

        try {
            return this.androidPhyValueDecoder.decode(androidPhyValue);
        }
        catch (CodecException e) {
            // unexpected - fallback
            LOGGER.info("got unexpected PHY value: {}", androidPhyValue);
            // Falls back to LE 1M for any value the decoder rejects, so the PHY getters return a
            // value instead of failing.
            return EBtPhy.LE_1M;
        }
    }

    /**
     * @{ IBtleSlipServerConnection }
     */
    @Override
    public IBtleSlipServerDataTransferHandler getTransferHandler() throws BtleSlipServerNotConnectedException {
        return this.transferHandler;
    }

    /**
     * @{ IConnectionInfoProvider }
     */
    @Override
    public IConnectionInfoProvider getLowerLayerConnectionInfo() {
        // N/A for Android
        return null;
    }

    /**
     * @{ IBtleSlipServerConnection }
     */
    @Override
    public BtleGattEpAddress getLocalAddress() throws BtleSlipServerNotConnectedException {
        this.doAssertConnected();
        return this.localAddress;
    }

    /**
     * @{ IBtleSlipServerConnection }
     */
    @Override
    public BtleGattEpAddress getRemoteAddress() throws BtleSlipServerNotConnectedException {
        this.doAssertConnected();
        return this.remoteAddress;
    }

    /**
     * @{ RawSlipServer }
     */
    @Override
    public boolean enqueueInputData(final UBytes data) throws IllegalArgumentException {
        ArgUtils.assertNotNull(data);
        LOGGER.trace("enqueueing input data block: {}", data);
        // Returns the result of the queue's add. ConcurrentLinkedQueue is unbounded, so this is
        // true for any non-null block.
        return this.slipInputQueue.add(data);
    }

    /**
     * @{ RawSlipServer }
     */
    @Override
    public boolean enqueueExtraInputData(final UBytes data) throws IllegalArgumentException {
        ArgUtils.assertNotNull(data);
        LOGGER.trace("enqueueing extra-input data block: {}", data);
        return true;
    }

    // === PRIVATE ===

    private void doAssertConnected() throws BtleSlipServerNotConnectedException {

        if (!this.isConnected()) {
            throw new BtleSlipServerNotConnectedException("connection closed");
        }
    }

    // === INNER CLASSES ===

    private class DefaultAndroidBtleSlipServerTransferHandler extends AbstractBtleSlipServerDataTransferHandler {

        /**
         * The ATT notification header takes 3 bytes (1 opcode byte plus 2 handle bytes), so each
         * payload can be at most MTU minus 3.
         */
        private final static int ATT_NOTIFICATION_OVERHEAD = 3;

        public DefaultAndroidBtleSlipServerTransferHandler(
                final Queue<UBytes> slipInputQueue,
                final ITimeoutFactory downstreamTimeoutFactory
        ) throws IllegalArgumentException {
            super(slipInputQueue, downstreamTimeoutFactory);
        }

        @Override
        protected boolean isConnected() {
            return DefaultAndroidBtleSlipServerConnection.this.isConnected();
        }

        @Override
        protected void doSendRawData(final byte[] rawData)
                throws BtleSlipServerNotConnectedException, BtleSlipIoException {

            // Null or empty data is ignored rather than sent as an empty notification.
            if ((rawData == null) || (rawData.length == 0)) {
                return;
            }

            if (!this.isConnected()) {
                // just in case
                throw new BtleSlipServerNotConnectedException("connection lost during write");
            }

            // getAttMtu asserts the connected state again, so a disconnect between the check above
            // and here still surfaces as BtleSlipServerNotConnectedException. With the default MTU
            // of 23, each notification carries 20 bytes.
            final int notificationSize = DefaultAndroidBtleSlipServerConnection.this.getAttMtu() - ATT_NOTIFICATION_OVERHEAD;

            LOGGER.trace("using block size: {}", notificationSize);

            // Data of exactly notificationSize bytes also takes this branch and goes out as one
            // part. For example, 45 bytes at MTU 23 are sent as parts of 20, 20 and 5.
            if (rawData.length >= notificationSize) {
                // send in parts

                final IByteArrDecoder rawDataDecoder = new DefaultByteArrDecoder(rawData);

                int remainingData;

                while ((remainingData = rawDataDecoder.getRemaining()) > 0) {

                    LOGGER.trace("sending in blocks, remaining bytes: {}", remainingData);

                    // Each part is either the full block size or whatever remains, so only the
                    // last part can be shorter.
                    final int dataPartLen =
                            (remainingData > notificationSize) ? notificationSize : remainingData;

                    final UBytes slipDataPart = rawDataDecoder.readUBytes(dataPartLen);

                    this.doSendNotification(slipDataPart);
                }
            }
            else {
                // send at once

                LOGGER.trace("sending at once, bytes: {}", rawData.length);

                this.doSendNotification(UBytes.createUnsafe(rawData));
            }

        }

        private void doSendNotification(final UBytes notificationData)
                throws IllegalArgumentException, BtleSlipServerNotConnectedException, BtleSlipIoException {

            LOGGER.trace("sending notification: {}", notificationData);

            // Parts are sent one after another in order. An exception from the GATT handler ends
            // the loop and leaves the remaining bytes unsent.
            DefaultAndroidBtleSlipServerConnection.this.serverGattIoHandler.sendSlipOutputNotification(
                    DefaultAndroidBtleSlipServerConnection.this.androidClientDevice, notificationData);
        }

    }

    private enum EConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }

}
