/*
 * Builds the frame codecs of one protocol version. The ciphered codec and the raw codec each get
 * their own header codec, created fresh from that version and a new CRC-8 hash builder.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.io.hash.impl.DefaultHashBuilderFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.common.CslCodecConstants;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameHeaderCodec;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodecFactory;

/**
 * Creates codecs of one protocol version, with a CRC-8 header checksum (polynomial 0x07, initial
 * value 0, not reflected).
 */
public class DefaultCslFrameCodecFactory implements ICslFrameCodecFactory {

	/**
	 * This version goes into every header codec this factory creates.
	 */
	private final CslProtocolVersion protocolVersion;

	public DefaultCslFrameCodecFactory(final CslProtocolVersion protocolVersion) throws IllegalArgumentException {
		ArgUtils.assertNotNull(protocolVersion);
		this.protocolVersion = protocolVersion;
	}

	@Override
	public ICslCipheredFrameHeaderCodec createCipheredFrameHeaderCodec() {
		// Each call builds a new hash builder factory and hash builder, so no two header codecs
		// share a hash builder.
		return new DefaultCslCipheredFrameHeaderCodec(protocolVersion,
				new DefaultHashBuilderFactory().createCrc8HashBuilder(CslCodecConstants.HEADER_CRC8_POLYNOMIAL, 0, false));
	}

	@Override
	public ICslCipheredFrameCodec createCipheredFrameCodec() {
		// The ciphered codec gets a header codec of its own, not one shared with other codecs.
		return new DefaultCslCipheredFrameCodec(createCipheredFrameHeaderCodec());
	}

	@Override
	public ICslFrameCodec createRawFrameCodec() {
		// Raw frames use the same header codec type as ciphered frames. Only the payload handling
		// in the frame codec differs.
		return new DefaultCslRawFrameCodec(createCipheredFrameHeaderCodec());
	}
}
