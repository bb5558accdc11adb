/*
 * Frame codec whose protect and unprotect steps return the payload unchanged. Frames of sessions
 * without a cipher keep their plain data as payload.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameHeaderCodec;

/**
 * Frame codec of unencrypted sessions: the payload goes over the wire as it is.
 */
public class DefaultCslRawFrameCodec extends AbstractCslFrameCodec {

	public DefaultCslRawFrameCodec(final ICslCipheredFrameHeaderCodec headerCodec) throws IllegalArgumentException {
		super(headerCodec, 0);
	}

	/**
	 * Returns the given instance itself. The header is ignored.
	 */
	@Override
	protected UBytes doProtect(final CslCipheredFrameHeader header, final UBytes plain) {
		return plain;
	}

	/**
	 * Mirrors doProtect: the wire payload is the plain data.
	 */
	@Override
	protected UBytes doUnprotect(final CslCipheredFrameHeader header, final UBytes payload) {
		return payload;
	}
}
