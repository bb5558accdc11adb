/*
 * Converts a response made of an unsigned 16-bit count followed by a sequence of CsrRfBleNbrInfo
 * records, whose layout is left to the injected record codec. Decoding hands the same decoder to
 * that codec again and again until no bytes remain, so each call must consume exactly one record.
 * Encoding writes the count and then joins each record's encoded bytes in array order. The count
 * is stored as read and is handled apart from the number of records.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.CsrRfBleNbrInfoLbResponse;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.rf.CsrRfBleNbrInfo;
import com.valmerel.io.csr.core.model.rf.codec.ICsrRfBleNbrInfoCodec;

import java.util.ArrayList;
import java.util.List;

public class DefaultCsrRfBleNbrInfoLbResponseCodec extends AbstractStrictDataCodec<CsrRfBleNbrInfoLbResponse> {
    public static final int MIN_ENC_DATA_SIZE = Short.BYTES;
    public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;
    /**
     * Used by both decode and encode, so both sides share one record layout; it is set once in the
     * constructor.
     */
    private final ICsrRfBleNbrInfoCodec bleNICodec;

    public DefaultCsrRfBleNbrInfoLbResponseCodec(final ICsrRfBleNbrInfoCodec bleNICodec) throws IllegalArgumentException {
        // A null record codec is rejected at construction with IllegalArgumentException instead of
        // failing on first use.
        ArgUtils.assertNotNull(bleNICodec);
        this.bleNICodec = bleNICodec;
    }

    @Override
    protected CsrRfBleNbrInfoLbResponse doDecode(IByteArrDecoder dec) throws CodecException {
        doAssertBytesAvailable(dec, MIN_ENC_DATA_SIZE);
        // get total available
        int totalAvailable = dec.readUInt16(BYTE_ORDER);
        // get all ble ni
        List<CsrRfBleNbrInfo> list = new ArrayList<>();
        CsrRfBleNbrInfo nextBleNI;
        // The loop stops only when the payload is fully consumed, and a truncated last record is
        // left to the record codec to report.
        while (dec.getRemaining() > 0) {
            nextBleNI = bleNICodec.decode(dec);
            list.add(nextBleNI);
        }
        // convert to arr
        CsrRfBleNbrInfo[] ndBleNIArr;
        int collSize = list.size();
        // An empty record list still yields a zero-length array, never null.
        if (collSize > 0) {
            ndBleNIArr = list.toArray(new CsrRfBleNbrInfo[collSize]);
        } else {
            ndBleNIArr = new CsrRfBleNbrInfo[0];
        }
        // return response
        return new CsrRfBleNbrInfoLbResponse(totalAvailable, ndBleNIArr);
    }

    @Override
    protected void doEncode(CsrRfBleNbrInfoLbResponse obj, IByteArrEncoder enc) throws CodecException {
        // add total available
        enc.addUInt16(obj.getTotalAvailable(), BYTE_ORDER);
        // add ble ni
        CsrRfBleNbrInfo[] entities = obj.getEntities();
        byte[] dataArr;
        for (int i = 0; i < entities.length; ++i) {
            // Records get no separator or length prefix here, so decoding depends on the record
            // codec knowing where each record ends.
            dataArr = bleNICodec.encode(entities[i]);
            enc.addByteArr(dataArr);
        }
    }
}
