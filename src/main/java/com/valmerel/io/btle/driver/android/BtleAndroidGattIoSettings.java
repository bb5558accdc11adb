/*
 * Immutable GATT I/O settings built through the nested Builder, which starts from a 10 s timeout
 * for each GATT operation. The client connection copies the timeout once in its constructor, so
 * changing the adapter's settings later affects only connections created afterwards.
 */
package com.valmerel.io.btle.driver.android;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Settings of the GATT operations of SLIP client connections.
 */
public class BtleAndroidGattIoSettings extends AbstractSimplePojo {

    public static final int DEFAULT_GATT_IO_TIMEOUT_MS = 10 * 1000;

    public static final BtleAndroidGattIoSettings DEFAULT = new Builder().build();

    /* time one GATT operation (MTU exchange, discovery, write..) may take */
    private final int gattIoTimeoutMs;

    protected BtleAndroidGattIoSettings(final Builder builder) {
        this.gattIoTimeoutMs = builder.gattIoTimeoutMs;
    }

    public int getGattIoTimeoutMs() {
        return gattIoTimeoutMs;
    }

    public static class Builder {

        private int gattIoTimeoutMs = DEFAULT_GATT_IO_TIMEOUT_MS;

        public Builder setGattIoTimeoutMs(final int gattIoTimeoutMs) throws IllegalArgumentException {
            // A zero timeout is refused. The builder keeps its previous value when the check
            // throws, because the assignment comes after it.
            ArgUtils.assertUIntNotZero(gattIoTimeoutMs);
            this.gattIoTimeoutMs = gattIoTimeoutMs;
            return this;
        }

        public BtleAndroidGattIoSettings build() {
            return new BtleAndroidGattIoSettings(this);
        }
    }
}
