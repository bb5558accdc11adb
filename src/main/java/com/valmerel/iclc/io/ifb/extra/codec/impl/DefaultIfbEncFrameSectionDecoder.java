package com.valmerel.iclc.io.ifb.extra.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataDecoder;
import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.io.hash.impl.DirectCrc16CcittHashBuilder;
import com.valmerel.iclc.io.ifb.extra.IfbEncFrame;
import com.valmerel.iclc.io.ifb.extra.codec.IfbEncFrameCodecConstants;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a section into frames stored back to back as [2-byte length][data][2-byte CRC]. The
 * length counts the data plus the CRC.
 */
public class DefaultIfbEncFrameSectionDecoder extends AbstractSimpleDataDecoder<IfbEncFrame[]> {

	public static final EByteOrder BYTE_ORDER = IfbEncFrameCodecConstants.BYTE_ORDER;

	/**
	 * CRC16 CCITT with an initial value of 65535 (0xFFFF).
	 */
	private final IHashBuilder hashBuilder = 
			new DirectCrc16CcittHashBuilder(65535, true, false);

	private boolean skipCrcCheck = false;

	/**
	 * @return <code>true</code> if CRC check should be skipped, <code>false</code> otherwise
	 */
	public boolean isSkipCrcCheck() {
		return skipCrcCheck;
	}
	/**
	 * Allows to disable CRC check of decoded frames
	 * 
	 * @param skipCrcCheck <code>true</code> if CRC check should be skipped, <code>false</code> otherwise
	 */
	public void setSkipCrcCheck(final boolean skipCrcCheck) {
		this.skipCrcCheck = skipCrcCheck;
	}

	@Override
	protected IfbEncFrame[] doDecode(
			final IByteArrDecoder decoder) throws CodecException {
		final List<IfbEncFrame> frames = new ArrayList<IfbEncFrame>();

		while (decoder.getRemaining() > 0) {
			doAssertBytesAvailable(decoder, 2);
			final int frameLen = decoder.readUInt16(BYTE_ORDER);
			// A length below 2 cannot hold the CRC. A length of 10 gives 8 data bytes and 2 CRC
			// bytes.
			if (frameLen < IfbEncFrame.CRC_SIZE) {
				throw new InvalidInputException("invalid frame length value (too small): " + frameLen);
			}			
			// Checked before reading, so a truncated last frame fails with a codec error.
			doAssertBytesAvailable(decoder, frameLen);

			final int iv_and_data_len = frameLen - IfbEncFrame.CRC_SIZE;
			final UBytes iv_and_data = decoder.readUBytes(iv_and_data_len);
			final UBytes crc = decoder.readUBytes(IfbEncFrame.CRC_SIZE);

			final IfbEncFrame frame = new IfbEncFrame(iv_and_data, crc);

			// Checked before the frame is added, so the first mismatch stops decoding. The index
			// is zero-based and the message shows it one-based.
			doVerifyFrameCrc(frame, frames.size());
			frames.add(frame);
		}
		// An empty section gives an empty array, never null.
		if (frames.isEmpty()) {
			return new IfbEncFrame[0];
		}
		return frames.toArray(new IfbEncFrame[frames.size()]);
	}

	/**
	 * Verify CRC for frame at specified index (position). 
	 * 
	 * @param frame Frame to be verified
	 * @param frameIndex Current frame index
	 * @throws InvalidChecksumException If frame CRC does not match computed one
	 */
	private void doVerifyFrameCrc(final IfbEncFrame frame,
			final int frameIndex) throws InvalidChecksumException {
		if (skipCrcCheck) {
			return;
		}

		// The CRC covers the frame data only, not the length prefix.
		final UBytes expCrc = UBytes.createUnsafe(hashBuilder.create(frame.getData()));

		if (!expCrc.equals(frame.getCrc())) {
			throw new InvalidChecksumException(
					"frame #" + (frameIndex+1) + " CRC mismatch " +
							"- exp: " + expCrc + ", got: " + frame.getCrc());
		}
	}
}
