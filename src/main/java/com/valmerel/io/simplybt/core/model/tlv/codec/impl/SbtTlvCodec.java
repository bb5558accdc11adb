/*
 * Codec for one TLV laid out as a one-byte tag, a one-byte length and that many value bytes. The
 * size calculation, decoder and encoder all follow this layout, so a TLV with a v-byte value
 * occupies 2 + v bytes.
 */
package com.valmerel.io.simplybt.core.model.tlv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvCodec;

public class SbtTlvCodec extends AbstractStrictDataCodec<SbtTlv> implements
		ISbtTlvCodec {

	public static final int LENGTH_SIZE=1;
	public static final int TAG_SIZE=1;
	
	/**
	 * The smallest encoding is the tag and length with an empty value.
	 */
	public static final int ENC_DATA_SIZE_MIN=TAG_SIZE+LENGTH_SIZE;
	
	
	public SbtTlvCodec() {
		super();
	}
	
	
	@Override
	public int calcEncodedDataSize(SbtTlv tlvObject) throws IllegalArgumentException {
		
		ArgUtils.assertNotNull(tlvObject);
		
		return ENC_DATA_SIZE_MIN+tlvObject.getValue().length();
	}

	@Override
	protected SbtTlv doDecode(IByteArrDecoder decoder) throws CodecException {
		
		// The header must be present before its length byte can be read.
		doAssertBytesAvailable(decoder, ENC_DATA_SIZE_MIN);
		
		int tag=decoder.readUInt8();
		int length=decoder.readUInt8();
		
		// Checks the declared length against the remaining bytes; for example, a length byte of 5
		// with 3 bytes left fails here.
		doAssertBytesAvailable(decoder, length);
		
		UBytes value=decoder.readUBytes(length);
		
		SbtTlv tlvObject=new SbtTlv(tag, value);
		
		return tlvObject;
	}

	@Override
	protected void doEncode(SbtTlv tlvObject, IByteArrEncoder encoder) throws CodecException {
		
		encoder.addUInt8(tlvObject.getTag());
		UBytes value=tlvObject.getValue();
		// SbtTlv limits the value to 255 bytes, so the length fits this one byte.
		encoder.addUInt8(value.length());
		encoder.addByteArr(value);
	}

	
}
