/*
 * Converts a fixed 10-byte response: a 6-byte MAC address, two boolean flags for scanning and
 * advertising, and two unsigned 8-bit connection counts. Decoding reads the fields in that order
 * and builds the result through the response's Builder. Encoding writes the fields back in the
 * same order.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfRptBleInfoResponse;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;

public class DefaultCsrRfRptBleInfoResponseCodec extends AbstractFixedSizeDataCodec<CsrRfRptBleInfoResponse> {
    // 6-byte mac address + scanning + advertising + max conns + active conns
    public static final int ENC_DATA_SIZE = 6
            + Byte.BYTES
            + Byte.BYTES
            + Byte.BYTES
            + Byte.BYTES;

    /**
     * Passes the 10-byte total to the fixed-size base class.
     */
    public DefaultCsrRfRptBleInfoResponseCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected CsrRfRptBleInfoResponse doDecode(IByteArrDecoder dec) throws CodecException {
        UBytes macData = dec.readUBytes(6);
        CsrMacAddress address = new CsrMacAddress(macData);
        boolean scanning = dec.readBool();
        boolean advertising = dec.readBool();
        // Each connection count is one unsigned byte, so it ranges from 0 to 255.
        int maxConns = dec.readUInt8();
        int activeConns = dec.readUInt8();
        // The order of fields on the wire is set by the read sequence above, not by the order of
        // the setter calls.
        return new CsrRfRptBleInfoResponse.Builder()
                .setAddress(address)
                .setScanning(scanning)
                .setAdvertising(advertising)
                .setMaxConns(maxConns)
                .setActiveConns(activeConns)
                .build();
    }

    @Override
    protected void doEncode(CsrRfRptBleInfoResponse obj, IByteArrEncoder enc) throws CodecException {
        enc.addByteArr(obj.getAddress().getData());
        enc.addBool(obj.isScanning());
        enc.addBool(obj.isAdvertising());
        // Each count is written as a single byte, so values above 255 cannot be represented.
        enc.addUInt8(obj.getMaxConns());
        enc.addUInt8(obj.getActiveConns());
    }
}
