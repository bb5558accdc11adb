/*
 * Encodes and decodes the frame header as six bytes: a flags byte, class id, command id, a 2-byte
 * payload length and a 1-byte CRC over the first five. Decoding reads the five fields, reads them
 * again as CRC input and checks the CRC, then builds a CsrHeader through its Builder. Encoding
 * writes the five fields and appends the CRC. Only bits 0 to 2 of the flags byte carry values, and
 * any higher bit set makes decoding fail.
 */
package com.valmerel.io.csr.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.codec.ICsrHeaderCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

public class DefaultCsrHeaderCodec
        extends AbstractFixedSizeDataCodec<CsrHeader>
        implements ICsrHeaderCodec {

    //header encoded size
    private static final int MY_ENC_SIZE = Byte.BYTES /*header flags*/ + Byte.BYTES /*class id*/ + Byte.BYTES /*command id*/
            + Short.BYTES /*payload length*/ + 1 /*header CRC*/;

    //ivz
    protected final IHashBuilder headerHashBuilder;


    //ctor
    public DefaultCsrHeaderCodec(IHashBuilder headerHashBuilder) throws IllegalArgumentException {
        super(MY_ENC_SIZE);
        ArgUtils.assertNotNull(headerHashBuilder);
        // The header has a single CRC byte, so only a 1-byte hash fits.
        if (headerHashBuilder.getHashSize() != 1){
            throw new IllegalArgumentException("invalid hash builder");
        }
        this.headerHashBuilder = headerHashBuilder;
    }

    //impl
    @Override
    protected CsrHeader doDecode(IByteArrDecoder decoder) throws CodecException {
        //decode all
        final int headerFlagsByte = decoder.readUInt8();
        final int classIdByte = decoder.readUInt8();
        final int cmdIdByte = decoder.readUInt8();
        final int payloadLength = decoder.readUInt16(BYTE_ORDER);
        //CRC header
        //headroom processed > crc end
        final int crcSize = decoder.getProcessed();
        //read & verify
        decoder.reset();
        // After the five fields, getProcessed gives 1 + 1 + 1 + 2 = 5. After reset, those same 5
        // bytes are read as CRC input, and the byte after them is the stored CRC.
        final byte[] headerData = decoder.readByteArr(crcSize);
        final byte[] headerCrc = decoder.readByteArr(1);
        if (!headerHashBuilder.verify(headerData, headerCrc)){
            throw new InvalidChecksumException("CRC mismatch");
        }
        //build header
        final CsrHeader.Builder hbuilder = new CsrHeader.Builder();
        // Flags are checked first, so a header with a reserved bit set fails before any id is
        // built.
        decodeHeaderFlags(hbuilder, headerFlagsByte);
        // Errors from the id constructors or the payload length range check become
        // InvalidInputException, so callers see only codec exceptions.
        try{
            hbuilder.setCmdId(new CsrCmdId(cmdIdByte));
            hbuilder.setClassId(new CsrClassId(classIdByte));
            hbuilder.setPayloadLength(payloadLength);
        }
        catch (IllegalArgumentException ex) {
            throw new InvalidInputException("invalid value", ex);
        }
        return hbuilder.build();
    }

    private void decodeHeaderFlags(final CsrHeader.Builder hbuilder, final int headerFlagsByte) throws CodecException {
        //RFU check --> finally bitset
        if ((headerFlagsByte & 0xF8  /*0b11111000*/) != 0){
            // Any of bits 3 to 7 set is rejected; for example, a flags byte of 0x08 fails here.
            throw new InvalidInputException("flags RFU bit(s) set!");
        }
        //read: bit 0 response, bit 1 busy, bit 2 error
        hbuilder.setResponse(BitUtils.isBitSet(headerFlagsByte, 0));
        hbuilder.setBusy(BitUtils.isBitSet(headerFlagsByte, 1));
        hbuilder.setError(BitUtils.isBitSet(headerFlagsByte, 2));
    }


    @Override
    protected void doEncode(CsrHeader header, IByteArrEncoder encoder) throws CodecException {
        //flags
        final int headerFlagsByte = encodeHeaderFlags(header);
        encoder.addUInt8(headerFlagsByte);
        //class id
        encoder.addUInt8(header.getClassId().getValue());
        //cmd id
        encoder.addUInt8(header.getCmdId().getValue());
        //payloadlength 2B
        encoder.addUInt16(header.getPayloadLength(), BYTE_ORDER);
        //CRC
        final byte[] currentEnc = encoder.getBytes();
        // The CRC-8 covers the bytes the encoder holds at this point, which include the five
        // fields just added. It is appended as the sixth byte.
        final byte[] crc = headerHashBuilder.create(currentEnc);
        if ((null == crc) || (crc.length != 1)){
            throw new CodecException("internal error: unexpected hash");
        }
        encoder.addByteArr(crc);
    }

    private int encodeHeaderFlags(final CsrHeader header) throws CodecException {
        //res
        int headerFlagsByte = 0;
        //bit set
        if (header.isResponse()){
            // Response, busy and error map to bits 0, 1 and 2, the same bits decodeHeaderFlags
            // reads. For example, a response with the error flag set has bits 0 and 2 set.
            headerFlagsByte = BitUtils.setBit(headerFlagsByte, 0);
        }
        if (header.isBusy()){
            headerFlagsByte = BitUtils.setBit(headerFlagsByte, 1);
        }
        if (header.isError()){
            headerFlagsByte = BitUtils.setBit(headerFlagsByte, 2);
        }
        //masking rest
        headerFlagsByte = headerFlagsByte & 0xFF;
        //res
        return headerFlagsByte;
    }
}
