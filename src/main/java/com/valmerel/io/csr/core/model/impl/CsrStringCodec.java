package com.valmerel.io.csr.core.model.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;

import java.nio.charset.Charset;

/**
 * Encoder/ decoder for data from/ to the {@link String} objects.
 * <p>
 * The encoded data does not contain any embedded string length information. The entire input data is passed to or gathered
 * by this codec.
 */
public class CsrStringCodec extends AbstractSimpleDataCodec<String> {

	// section: Constants
	
	/** The character set supported by the codec. */
	private static final Charset CHARSET = CsrCommonCodecConstants.DEFAULT_CHARSET;
	
	// section: Methods - Overridden from AbstractSimpleDataCodec

	@Override
	protected String doDecode(IByteArrDecoder decoder) throws CodecException {
		// All remaining bytes form the string, because the encoding carries no length of its own.
		int len = decoder.getRemaining();
		
		if (len == 0) {
			// Empty input returns an empty string without calling readString.
			return "";
		}
		
		return decoder.readString(len, CHARSET);
	}

	@Override
	protected void doEncode(String s, IByteArrEncoder encoder)
			throws IllegalArgumentException, CodecException {
		// No terminator or length is added, so the string must be the last data in its buffer to
		// decode back.
		encoder.addString(s, CHARSET);
	}

}
