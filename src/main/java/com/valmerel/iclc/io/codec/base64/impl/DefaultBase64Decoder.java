/*
 * Decodes standard Base64 with the JDK decoder and reports malformed text as
 * InvalidInputException.
 */
package com.valmerel.iclc.io.codec.base64.impl;

import com.valmerel.iclc.io.codec.base64.IBase64Decoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding); white space at the ends of the lines is
 * ignored.
 */
public class DefaultBase64Decoder implements IBase64Decoder {

	@Override
	public byte[] decode(final String text) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(text);
		try {
			// trim only removes white space at the two ends; the basic JDK decoder rejects any
			// white space or line break left inside the text.
			return Base64.getDecoder().decode(text.trim());
		} catch (final IllegalArgumentException e) {
			throw new InvalidInputException("invalid base64 text", e);
		}
	}

	@Override
	public byte[] decode(final String[] lines) throws IllegalArgumentException, CodecException {
		ArgUtils.assertArrayNotNull(lines);
		final StringBuilder sb = new StringBuilder();
		for (final String line : lines) {
			// Each line is trimmed before the lines are joined, so line endings such as CR LF
			// never reach the decoder.
			sb.append(line.trim());
		}
		return decode(sb.toString());
	}
}
