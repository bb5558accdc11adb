/*
 * Converts a CsrMacAddress to and from a fixed run of six bytes. Encoding writes the address bytes
 * as they are, and decoding reads exactly six bytes back into a new CsrMacAddress.
 */
package com.valmerel.io.csr.core.model.common.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;

public class DefaultCsrMacAddressCodec extends AbstractFixedSizeDataCodec<CsrMacAddress> {

	/**
	 * Byte count handed to the base class; doDecode reads exactly this many bytes, so the two must
	 * stay in step.
	 */
	public static final int ENC_DATA_SIZE = 6;

	public DefaultCsrMacAddressCodec() {
		super(ENC_DATA_SIZE);
	}

	@Override
	protected void doEncode(CsrMacAddress data, IByteArrEncoder encoder) throws CodecException {
		encoder.addByteArr(data.getData());
	}

	@Override
	public CsrMacAddress doDecode(IByteArrDecoder decoder) throws CodecException {
		final UBytes data = decoder.readUBytes(ENC_DATA_SIZE);
		return new CsrMacAddress(data);
	}
}
