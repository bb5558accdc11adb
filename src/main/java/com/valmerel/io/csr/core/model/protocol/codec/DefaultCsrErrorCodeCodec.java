/*
 * Encodes a CsrErrorCode as a two-byte unsigned value and decodes it back, attaching the
 * configured class id only to values of 256 or more. Both decode overloads read the integer
 * through the same UInt16 codec and share doDecodeEcValue, so the byte-array and IBytes paths give
 * equal results.
 */
package com.valmerel.io.csr.core.model.protocol.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.number.UInt16Codec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.frame.codec.ICsrErrorCodeCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

public class DefaultCsrErrorCodeCodec implements ICsrErrorCodeCodec {

    private final CsrClassId classId;
    private final ISimpleDataCodec<Integer> ecValueCodec;

    public DefaultCsrErrorCodeCodec(CsrClassId classId) {
        this.classId = classId;
        // Encode and decode both go through this one codec, so they always use the same byte
        // order.
        this.ecValueCodec = new UInt16Codec(CsrCommonCodecConstants.DEFAULT_BYTE_ORDER);
    }

    @Override
    public CsrClassId getClassId() {
        return classId;
    }

    @Override
    public byte[] encode(CsrErrorCode data) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(data);
        // Only the numeric value is written; the class id is not on the wire and is restored from
        // this codec on decode.
        return ecValueCodec.encode(Integer.valueOf(data.getErrorCodeValue()));
    }

    @Override
    public CsrErrorCode decode(byte[] encodedData) throws IllegalArgumentException, CodecException {
        final int ecValue = ecValueCodec.decode(encodedData);
        return doDecodeEcValue(ecValue);
    }

    @Override
    public CsrErrorCode decode(IBytes encodedData) throws IllegalArgumentException, CodecException {
        final int ecValue = ecValueCodec.decode(encodedData);
        return doDecodeEcValue(ecValue);
    }

    @Override
    public int getEncodedSize() {
        return 2;
    }

    protected CsrErrorCode doDecodeEcValue(int ecValue) throws IllegalArgumentException, CodecException {
        final CsrErrorCode result;
        try {
            // For example, 261 becomes CsrErrorCode(classId, 261), while 66 becomes
            // CsrErrorCode(null, 66).
            if (ecValue >= 256) {
                result = new CsrErrorCode(classId, ecValue);
            } else {
                result = new CsrErrorCode(null, ecValue);
            }
            return result;
        } catch (IllegalArgumentException ex) {
            throw new CodecException("internal error", ex);
        }
    }
}
