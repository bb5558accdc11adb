/*
 * Holds an immutable set of four values: a MAC address, a last-seen timestamp, an RSSI and a BLE
 * advertisement. Instances are made only through the nested Builder, which starts from placeholder
 * values or from an existing record, takes non-null replacements through chained setters, and
 * creates the record in build().
 */
package com.valmerel.io.csr.core.model.rf;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.common.CsrTimestamp;

public class CsrRfBleNbrInfo extends AbstractSimplePojo {

    private final CsrMacAddress address;
    private final CsrTimestamp lastSeenTS;
    private final CsrRfRssi rssi;
    private final CsrRfBleAdv bleAdv;

    /**
     * Private, so the Builder is the only way in; every field is checked non-null here, so the
     * getters never return null.
     */
    private CsrRfBleNbrInfo(
        CsrMacAddress address,
        CsrTimestamp lastSeenTS,
        CsrRfRssi rssi,
        CsrRfBleAdv bleAdv
    ) throws IllegalArgumentException {
        ArgUtils.assertNotNull(address);
        ArgUtils.assertNotNull(lastSeenTS);
        ArgUtils.assertNotNull(rssi);
        ArgUtils.assertNotNull(bleAdv);
        this.address = address;
        this.lastSeenTS = lastSeenTS;
        this.rssi = rssi;
        this.bleAdv = bleAdv;
    }

    public CsrMacAddress getAddress() {
        return address;
    }

    public CsrTimestamp getLastSeenTS() {
        return lastSeenTS;
    }

    public CsrRfRssi getRssi() {
        return rssi;
    }

    public CsrRfBleAdv getBleAdv() {
        return bleAdv;
    }

    public static class Builder {

        private CsrMacAddress address;
        private CsrTimestamp lastSeenTS;
        private CsrRfRssi rssi;
        private CsrRfBleAdv bleAdv;

        /**
         * The defaults are the INVALID address and RSSI, the SPECIAL_TS_1 timestamp and the NONE
         * advertisement, so build() on a fresh Builder succeeds without any setter call.
         */
        public Builder() {
            address = CsrMacAddress.INVALID;
            lastSeenTS = CsrTimestamp.SPECIAL_TS_1;
            rssi = CsrRfRssi.INVALID;
            bleAdv = CsrRfBleAdv.NONE;
        }

        /**
         * Copies the four references from src, letting a caller change one field of an existing
         * record and build a new one; src itself is not changed because its fields are final.
         */
        public Builder(CsrRfBleNbrInfo src) throws IllegalArgumentException {
            ArgUtils.assertNotNull(src);
            this.address = src.address;
            this.lastSeenTS = src.lastSeenTS;
            this.rssi = src.rssi;
            this.bleAdv = src.bleAdv;
        }

        /**
         * Each setter rejects null at once, so the error shows where the bad value was given
         * rather than surfacing later in build().
         */
        public Builder setAddress(CsrMacAddress address) throws IllegalArgumentException {
            ArgUtils.assertNotNull(address);
            this.address = address;
            return this;
        }

        public Builder setLastSeenTS(CsrTimestamp lastSeenTS) throws IllegalArgumentException {
            ArgUtils.assertNotNull(lastSeenTS);
            this.lastSeenTS = lastSeenTS;
            return this;
        }

        public Builder setRssi(CsrRfRssi rssi) throws IllegalArgumentException {
            ArgUtils.assertNotNull(rssi);
            this.rssi = rssi;
            return this;
        }

        public Builder setBleAdv(CsrRfBleAdv bleAdv) throws IllegalArgumentException {
            ArgUtils.assertNotNull(bleAdv);
            this.bleAdv = bleAdv;
            return this;
        }

        public CsrRfBleNbrInfo build() {
            return new CsrRfBleNbrInfo(address, lastSeenTS, rssi, bleAdv);
        }
    }
}
