/*
 * Frame codec with relaxed decoding. The wire layout matches the strict codec: the header, then
 * the payload and a 2-byte hash when there is a payload. By default the payload size comes from
 * the bytes left after the header rather than from the header's length field. The payload hash
 * check can also be skipped. Both behaviours are switched by setters that change the state used by
 * every later decode. Encoding writes the payload as given, followed by its hash.
 */
package com.valmerel.io.csr.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.codec.ICsrFrameCodec;
import com.valmerel.io.csr.core.frame.codec.ICsrHeaderCodec;

public class LooseCsrFrameCodec
        extends AbstractSimpleDataCodec<CsrFrame>
        implements ICsrFrameCodec {

    //ivz
    private boolean ignorePayloadChecksum = false;
    /**
     * Starts true, so unless changed, decoding sizes the payload from the input length.
     */
    private boolean ignoreHeaderPayloadLength = true;
    private final IHashBuilder payloadHashBuilder;
    private final ICsrHeaderCodec headerCodec;

    //ctor
    public LooseCsrFrameCodec(ICsrHeaderCodec headerCodec, IHashBuilder payloadHashBuilder) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(headerCodec);
        ArgUtils.assertNotNull(payloadHashBuilder);
        // Encode and decode both place 2 hash bytes after the payload.
        if (payloadHashBuilder.getHashSize() != 2){
            throw new IllegalArgumentException("invalid hash builder");
        }
        this.payloadHashBuilder = payloadHashBuilder;
        this.headerCodec = headerCodec;
    }

    //abs impl
    @Override
    public int calcMaxPayloadDataSize(int frameDataSize) throws IllegalArgumentException {
        ArgUtils.assertUInt(frameDataSize);
        // With a 6-byte header codec the smallest frame is 8 bytes, so a frame size of 20 gives 12
        // payload bytes.
        final int minFrameDataSize = headerCodec.getEncodedSize()+2;
        final int payloadDataSize = frameDataSize - minFrameDataSize;
        if (payloadDataSize < 0){
            throw new IllegalArgumentException("min frame data size underrun - exp(min): "+minFrameDataSize+"; got: "+frameDataSize);
        }
        return payloadDataSize;
    }


    //get & set
    public boolean isIgnoreHeaderPayloadLength(){
        return this.ignoreHeaderPayloadLength;
    }

    public void setIgnoreHeaderPayloadLength(boolean ignore){
        this.ignoreHeaderPayloadLength = ignore;
    }

    @Override
    public ICsrHeaderCodec getHeaderCodec(){
        return this.headerCodec;
    }

    public boolean isIgnorePayloadChecksum(){
        return this.ignorePayloadChecksum;
    }

    public void setIgnorePayloadChecksum(boolean val){
        this.ignorePayloadChecksum = val;
    }

    //payload frame decoding using header data // semi strict
    @Override
    protected CsrFrame doDecode(IByteArrDecoder decoder) throws CodecException {
        //header codec
        final int headerDataSize = getHeaderCodec().getEncodedSize();
        //read header data & decode header
        doAssertBytesAvailable(decoder, headerDataSize);
        final byte[] headerData = decoder.readByteArr(headerDataSize);
        final CsrHeader header = this.headerCodec.decode(headerData);
        //frame payload data size
        int payloadDataSize = header.getPayloadLength();
        if (this.ignoreHeaderPayloadLength){
            // Treats the last 2 bytes as the hash; for example, 10 bytes left after the header
            // give an 8-byte payload. The returned frame keeps the decoded header, and its length
            // field is not compared with this size.
            payloadDataSize = decoder.getRemaining()-2;
        }
        //frame with empty payload data // no payload hash
        if (payloadDataSize <= 0){
            // When the size is derived, 0, 1 or 2 bytes left give -2, -1 or 0 and land here. Any
            // such bytes are left unread.
            return new CsrFrame(header, UBytes.EMPTY);
        }
        //payload
        doAssertBytesAvailable(decoder, payloadDataSize+2);
        // The 2 hash bytes must be present even when the checksum is ignored, but they are then
        // not read.
        final UBytes payloadData = decoder.readUBytes(payloadDataSize);
        //crc
        if (!this.ignorePayloadChecksum){
            final byte[] crcData = decoder.readByteArr(2);
            if (!payloadHashBuilder.verify(payloadData, crcData)){
                throw new InvalidChecksumException("payload CRC mismatch");
            }
        }
        //frame
        return new CsrFrame(header, payloadData);
    }

    @Override
    protected void doEncode(CsrFrame in, IByteArrEncoder bae) throws CodecException {
        final CsrHeader header = in.getHeader();
        final UBytes payloadData = in.getPayloadData();
        //header
        final byte[] headerData = this.headerCodec.encode(header);
        bae.addByteArr(headerData);
        //handle empty content
        if (payloadData.length() == 0){
            return;
        }
        //crc & payload
        final byte[] hash = payloadHashBuilder.create(payloadData);
        // The header is encoded as given, with no check that its length field matches the payload.
        bae.addByteArr(payloadData);
        bae.addByteArr(hash);
    }
}
