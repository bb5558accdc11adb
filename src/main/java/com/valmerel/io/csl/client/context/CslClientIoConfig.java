/*
 * Immutable holder of the frame buffer size, checked once at construction; DEFAULT uses 1024
 * bytes.
 */
package com.valmerel.io.csl.client.context;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csl.core.common.CslCodecConstants;

/**
 * Fixed buffer configuration of a CSL client.
 */
public class CslClientIoConfig {

	public static final int DEFAULT_FRAME_BUFFER_SIZE = 1024;

	public static final CslClientIoConfig DEFAULT = new CslClientIoConfig(DEFAULT_FRAME_BUFFER_SIZE);

	private final int frameBufferSize;

	/**
	 * @param frameBufferSize size of the largest encoded frame, header included, that the client
	 *        sends or receives
	 */
	public CslClientIoConfig(final int frameBufferSize) throws IllegalArgumentException {
		// The buffer must hold a ciphered frame header plus at least one payload byte, and no more
		// than a header plus the largest payload the codec allows.
		ArgUtils.assertInRange(frameBufferSize, CslCodecConstants.CIPHERED_FRAME_HEADER_SIZE + 1,
				CslCodecConstants.CIPHERED_FRAME_HEADER_SIZE + CslCodecConstants.MAX_PAYLOAD_SIZE);
		this.frameBufferSize = frameBufferSize;
	}

	public int getFrameBufferSize() {
		return frameBufferSize;
	}

	@Override
	public String toString() {
		return "CslClientIoConfig[frameBufferSize: " + frameBufferSize + "]";
	}
}
