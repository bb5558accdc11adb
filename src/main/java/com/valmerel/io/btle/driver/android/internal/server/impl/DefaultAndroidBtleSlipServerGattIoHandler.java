/*
 * Runs the GATT side of one server session. open builds the SLIP service and publishes the server,
 * and the platform then delivers client events to GattServerCallbackHandler. A client that
 * connects gets a connection object, which is stored in connMap under its address, connected and
 * then announced to the listener. Writes, MTU and PHY changes from that client are routed to its
 * connection. Output goes out through sendSlipOutputNotification, which sends one notification at
 * a time and waits for onNotificationSent. close clears open, disconnects every connection and
 * closes the server.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.core.BtleCoreConstants;
import com.valmerel.io.btle.api.core.BtleSlipGattConfiguration;
import com.valmerel.io.btle.api.core.BtleSlipServerConnectionSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterNotPoweredException;
import com.valmerel.io.btle.api.exception.BtleSlipIoException;
import com.valmerel.io.btle.api.exception.BtleSlipServerConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipServerNotConnectedException;
import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerConnection;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerContext;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerEvtDispatcher;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerGattIoHandler;
import com.valmerel.io.btle.driver.core.utils.AsyncInterchangeUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hosts the SLIP service (RX and OOB RX written by the clients, TX notified to them) on a GATT
 * server. Each connecting client gets a server connection, which is connected and handed to the
 * listener; what a client writes goes to its connection's input.
 */
public class DefaultAndroidBtleSlipServerGattIoHandler implements IAndroidBtleSlipServerGattIoHandler {

    /**
     * Longest wait for onNotificationSent after one block is submitted.
     */
    public static final int NOTIFICATION_TIMEOUT_MS = 5000;

    /**
     * Logs failures that are swallowed: a rejected client, a failed response and a failed close.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAndroidBtleSlipServerGattIoHandler.class);

    private final IAndroidBtleSlipServerContext serverContext;
    private final BtleSlipGattConfiguration gattConfiguration;
    private final BtleSlipServerConnectionSettings connSettings;
    private final IAndroidBtleSlipServerEvtDispatcher evtDispatcher;
    private final DefaultAndroidBtleSlipServerConnectionFactory connFactory;

    /* connections by client address */
    private final Map<String, IAndroidBtleSlipServerConnection> connMap = new ConcurrentHashMap<>();

    /**
     * Set only after the service was added, and null again after close, so every user must test it
     * for null.
     */
    private final AtomicReference<BluetoothGattServer> gattServerRef = new AtomicReference<>(null);
    /**
     * True from a successful open until close. Callbacks ignore connection changes while it is
     * false, and the notification wait receives it so that a close can be told apart from a
     * timeout.
     */
    private final AtomicBoolean open = new AtomicBoolean(false);
    /**
     * A single slot for the status of the notification in flight; it is only sound because
     * notificationLock allows one send at a time.
     */
    private final AtomicReference<Integer> notificationSentRef = new AtomicReference<>(null);
    /**
     * Lock for one whole send: the reset of the status slot, the submission and the wait.
     */
    private final Object notificationLock = new Object();

    /**
     * Written by open; sends use it as the TX target, so none may happen before open.
     */
    private BluetoothGattCharacteristic txCharacteristic;

    public DefaultAndroidBtleSlipServerGattIoHandler(final IAndroidBtleSlipServerContext serverContext,
                                                     final BtleSlipGattConfiguration gattConfiguration,
                                                     final BtleSlipServerConnectionSettings connSettings,
                                                     final IAndroidBtleSlipServerEvtDispatcher evtDispatcher,
                                                     final DefaultAndroidBtleSlipServerConnectionFactory connFactory)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(serverContext);
        ArgUtils.assertNotNull(gattConfiguration);
        ArgUtils.assertNotNull(connSettings);
        ArgUtils.assertNotNull(evtDispatcher);
        ArgUtils.assertNotNull(connFactory);

