package com.valmerel.iclc.io.codec.base64;

import com.valmerel.iclc.io.codec.exception.CodecException;

/**
 * Decodes Base64 text.
 */
public interface IBase64Decoder {

	/**
	 * @param text Base64 text
	 * @return the decoded bytes
	 * @throws CodecException if the text is not valid Base64
	 */
	byte[] decode(String text) throws IllegalArgumentException, CodecException;

	/**
	 * @param lines Base64 text split in lines, decoded as one text in the given order
	 * @return the decoded bytes
	 * @throws CodecException if the text is not valid Base64
	 */
	byte[] decode(String[] lines) throws IllegalArgumentException, CodecException;
}
