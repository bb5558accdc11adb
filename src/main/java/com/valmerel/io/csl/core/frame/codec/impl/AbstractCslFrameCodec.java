/*
 * Turns plain frames into ciphered frames and back for one session, and leaves the payload
 * protection itself to doProtect and doUnprotect in a subclass. encode sizes the payload first,
 * builds the header with the codec's protocol version, then has the subclass protect the bytes.
 * decode checks the version and the minimum length before the subclass unprotects. ERROR frames
 * skip both hooks, and the CslCipheredFrame constructor holds a subclass to its declared overhead.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.exception.OutputTooLargeException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.common.CslCodecConstants;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslFramePayload;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameHeaderCodec;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;

/**
 * Base of the frame codecs: builds and checks the ciphered header around the payload that a
 * subclass protects. ERROR frames always travel unprotected, since a server may have to send them
 * for a session whose keys it no longer holds.
 */
public abstract class AbstractCslFrameCodec implements ICslFrameCodec {

	/**
	 * Supplies the protocol version that is written and required, and the encoded header size used
	 * when sizing payloads.
	 */
	protected final ICslCipheredFrameHeaderCodec headerCodec;

	/** bytes the protection adds to a payload */
	protected final int payloadOverhead;

	protected AbstractCslFrameCodec(final ICslCipheredFrameHeaderCodec headerCodec, final int payloadOverhead)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(headerCodec);
		// Must not be negative; zero suits a codec whose protection adds nothing.
		ArgUtils.assertUInt(payloadOverhead);
		this.headerCodec = headerCodec;
		this.payloadOverhead = payloadOverhead;
	}

	@Override
	public int calcMaxRawPayloadDataSize(final int maxFrameSize) throws IllegalArgumentException {
		ArgUtils.assertUInt(maxFrameSize);
		// This is the room left after the header, capped at the protocol maximum, minus the
		// overhead. Example, assuming an 8-byte header, a 16-byte overhead and a maximum above 92:
		// maxFrameSize 100 gives min(92, max) - 16 = 76.
		final int size = Math.min(maxFrameSize - headerCodec.getEncodedSize(), CslCodecConstants.MAX_PAYLOAD_SIZE) - payloadOverhead;
		// A frame too small for header and overhead gives 0 instead of a negative size; with the
		// figures above, 10 bytes gives 2 - 16 = -14, which becomes 0.
		return Math.max(size, 0);
	}

	@Override
	public CslCipheredFrame encode(final CslFrame frame) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(frame);
		final CslFrameHeader frameHeader = frame.getHeader();
		final UBytes plain = frame.getPayload().getRawData();
		// ERROR frames go out unprotected, so they add no overhead.
		final boolean isProtected = (frameHeader.getType() != ECslFrameType.ERROR);
		// The overhead is counted up front because the header must announce the final payload
		// length before doProtect runs; for example, 100 plain bytes with a 16-byte overhead give
		// 116.
		final int payloadSize = plain.length() + (isProtected ? payloadOverhead : 0);
		// Checked before any header is built, so an oversized frame fails with
		// OutputTooLargeException rather than an IllegalArgumentException from the header's 16-bit
		// check.
		if (payloadSize > CslCodecConstants.MAX_PAYLOAD_SIZE) {
			throw new OutputTooLargeException("payload too large: " + payloadSize);
		}
		final CslCipheredFrameHeader header = new CslCipheredFrameHeader(frameHeader,
				headerCodec.getSupportedProtocolVersion(), payloadSize);
		// The subclass gets the finished header; if its output is not exactly payloadSize bytes,
		// the CslCipheredFrame constructor below throws IllegalArgumentException.
		final UBytes payload = isProtected ? doProtect(header, plain) : plain;
		return new CslCipheredFrame(header, payload);
	}

	@Override
	public CslFrame decode(final CslCipheredFrame frame) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(frame);
		final CslCipheredFrameHeader header = frame.getHeader();
		// Any version other than the one the header codec supports is rejected before the payload
		// is touched.
		if (!headerCodec.getSupportedProtocolVersion().equals(header.getProtocolVersion())) {
			throw new InvalidInputException("unsupported frame version: " + header.getProtocolVersion());
		}
		// Must match the rule in encode; otherwise a protected payload would be returned as plain
		// data, or an ERROR payload would be passed to doUnprotect.
		final boolean isProtected = (header.getType() != ECslFrameType.ERROR);
		// Guarantees doUnprotect at least payloadOverhead bytes, so a subclass can split off its
		// overhead without checking the length itself.
		if (isProtected && (frame.getPayload().length() < payloadOverhead)) {
			throw new InvalidInputException("payload too short: " + frame.getPayload().length());
		}
		final UBytes plain = isProtected ? doUnprotect(header, frame.getPayload()) : frame.getPayload();
		// The protocol version and payload size are dropped, leaving only the plain header.
		return new CslFrame(header.getFrameHeader(), new CslFramePayload(plain));
	}

	/**
	 * @param header the header the frame will carry, its payload size already set
	 * @return the protected payload, exactly {@code payloadOverhead} bytes longer than {@code plain}
	 */
	protected abstract UBytes doProtect(CslCipheredFrameHeader header, UBytes plain) throws CodecException;

	/**
	 * @param payload the protected payload, at least {@code payloadOverhead} bytes
	 * @return the plain payload
	 */
	protected abstract UBytes doUnprotect(CslCipheredFrameHeader header, UBytes payload) throws CodecException;
}
