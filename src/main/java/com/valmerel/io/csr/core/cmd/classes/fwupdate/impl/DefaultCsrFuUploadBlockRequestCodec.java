/*
 * Converts firmware upload block requests to and from a variable-length payload. The payload is an
 * unsigned 32-bit handle and an unsigned 32-bit offset, both in the default byte order, followed
 * by the raw block bytes. The data carries no length field, so decoding takes every byte left
 * after the header as block data. The decoder must therefore be bounded to exactly one request's
 * payload.
 */
package com.valmerel.io.csr.core.cmd.classes.fwupdate.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuUploadBlockRequest;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;

public class DefaultCsrFuUploadBlockRequestCodec extends AbstractSimpleDataCodec<CsrFuUploadBlockRequest> {

    /**
     * This covers the header only, 4 bytes of handle plus 4 of offset, and an empty data block is
     * allowed.
     */
    public static final int MIN_ENC_DATA_SIZE = 8;
    public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;

    public DefaultCsrFuUploadBlockRequestCodec() {
        super();
    }

    @Override
    protected CsrFuUploadBlockRequest doDecode(IByteArrDecoder decoder) throws CodecException {
        doAssertBytesAvailable(decoder, MIN_ENC_DATA_SIZE);
        final long handleValue = decoder.readUInt32(BYTE_ORDER);
        final long offset = decoder.readUInt32(BYTE_ORDER);
        // Whatever follows the header is the block: for example, a 20-byte payload yields 12 data
        // bytes.
        final int blockDataSize = decoder.getRemaining();
        final UBytes data;
        if (blockDataSize != 0) {
            doAssertBytesAvailable(decoder, blockDataSize);
            data = decoder.readUBytes(blockDataSize);
        }
        else {
            // A bare 8-byte header decodes to a request holding the shared empty UBytes instead of
            // reading zero bytes.
            data = UBytes.EMPTY;
        }
        final CsrFuHandle handle = new CsrFuHandle(handleValue);
        return new CsrFuUploadBlockRequest(handle, offset, data);
    }

    @Override
    protected void doEncode(CsrFuUploadBlockRequest object, IByteArrEncoder encoder) throws CodecException {
        encoder.addUInt32(object.getHandle().getValue(), BYTE_ORDER);
        encoder.addUInt32(object.getOffset(), BYTE_ORDER);
        encoder.addByteArr(object.getData());
    }

}
