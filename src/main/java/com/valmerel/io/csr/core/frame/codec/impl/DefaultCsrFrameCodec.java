/*
 * Encodes and decodes a whole frame: a fixed-size header from the header codec, then the payload
 * and a 2-byte payload hash. The payload and hash are present only when the header's payload
 * length is non-zero. Decoding takes the number of bytes to read from the header's length and
 * checks the hash. Encoding requires the header's length to equal the payload length.
 */
package com.valmerel.io.csr.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;
import com.valmerel.io.csr.core.frame.codec.ICsrHeaderCodec;

public class DefaultCsrFrameCodec
        extends AbstractStrictDataCodec<CsrFrame>
        implements ICsrFrameCodec {

    protected final IHashBuilder payloadHashBuilder;
    protected final ICsrHeaderCodec headerCodec;

    //ctor
    public DefaultCsrFrameCodec(ICsrHeaderCodec headerCodec, IHashBuilder payloadHashBuilder) throws IllegalArgumentException{
        super();
        ArgUtils.assertNotNull(headerCodec);
        ArgUtils.assertNotNull(payloadHashBuilder);
        // Encode and decode both place exactly 2 hash bytes after the payload, so any other hash
        // size is refused here.
        if (payloadHashBuilder.getHashSize() != 2){
            throw new IllegalArgumentException("invalid hash builder");
        }
        this.payloadHashBuilder = payloadHashBuilder;
        this.headerCodec = headerCodec;
    }

    //abs impl
    @Override
    public int calcMaxPayloadDataSize(int frameDataSize) throws IllegalArgumentException{
        ArgUtils.assertUInt(frameDataSize);
        // Header plus the 2 hash bytes is the smallest frame that can carry a payload. With a
        // 6-byte header codec, a frame size of 64 leaves 64 - 8 = 56 payload bytes, and any size
        // below 8 is rejected.
        final int minFrameDataSize = headerCodec.getEncodedSize() + 2;
        final int payloadDataSize = frameDataSize - minFrameDataSize;
        if (payloadDataSize < 0){
            throw new IllegalArgumentException("min frame data size underrun - exp(min): "+minFrameDataSize+"; got: "+frameDataSize);
        }
        return payloadDataSize;
    }

    @Override
    public ICsrHeaderCodec getHeaderCodec(){
        return this.headerCodec;
    }


    //payload frame decoding using header data and strict approach
    @Override
    protected CsrFrame doDecode(IByteArrDecoder decoder) throws CodecException {
        //header codec
        final int headerDataSize = getHeaderCodec().getEncodedSize();
        //read header data & decode header
        doAssertBytesAvailable(decoder, headerDataSize);
        final byte[] headerData = decoder.readByteArr(headerDataSize);
        final CsrHeader header = this.headerCodec.decode(headerData);
        //full frame empty payload data -> no payload hash
        int payloadDataSize = header.getPayloadLength();
        // A zero length means the frame ends after the header, so no hash bytes are read.
        if (payloadDataSize == 0){
            return new CsrFrame(header, UBytes.EMPTY);
        }
        //payload
        doAssertBytesAvailable(decoder, payloadDataSize+2);
        final UBytes payloadData = decoder.readUBytes(payloadDataSize);
        //crc
        final byte[] crcData = decoder.readByteArr(2);
        if (!payloadHashBuilder.verify(payloadData, crcData)){
            throw new InvalidChecksumException("payload CRC mismatch");
        }
        //frame
        return new CsrFrame(header, payloadData);
    }

    @Override
    protected void doEncode(CsrFrame in, IByteArrEncoder bae) throws CodecException {
        final CsrHeader header = in.getHeader();
        //in & header consistent
        final UBytes payloadData = in.getPayloadData();
        // Header and payload must agree, because decoding reads back exactly the header's length.
        if (header.getPayloadLength() != payloadData.length()){
            throw new InvalidInputException("payload length mismatch");
        }
        //header
        final byte[] headerData = this.headerCodec.encode(header);
        bae.addByteArr(headerData);
        //handle empty content
        if (payloadData.length() == 0){
            return;
        }
        //CRC
        final byte[] hash = payloadHashBuilder.create(payloadData);
        // The hash is checked before any payload byte is added, so a failure here leaves only the
        // header written.
        if ((null == hash) || (hash.length != 2)){
            throw new CodecException("internal error: unexpected hash");
        }
        //append payload
        bae.addByteArr(payloadData);
        //append CRC
        bae.addByteArr(hash);
    }
}
