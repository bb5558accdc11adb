/*
 * Holds an immutable snapshot of a state plus four byte counters: tx, rx, OOB tx and OOB rx. The
 * private constructor checks that the state is non-null and that each counter passes the UInt16
 * check. The nested Builder is the only way to reach that constructor, starting either from SETUP
 * with zero counters or from a copy of an existing snapshot.
 */
package com.valmerel.io.csr.core.model.rf;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class CsrRfRcInfo extends AbstractSimplePojo {

    private final CsrRfRcState state;
    private final int txBytes;
    private final int rxBytes;
    private final int oobTxBytes;
    private final int oobRxBytes;

    /**
     * Repeats the setter checks, so every instance holds the same invariants whichever path built
     * it.
     */
    private CsrRfRcInfo(
            CsrRfRcState state,
            int txBytes,
            int rxBytes,
            int oobTxBytes,
            int oobRxBytes
    ) throws IllegalArgumentException {
        ArgUtils.assertNotNull(state);
        ArgUtils.assertUInt16(txBytes);
        ArgUtils.assertUInt16(rxBytes);
        ArgUtils.assertUInt16(oobTxBytes);
        ArgUtils.assertUInt16(oobRxBytes);
        this.state = state;
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
        this.oobTxBytes = oobTxBytes;
        this.oobRxBytes = oobRxBytes;
    }

    public CsrRfRcState getState() {
        return state;
    }

    public int getTxBytes() {
        return txBytes;
    }

    public int getRxBytes() {
        return rxBytes;
    }

    public int getOobTxBytes() {
        return oobTxBytes;
    }

    public int getOobRxBytes() {
        return oobRxBytes;
    }

    public static class Builder {

        private CsrRfRcState state;
        private int txBytes;
        private int rxBytes;
        private int oobTxBytes;
        private int oobRxBytes;

        /**
         * A SETUP state with zero counters passes every check, so build() works on a fresh
         * Builder.
         */
        public Builder() {
            this.state = CsrRfRcState.SETUP;
            this.txBytes = 0;
            this.rxBytes = 0;
            this.oobTxBytes = 0;
            this.oobRxBytes = 0;
        }

        /**
         * Copies all five fields from src, so a caller can update one counter and build a new
         * snapshot.
         */
        public Builder(CsrRfRcInfo src) throws IllegalArgumentException {
            ArgUtils.assertNotNull(src);
            this.state = src.state;
            this.txBytes = src.txBytes;
            this.rxBytes = src.rxBytes;
            this.oobRxBytes = src.oobRxBytes;
            this.oobTxBytes = src.oobTxBytes;
        }

        public Builder setState(CsrRfRcState state) throws IllegalArgumentException {
            ArgUtils.assertNotNull(state);
            this.state = state;
            return this;
        }

        /**
         * The counter setters validate at call time; a value failing the UInt16 check throws
         * IllegalArgumentException here, before build().
         */
        public Builder setTxBytes(int txBytes) throws IllegalArgumentException {
            ArgUtils.assertUInt16(txBytes);
            this.txBytes = txBytes;
            return this;
        }

        public Builder setRxBytes(int rxBytes) throws IllegalArgumentException {
            ArgUtils.assertUInt16(rxBytes);
            this.rxBytes = rxBytes;
            return this;
        }

        public Builder setOobTxBytes(int oobTxBytes) throws IllegalArgumentException {
            ArgUtils.assertUInt16(oobTxBytes);
            this.oobTxBytes = oobTxBytes;
            return this;
        }

        public Builder setOobRxBytes(int oobRxBytes) throws IllegalArgumentException {
            ArgUtils.assertUInt16(oobRxBytes);
            this.oobRxBytes = oobRxBytes;
            return this;
        }

        /**
         * Each call creates a new snapshot from the current Builder fields.
         */
        public CsrRfRcInfo build() {
            return new CsrRfRcInfo(state, txBytes, rxBytes, oobTxBytes, oobRxBytes);
        }
    }
}
