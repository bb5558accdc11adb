/*
 * Template for codecs that map one model object to a single TLV with a fixed tag. decode checks
 * the tag, runs the subclass doDecode over the value bytes and requires every byte to be consumed.
 * encode runs doEncode into a fresh encoder and wraps the bytes with the tag. Runtime failures on
 * either path are rewrapped as CodecException, so callers see one checked exception type.
 */
package com.valmerel.io.simplybt.core.model.tlv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;

public abstract class AbstractSimpleSbtModelTlvCodec<M> extends AbstractSimpleDataCodecSupport implements
		ISbtModelTlvCodec<M> {

	/**
	 * The tag this codec reads and writes, checked to be 0..255.
	 */
	protected final int tagId; 
	
	
	public AbstractSimpleSbtModelTlvCodec(int tagId) throws IllegalArgumentException {
		super();
		
		ArgUtils.assertUInt8(tagId);
		
		this.tagId=tagId;
	}

	@Override
	public boolean canDecode(SbtTlv tlvObject) throws IllegalArgumentException {
		ArgUtils.assertNotNull(tlvObject);
		
		// Only the tag is compared here, so a matching TLV can still fail in decode.
		return (tagId==tlvObject.getTag());
	}
	
	
	@Override
	public M decode(SbtTlv tlvObject) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(tlvObject);
		
		if (tlvObject.getTag()!=tagId) {
			throw new InvalidInputException("unsupported tag: "+HexStringUtils.uint8ToHexString(tlvObject.getTag()));
		}
		
		UBytes encData=tlvObject.getValue();
		
		try {
			IByteArrDecoder decoder=createByteArrDecoder(encData);
			
			M modelObject=doDecode(decoder);
			
			// Trailing bytes mean the value is longer than the model needs, for example two bytes
			// for a one-byte field.
			if (decoder.getRemaining()>0) {
				throw new InvalidInputException("invalid value - length mismatch: "+encData.length());
			}
			
			return modelObject;
			
		} catch (IncompleteInputDataException e) {
			throw new InvalidInputException("invalid value - length mismatch: "+encData.length(), e);
		} catch (RuntimeException e) {
			throw new CodecException("internal decoding error", e);
		}
	}
	
	
	@Override
	public SbtTlv encode(M modelObject) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(modelObject);
		
		try {
			IByteArrEncoder encoder=createByteArrEncoder();
			
			doEncode(modelObject, encoder);
			
			// The SbtTlv constructor rejects encoded values longer than 255 bytes with
			// IllegalArgumentException, which the catch below turns into a CodecException.
			SbtTlv tlvObject=new SbtTlv(tagId, encoder.getUBytesArr());
			
			return tlvObject;
			
		} catch (RuntimeException e) {
			throw new CodecException("internal encoding error", e);
		}
	}
	
	
	/**
	 * Must read the whole value from decoder, because leftover bytes make decode fail.
	 */
	protected abstract M doDecode(IByteArrDecoder decoder) throws CodecException;
	
	
	/**
	 * Writes only the value bytes; encode supplies the tag.
	 */
	protected abstract void doEncode(M modelObject, IByteArrEncoder encoder) throws CodecException;
	
}
