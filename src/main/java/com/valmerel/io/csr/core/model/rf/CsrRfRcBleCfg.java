/*
 * Holds a GATT service UUID and four characteristic UUIDs (rx, tx, OOB rx, OOB tx) as one
 * immutable value. The nested Builder starts from the class defaults or from an existing config,
 * replaces fields through non-null setters, and passes them in build() to the public constructor,
 * which checks them again. DEFAULT is the config that the no-argument Builder produces.
 */
package com.valmerel.io.csr.core.model.rf;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.common.CsrUuid128;
import com.valmerel.io.csr.core.model.common.CsrUuid16;

public class CsrRfRcBleCfg extends AbstractSimplePojo {

    /**
     * Parsed once at class load from its text form; every default-built config shares this
     * instance.
     */
    public static final CsrUuid128 DEFAULT_GATT_SERVICE_UUID =
        CsrUuid128.fromString("00001000-d102-11e1-9b23-00025b00a6a6");

    /**
     * The four default characteristic UUIDs are the short values 1 to 4, in the order rx, tx, OOB
     * rx, OOB tx.
     */
    public static final CsrUuid16 DEFAULT_GATT_CH_UUID_RX =
        new CsrUuid16(1);

    public static final CsrUuid16 DEFAULT_GATT_CH_UUID_TX =
        new CsrUuid16(2);

    public static final CsrUuid16 DEFAULT_GATT_CH_UUID_OOB_RX =
        new CsrUuid16(3);

    public static final CsrUuid16 DEFAULT_GATT_CH_UUID_OOB_TX =
        new CsrUuid16(4);

    /**
     * Must stay below the default UUID constants: static fields initialise in source order and
     * Builder() reads them, so declaring DEFAULT first would pass nulls and make the constructor
     * throw during class loading.
     */
    public static final CsrRfRcBleCfg DEFAULT = new Builder().build();

    private final CsrUuid128 gattServiceUuid;
    private final CsrUuid16 gattChUuidRx;
    private final CsrUuid16 gattChUuidTx;
    private final CsrUuid16 gattChUuidOobRx;
    private final CsrUuid16 gattChUuidOobTx;

    /**
     * Public as well as reachable through the Builder, so direct callers get the same non-null
     * checks; any null argument throws IllegalArgumentException.
     */
    public CsrRfRcBleCfg(CsrUuid128 gattServiceUuid, CsrUuid16 gattChUuidRx, CsrUuid16 gattChUuidTx, CsrUuid16 gattChUuidOobRx, CsrUuid16 gattChUuidOobTx) {
        ArgUtils.assertNotNull(gattServiceUuid);
        ArgUtils.assertNotNull(gattChUuidRx);
        ArgUtils.assertNotNull(gattChUuidTx);
        ArgUtils.assertNotNull(gattChUuidOobRx);
        ArgUtils.assertNotNull(gattChUuidOobTx);
        this.gattServiceUuid = gattServiceUuid;
        this.gattChUuidRx = gattChUuidRx;
        this.gattChUuidTx = gattChUuidTx;
        this.gattChUuidOobRx = gattChUuidOobRx;
        this.gattChUuidOobTx = gattChUuidOobTx;
    }

    public CsrUuid128 getGattServiceUuid() {
        return gattServiceUuid;
    }

    public CsrUuid16 getGattChUuidRx() {
        return gattChUuidRx;
    }

    public CsrUuid16 getGattChUuidTx() {
        return gattChUuidTx;
    }

    public CsrUuid16 getGattChUuidOobRx() {
        return gattChUuidOobRx;
    }

    public CsrUuid16 getGattChUuidOobTx() {
        return gattChUuidOobTx;
    }

    public static class Builder {

        private CsrUuid128 gattServiceUuid;
        private CsrUuid16 gattChUuidRx;
        private CsrUuid16 gattChUuidTx;
        private CsrUuid16 gattChUuidOobRx;
        private CsrUuid16 gattChUuidOobTx;

        public Builder() {
            // Starts from the DEFAULT_* constants, so new Builder().build() holds the same values
            // as DEFAULT.
            this.gattServiceUuid = DEFAULT_GATT_SERVICE_UUID;
            this.gattChUuidRx = DEFAULT_GATT_CH_UUID_RX;
            this.gattChUuidTx = DEFAULT_GATT_CH_UUID_TX;
            this.gattChUuidOobRx = DEFAULT_GATT_CH_UUID_OOB_RX;
            this.gattChUuidOobTx = DEFAULT_GATT_CH_UUID_OOB_TX;
        }

        /**
         * Copies src's references so a caller can change one UUID of an existing config; src stays
         * unchanged since its fields are final.
         */
        public Builder(CsrRfRcBleCfg src) throws IllegalArgumentException {
            ArgUtils.assertNotNull(src);
            this.gattServiceUuid = src.gattServiceUuid;
            this.gattChUuidRx = src.gattChUuidRx;
            this.gattChUuidTx = src.gattChUuidTx;
            this.gattChUuidOobRx = src.gattChUuidOobRx;
            this.gattChUuidOobTx = src.gattChUuidOobTx;
        }

        /**
         * The setters reject null immediately and return this so that calls can be chained.
         */
        public Builder setGattServiceUuid(CsrUuid128 gattServiceUuid) throws IllegalArgumentException {
            ArgUtils.assertNotNull(gattServiceUuid);
            this.gattServiceUuid = gattServiceUuid;
            return this;
        }

        public Builder setGattChUuidRx(CsrUuid16 gattChUuidRx) throws IllegalArgumentException {
            ArgUtils.assertNotNull(gattChUuidRx);
            this.gattChUuidRx = gattChUuidRx;
            return this;
        }

        public Builder setGattChUuidTx(CsrUuid16 gattChUuidTx) throws IllegalArgumentException {
            ArgUtils.assertNotNull(gattChUuidTx);
            this.gattChUuidTx = gattChUuidTx;
            return this;
        }

        public Builder setGattChUuidOobRx(CsrUuid16 gattChUuidOobRx) throws IllegalArgumentException {
            ArgUtils.assertNotNull(gattChUuidOobRx);
            this.gattChUuidOobRx = gattChUuidOobRx;
            return this;
        }

        public Builder setGattChUuidOobTx(CsrUuid16 gattChUuidOobTx) throws IllegalArgumentException {
            ArgUtils.assertNotNull(gattChUuidOobTx);
            this.gattChUuidOobTx = gattChUuidOobTx;
            return this;
        }

        /**
         * Creates a new config on each call, so one Builder can produce several configs.
         */
        public CsrRfRcBleCfg build() {
            return new CsrRfRcBleCfg(gattServiceUuid, gattChUuidRx, gattChUuidTx, gattChUuidOobRx, gattChUuidOobTx);
        }
    }
}