        this.serverContext = serverContext;
        this.gattConfiguration = gattConfiguration;
        this.connSettings = connSettings;
        this.evtDispatcher = evtDispatcher;
        this.connFactory = connFactory;
    }

    /**
     * Opens the GATT server and adds the SLIP service to it.
     */
    public synchronized void open() throws BtleSlipServerStartFailedException {
        // openGattServer returns null when the platform cannot open a server, for example with
        // Bluetooth off. A new callback instance is made for each server.
        final BluetoothGattServer gattServer = this.serverContext.getAndroidBtMgr().openGattServer(
                this.serverContext.getAndroidAppContext(), new GattServerCallbackHandler());
        if (gattServer == null) {
            throw new BtleSlipServerStartFailedException(2, new BtleAdapterNotPoweredException("failed to open GATT server"));
        }

        // The service takes the configured 128-bit service UUID as a primary service.
        final BluetoothGattService service = new BluetoothGattService(
                this.gattConfiguration.getServiceUuid().getUuid128(), BluetoothGattService.SERVICE_TYPE_PRIMARY);

        // Both write types are offered so a client may write with or without response; a reply is
        // sent only when the request asks for one.
        final int writeProperties = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        service.addCharacteristic(new BluetoothGattCharacteristic(
                this.gattConfiguration.getChUuidRx().getUuid128(), writeProperties, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(
                this.gattConfiguration.getChUuidOobRx().getUuid128(), writeProperties, BluetoothGattCharacteristic.PERMISSION_WRITE));

        // TX is notify-only with no permissions, since clients never read or write its value
        // directly. The CCCD lets a client enable notifications, which the platform requires
        // before notifying.
        this.txCharacteristic = new BluetoothGattCharacteristic(
                this.gattConfiguration.getChUuidTx().getUuid128(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        this.txCharacteristic.addDescriptor(new BluetoothGattDescriptor(
                BtleCoreConstants.GATT_CCCD_UUID.getUuid128(), BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(this.txCharacteristic);

        // On failure the server is closed before the throw. gattServerRef stays null and open
        // stays false, so nothing is left published.
        if (!gattServer.addService(service)) {
            gattServer.close();
            throw new BtleSlipServerStartFailedException(1, "failed to add SLIP service to GATT server");
        }

        // The server is published before open turns true. A client whose connection event arrives
        // before open is true is ignored and never gets a connection.
        this.gattServerRef.set(gattServer);
        this.open.set(true);
    }

    @Override
    public BluetoothManager getAndroidBtManager() {
        return this.serverContext.getAndroidBtMgr();
    }

    @Override
    public BluetoothGattServer getAndroidGattServer() {
        return this.gattServerRef.get();
    }

    @Override
    public void sendSlipOutputNotification(final BluetoothDevice androidClientDevice, final UBytes data)
            throws IllegalArgumentException, BtleSlipServerNotConnectedException, BtleSlipIoException {
        ArgUtils.assertNotNull(androidClientDevice);
        ArgUtils.assertNotNull(data);

        final BluetoothGattServer gattServer = this.gattServerRef.get();
        // A device that never connected, or has already disconnected, is rejected before the
        // platform is touched. A server that is closed is rejected in the same way.
        if (gattServer == null || !this.connMap.containsKey(androidClientDevice.getAddress())) {
            throw new BtleSlipServerNotConnectedException("client not connected");
        }

        // Android takes one notification at a time: the next one waits until this one is sent.
        synchronized (this.notificationLock) {
            final Integer sentStatus;
            try {
                // Clears any status left by an earlier send so that it cannot be taken as this
                // send's result.
                this.notificationSentRef.set(null);

                final boolean submitted;
                // From API 33 the value is passed with the call and the result is a status code.
                // Before that the value is set on the shared characteristic object and a boolean
                // is returned. The lock also keeps that set and notify pair from mixing with
                // another send.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    submitted = gattServer.notifyCharacteristicChanged(
                            androidClientDevice, this.txCharacteristic, false, data.toArray()) == BluetoothStatusCodes.SUCCESS;
                } else {
                    this.txCharacteristic.setValue(data.toArray());
                    submitted = gattServer.notifyCharacteristicChanged(androidClientDevice, this.txCharacteristic, false);
                }

                if (!submitted) {
                    throw new BtleSlipIoException("notification not submitted");
                }

                // Waits up to NOTIFICATION_TIMEOUT_MS for onNotificationSent, and returns null
                // when no status arrives.
                sentStatus = AsyncInterchangeUtils.awaitAndClearInfo(
                        this.notificationSentRef, NOTIFICATION_TIMEOUT_MS, this.serverContext.getUnixTsProvider(), this.open);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers further up can still see the interrupt.
                Thread.currentThread().interrupt();
                throw new BtleSlipIoException("interrupted while sending notification", e);
            } catch (RuntimeException e) {
                // Platform exceptions, such as a device that disappeared, are wrapped as I/O
                // failures.
                throw new BtleSlipIoException("FAILED to send notification", e);
            }

            // A null status after close is reported as not-connected; a null status while open is
            // a timeout.
            if (sentStatus == null) {
                if (!this.open.get()) {
                    throw new BtleSlipServerNotConnectedException("server closed during write");
                }
                throw new BtleSlipIoException("timeout while sending notification");
            }
            // Any status other than GATT_SUCCESS fails the send. For example, GATT_FAILURE is
            // reported with its number in the message.
            if (sentStatus != BluetoothGatt.GATT_SUCCESS) {
                throw new BtleSlipIoException("notification FAILED with status: " + sentStatus);
            }
        }
    }

    @Override
    public synchronized void close() {
        // Cleared first, so callbacks stop adding connections and a notification wait can see that
        // the server closed.
        this.open.set(false);

        // The connections are disconnected while the server is still there to cancel them.
        for (final IAndroidBtleSlipServerConnection conn : new ArrayList<>(this.connMap.values())) {
            conn.disconnect();
        }
        // Entries added by a callback during the loop are dropped here too.
        this.connMap.clear();

        // getAndSet makes a second close find null and return after the disconnect step.
        final BluetoothGattServer gattServer = this.gattServerRef.getAndSet(null);
        if (gattServer == null) {
            return;
        }

        try {
            // The services are removed before close so clients no longer see the SLIP service.
            gattServer.clearServices();
            gattServer.close();
        } catch (RuntimeException e) {
            LOGGER.info("FAILED to close GATT server", e);
        }
    }

    /**
     * Runs on the GATT callback thread when a client reaches the connected state.
     */
    private void doHandleClientConnected(final BluetoothDevice device) {
        final IAndroidBtleSlipServerConnection conn;
        try {
            conn = this.connFactory.createSlipServerConnection(this.connSettings, this, device);
            // The connection is stored before connect so that writes, MTU changes and the
            // connection's own sends during connect find it. The send path checks connMap for the
            // client.
            this.connMap.put(device.getAddress(), conn);
            conn.connect();
        } catch (BtleSlipServerConnectFailedException | RuntimeException e) {
            LOGGER.warn("FAILED to take up client connection", e);
            // A failed connection is removed and the listener is never told of it; the platform
            // link itself is left as it is.
            this.connMap.remove(device.getAddress());
            return;
        }

        // Only a connection that connected is announced to the listener.
        this.evtDispatcher.dispatchClientConnectedEvent(conn);
    }

    private void doHandleClientDisconnected(final BluetoothDevice device) {
        // remove makes a second disconnected event for the same address do nothing.
        final IAndroidBtleSlipServerConnection conn = this.connMap.remove(device.getAddress());
        if (conn != null) {
            conn.disconnect();
        }
    }

    private class GattServerCallbackHandler extends BluetoothGattServerCallback {

        @Override
        public void onConnectionStateChange(final BluetoothDevice device, final int status, final int newState) {
            // Events with no device, and events before open or after close, are ignored.
            if (device == null || !open.get()) {
                return;
            }

            // Intermediate states such as connecting or disconnecting are ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LOGGER.debug("client connected: {}", device.getAddress());
                doHandleClientConnected(device);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LOGGER.debug("client disconnected: {}", device.getAddress());
                doHandleClientDisconnected(device);
            }
        }

        @Override
        public void onCharacteristicWriteRequest(final BluetoothDevice device, final int requestId,
                                                 final BluetoothGattCharacteristic characteristic,
                                                 final boolean preparedWrite, final boolean responseNeeded,
                                                 final int offset, final byte[] value) {
            // The client is looked up by address; a write from a client without a connection gets
            // a failure status.
            final IAndroidBtleSlipServerConnection conn = connMap.get(device.getAddress());
            final UUID uuid = characteristic.getUuid();

            // Every write is one whole value: the clients split their stream to fit the MTU, so
            // prepared (long) writes are not taken.
            int status = BluetoothGatt.GATT_SUCCESS;
            // Each write must be one whole value: a prepared (long) write, a null value or an
            // unknown client get GATT_FAILURE and nothing is queued.
            if (conn == null || value == null || preparedWrite) {
                status = BluetoothGatt.GATT_FAILURE;
            } else if (gattConfiguration.getChUuidRx().getUuid128().equals(uuid)) {
                // The RX value goes to the client's main input.
                conn.enqueueInputData(UBytes.create(value));
            } else if (gattConfiguration.getChUuidOobRx().getUuid128().equals(uuid)) {
                // The OOB RX value goes to the extra input.
                conn.enqueueExtraInputData(UBytes.create(value));
            } else {
                // A write to any other characteristic gets GATT_REQUEST_NOT_SUPPORTED.
                status = BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED;
            }

            // A write without response gets no reply whatever its status.
            if (responseNeeded) {
                doSendResponse(device, requestId, status, offset);
            }
        }

        @Override
        public void onDescriptorWriteRequest(final BluetoothDevice device, final int requestId,
                                             final BluetoothGattDescriptor descriptor,
                                             final boolean preparedWrite, final boolean responseNeeded,
                                             final int offset, final byte[] value) {
            // Each client gets the notifications of its own connection, so the CCCD value is only
            // acknowledged.
            if (responseNeeded) {
                // Every descriptor write is accepted with success, whichever descriptor it
                // targets.
                doSendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset);
            }
        }

        @Override
        public void onMtuChanged(final BluetoothDevice device, final int mtu) {
            // The MTU is forwarded only to a known client's connection.
            final IAndroidBtleSlipServerConnection conn = connMap.get(device.getAddress());
            if (conn != null) {
                conn.onMtuChanged(mtu);
            }
        }

        @Override
        public void onPhyUpdate(final BluetoothDevice device, final int txPhy, final int rxPhy, final int status) {
            final IAndroidBtleSlipServerConnection conn = connMap.get(device.getAddress());
            // PHY updates that did not succeed are dropped, so the connection keeps its previous
            // PHY values.
            if (conn != null && status == BluetoothGatt.GATT_SUCCESS) {
                conn.onPhyUpdate(txPhy, rxPhy);
            }
        }

        @Override
        public void onNotificationSent(final BluetoothDevice device, final int status) {
            // The device is not checked: with one notification in flight at a time, any status
            // that arrives belongs to the send now waiting.
            AsyncInterchangeUtils.setAndNotifyInfo(notificationSentRef, status);
        }

        private void doSendResponse(final BluetoothDevice device, final int requestId, final int status, final int offset) {
            // A response after close is skipped, since there is no server to send it.
            final BluetoothGattServer gattServer = gattServerRef.get();
            if (gattServer == null) {
                return;
            }
            try {
                // The response carries no value, only the status and the request's offset.
                gattServer.sendResponse(device, requestId, status, offset, null);
            } catch (RuntimeException e) {
                LOGGER.info("FAILED to send response", e);
            }
        }
    }
}
