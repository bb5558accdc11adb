/*
 * Encodes and decodes the fixed 5-byte payload of a firmware upload initialisation request. The
 * payload is one unsigned byte holding the file type code, followed by the file size as an
 * unsigned 32-bit integer in the shared default byte order. Decoding reads the two fields in that
 * order and wraps them into the request, and encoding writes them back in the same order.
 */
package com.valmerel.io.csr.core.cmd.classes.fwupdate.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.CsrFuInitUploadRequest;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;

public class DefaultCsrFuInitUploadRequestCodec extends AbstractFixedSizeDataCodec<CsrFuInitUploadRequest> {

    /**
     * The size is 1 byte for the file type plus 4 for the file size. It must change with any field
     * added to doDecode or doEncode.
     */
    public static final int ENC_DATA_SIZE = 5;
    public static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;

    public DefaultCsrFuInitUploadRequestCodec() {
        super(ENC_DATA_SIZE);
    }

    @Override
    protected CsrFuInitUploadRequest doDecode(IByteArrDecoder decoder) throws CodecException {
        final int fileTypeCode = decoder.readUInt8();
        final long fileSize = decoder.readUInt32(BYTE_ORDER);
        final CsrFuFileType fileType = new CsrFuFileType(fileTypeCode);
        return new CsrFuInitUploadRequest(fileType, fileSize);
    }

    @Override
    protected void doEncode(CsrFuInitUploadRequest object, IByteArrEncoder encoder) throws CodecException {
        encoder.addUInt8(object.getFileType().getValue());
        encoder.addUInt32(object.getFileSize(), BYTE_ORDER);
    }

}
