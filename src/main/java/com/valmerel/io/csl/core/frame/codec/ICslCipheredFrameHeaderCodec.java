package com.valmerel.io.csl.core.frame.codec;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;

/**
 * Codec of the fixed-size ciphered frame header.
 */
public interface ICslCipheredFrameHeaderCodec extends IFixedSizeDataCodec<CslCipheredFrameHeader> {

	/**
	 * @return the only protocol version this codec reads and writes
	 */
	CslProtocolVersion getSupportedProtocolVersion();

	/**
	 * @return the one-byte checksum builder over the header fields
	 */
	IHashBuilder getHeaderHashBuilder();
}
