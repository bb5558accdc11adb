package com.valmerel.io.csr.core.model.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Basic codec for {@link UBytes} objects.
 */
public class CsrUBytesCodec implements ISimpleDataCodec<UBytes> {

	@Override
	public UBytes decode(IBytes s) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(s);
		
		// This overload converts through toArray(), while the byte[] overload below hands the
		// caller's array straight to createUnsafe.
		return UBytes.createUnsafe(s.toArray());
	}

	@Override
	public UBytes decode(byte[] data) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(data);
		
		return UBytes.createUnsafe(data);
	}

	/**
	 * Returns the data from the {@link UBytes} object. No data is processed.
	 * 
	 * @return The encoded data.
	 */
	@Override
	public byte[] encode(UBytes s) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(s);
		
		// The bytes are returned as they are, with no length or framing added.
		return s.toArray();
	}

}
