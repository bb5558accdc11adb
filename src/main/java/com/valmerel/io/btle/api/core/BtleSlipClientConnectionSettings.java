/*
 * Settings for one SLIP client connection, built through Builder. Only the device address is
 * required, and build() throws if it is missing. The defaults are a 10 s connect timeout, no
 * retry, the default ATT MTU of 23 (which means no MTU exchange) and no OOB queue. Because the
 * setters check their arguments, a built instance always holds a non-zero timeout and an MTU
 * within 23..517.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Queue;

/**
 * Settings of a SLIP client connection to one device.
 */
public class BtleSlipClientConnectionSettings {

    /**
     * 10 000 ms, used when setConnectTimeoutMs is never called.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT_MS = 10 * 1000;

    /* device address */
    private final BtTypedDeviceAddress deviceAddress;

    /* connect timeout */
    private final int connectTimeoutMs;

    /* whether failed connect attempts are repeated until the connect timeout expires */
    private final boolean retryOnConnectionFailure;

    /* ATT MTU asked for after connecting; the default MTU means no exchange */
    private final int preferredAttMtu;

    /* queue given each OOB TX notification, null when OOB data is not wanted */
    private final Queue<IRawPacket> oobNotifQueue;

    /**
     * Fields are read from the builder once. The OOB queue is kept as the same object the caller
     * passed, so whoever holds it can read the notifications pushed into it.
     */
    protected BtleSlipClientConnectionSettings(final Builder builder) {
        this.deviceAddress = builder.deviceAddress;
        this.connectTimeoutMs = builder.connectTimeoutMs;
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.preferredAttMtu = builder.preferredAttMtu;
        this.oobNotifQueue = builder.oobNotifQueue;
    }

    public BtTypedDeviceAddress getDeviceAddress() {
        return deviceAddress;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public int getPreferredAttMtu() {
        return preferredAttMtu;
    }

    /**
     * False both when no queue was set and when setOobNotifQueue was given null.
     */
    public boolean hasOobNotifQueue() {
        return oobNotifQueue != null;
    }

    public Queue<IRawPacket> getOobNotifQueue() {
        return oobNotifQueue;
    }

    @Override
    public String toString() {
        // Reports only whether an OOB queue is present, not its contents.
        return "[deviceAddress=" + deviceAddress + ",connectTimeoutMs=" + connectTimeoutMs +
               ",retryOnConnectionFailure=" + retryOnConnectionFailure + ",preferredAttMtu=" + preferredAttMtu +
               ",oobNotif=" + hasOobNotifQueue() + "]";
    }

    public static class Builder {

        private BtTypedDeviceAddress deviceAddress;
        private int connectTimeoutMs = DEFAULT_CONNECT_TIMEOUT_MS;
        private boolean retryOnConnectionFailure = false;
        private int preferredAttMtu = BtleCoreConstants.DEFAULT_ATT_MTU;
        private Queue<IRawPacket> oobNotifQueue;

        public Builder setDeviceAddress(final BtTypedDeviceAddress deviceAddress) throws IllegalArgumentException {
            ArgUtils.assertNotNull(deviceAddress);
            this.deviceAddress = deviceAddress;
            return this;
        }

        public Builder setConnectTimeoutMs(final int connectTimeoutMs) throws IllegalArgumentException {
            // A zero timeout is rejected, so every connect attempt has a time limit.
            ArgUtils.assertUIntNotZero(connectTimeoutMs);
            this.connectTimeoutMs = connectTimeoutMs;
            return this;
        }

        public Builder setRetryOnConnectionFailure(final boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        public Builder setPreferredAttMtu(final int preferredAttMtu) throws IllegalArgumentException {
            // Values below the default 23 or above 517 raise IllegalArgumentException. Passing 23
            // is allowed and keeps the no-exchange default.
            ArgUtils.assertInRange(preferredAttMtu, BtleCoreConstants.DEFAULT_ATT_MTU, BtleCoreConstants.MAX_ATT_MTU);
            this.preferredAttMtu = preferredAttMtu;
            return this;
        }

        /**
         * A null queue turns OOB data off.
         */
        public Builder setOobNotifQueue(final Queue<IRawPacket> oobNotifQueue) {
            this.oobNotifQueue = oobNotifQueue;
            return this;
        }

        /**
         * @throws IllegalStateException if no device address is set
         */
        public BtleSlipClientConnectionSettings build() throws IllegalStateException {
            // Only the address needs checking here, because every other field has a valid default
            // and a checked setter.
            if (deviceAddress == null) {
                throw new IllegalStateException("device address not set");
            }
            return new BtleSlipClientConnectionSettings(this);
        }
    }
}
