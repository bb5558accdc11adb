/*
 * Header codec with the same six-byte layout as the strict header codec: flags, class id, command
 * id, 2-byte payload length and a CRC-8 over the first five bytes. Two switches, both off by
 * default, relax decoding. ignoreChecksum skips reading and checking the CRC byte, and
 * ignoreRfuBits lets bits 3 to 7 of the flags byte pass. With both off it behaves like the strict
 * codec. Encoding always appends the CRC, whatever the switches say.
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

public class LooseCsrHeaderCodec
        extends AbstractFixedSizeDataCodec<CsrHeader>
        implements ICsrHeaderCodec {

    //header encoded size
    private static final int MY_ENC_SIZE =
            Byte.BYTES /*header flags*/ +
                    Byte.BYTES /*class id*/ +
                    Byte.BYTES /*command id*/ +
                    Short.BYTES /*payload length*/ +
                    1 /*header CRC*/;

    //ivz
    private boolean ignoreChecksum = false;
    /**
     * The switches are fields of the codec, so a change affects every later decode by this
     * instance.
     */
    private boolean ignoreRfuBits = false;
    protected final IHashBuilder headerHashBuilder;


    //ctor
    public LooseCsrHeaderCodec(IHashBuilder headerHashBuilder) throws IllegalArgumentException {
        super(MY_ENC_SIZE);
        ArgUtils.assertNotNull(headerHashBuilder);
        // The header has only one CRC byte, so the hash builder must give exactly 1 byte.
        if (headerHashBuilder.getHashSize() != 1){
            throw new IllegalArgumentException("invalid hash builder");
        }
        this.headerHashBuilder = headerHashBuilder;
    }

    //get & set

    public boolean isIgnoreRfuBits(){
        return this.ignoreRfuBits;
    }

    public void setIgnoreRfuBits(boolean ignore){
        this.ignoreRfuBits = ignore;
    }

    public boolean isIgnoreChecksum(){
        return this.ignoreChecksum;
    }

    public void setIgnoreChecksum(boolean ignore){
        this.ignoreChecksum = ignore;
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
        if (!this.ignoreChecksum){
            //headroom processed > crc end
            final int crcSize = decoder.getProcessed();
            //read & verify
            decoder.reset();
            // getProcessed gives 5 after the fields. reset then reads those 5 bytes again, and the
            // byte after them is the stored CRC.
            final byte[] headerData = decoder.readByteArr(crcSize);
            final byte[] headerCrc = decoder.readByteArr(1);
            if (!headerHashBuilder.verify(headerData, headerCrc)){
                throw new InvalidChecksumException("CRC mismatch");
            }
        }
        //build header
        final CsrHeader.Builder hbuilder = new CsrHeader.Builder();
        // When ignoreChecksum is set, this point is reached with the CRC byte still unread. Flags
        // are decoded before the ids, so a reserved bit fails first unless ignoreRfuBits is set.
        decodeHeaderFlags(hbuilder, headerFlagsByte);
        // IllegalArgumentException from the id constructors or the length range check becomes
        // InvalidInputException.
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
        if (!this.ignoreRfuBits){
            // For example, a flags byte of 0x0B has bit 3 set and fails here. With ignoreRfuBits
            // set, the same byte decodes as response and busy, and bit 3 is dropped.
            if ((headerFlagsByte & 0xF8  /*0b11111000*/) != 0){
                throw new InvalidInputException("flags RFU bit(s) set!");
            }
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
        // The CRC is taken over the encoder's bytes at this point, which include the five fields
        // just written. It is added whatever ignoreChecksum says.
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
            // Bits 0, 1 and 2 carry response, busy and error, and bits 3 to 7 stay clear. Encoded
            // headers therefore pass the reserved-bit check.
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
