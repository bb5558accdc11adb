/*
 * Encodes an array of TLVs as their tag-length-value forms placed back to back, with no count or
 * separator, and decodes such a byte run back into an array. Each element goes through the shared
 * single-TLV codec, and errors report the index of the failing element.
 */
package com.valmerel.io.simplybt.core.model.tlv.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;

import java.util.ArrayList;
import java.util.List;

public class SbtTlvArrayCodec extends AbstractSimpleDataCodec<SbtTlv[]> implements
		ISbtTlvArrayCodec {
	
	/**
	 * Its doDecode and doEncode are called directly on the shared decoder and encoder, so elements
	 * are read and written in sequence.
	 */
	protected final SbtTlvCodec tlvCodec=new SbtTlvCodec();
	

	@Override
	public int calcEncodedDataSize(SbtTlv[] tlvArr) throws IllegalArgumentException {
		
		ArgUtils.assertNotNull(tlvArr);
		
		int encDataSize=0;
		
		for (SbtTlv tlvObject : tlvArr) {
			// Adds 2 plus the value length for each element; for example, values of 3 and 0 bytes
			// give 5 + 2 = 7.
			encDataSize+=tlvCodec.calcEncodedDataSize(tlvObject);
		}
		
		return encDataSize;
	}

	@Override
	public SbtTlv[] doDecode(IByteArrDecoder decoder) throws CodecException {
		
		List<SbtTlv> tlvList=new ArrayList<SbtTlv>();
		
		// Reads until the input is exhausted, so empty input yields an empty array and a truncated
		// last element fails.
		while (decoder.getRemaining()>0) {
			try {
				SbtTlv tlvObject=tlvCodec.doDecode(decoder);
				tlvList.add(tlvObject);
			} catch (CodecException | RuntimeException e) {
				// The list size equals the index of the element that failed.
				throw new InvalidInputException("invalid element - index: "+tlvList.size(), e);
			}
		}
		
		return tlvList.toArray(new SbtTlv[tlvList.size()]);
	}

	@Override
	public void doEncode(SbtTlv[] tlvArr, IByteArrEncoder encoder) throws CodecException {
		
		if (tlvArr.length==0) return;
		
		for (int i=0; i<tlvArr.length; i++) {
			
			SbtTlv tlvObject=tlvArr[i];
			
			if (tlvObject==null) {
				throw new InvalidInputException("'null' elemement at index: "+i);
			}
			
			try {
				tlvCodec.doEncode(tlvObject, encoder);
			} catch (RuntimeException e) {
				throw new CodecException("internal encoding error, index: "+i, e);
			} catch (CodecException e) {
				throw new InvalidInputException("failed to encode element, index: "+i, e);
			}
		}
	}
	
	
}
