/*
 * Decodes SLIP byte by byte into a fixed-size frame array. ESC sets the escaped flag, the next
 * byte is unescaped and stored, and END copies out the stored bytes and resets the state. The
 * counters and flags carry across calls, so bytes may arrive in any chunking. All methods are
 * synchronized because they share this state.
 */
package com.valmerel.iclc.io.transfer.raw.slip.impl;

import com.valmerel.iclc.io.transfer.raw.slip.ISlipInputDataProcessor;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.Arrays;

import static com.valmerel.iclc.io.transfer.raw.slip.SlipConstants.END;
import static com.valmerel.iclc.io.transfer.raw.slip.SlipConstants.ESC;
import static com.valmerel.iclc.io.transfer.raw.slip.SlipConstants.ESC_END;
import static com.valmerel.iclc.io.transfer.raw.slip.SlipConstants.ESC_ESC;

/**
 * RFC 1055 decoder. Empty frames (END END) are skipped; a frame longer than the maximum frame size
 * is dropped up to its END. An ESC followed by another byte than ESC_END or ESC_ESC yields that
 * byte, as the RFC does.
 */
public class DefaultSlipInputDataProcessor implements ISlipInputDataProcessor {

	/**
	 * Used by the no-argument constructor.
	 */
	public static final int DEFAULT_MAX_FRAME_SIZE = 8192;

	/**
	 * Its length is the maximum frame size; setMaxFrameSize replaces it, and it is reused for
	 * every frame.
	 */
	private byte[] frame;
	/**
	 * Number of decoded bytes stored for the current frame.
	 */
	private int length = 0;
	/**
	 * True after an ESC, until the next byte is decoded.
	 */
	private boolean escaped = false;
	/**
	 * Set once a byte did not fit; the frame is then dropped at its END.
	 */
	private boolean overflow = false;

	public DefaultSlipInputDataProcessor() {
		this(DEFAULT_MAX_FRAME_SIZE);
	}

	public DefaultSlipInputDataProcessor(final int maxFrameSize) throws IllegalArgumentException {
		setMaxFrameSize(maxFrameSize);
	}

	@Override
	public synchronized UBytes process(final byte b) {
		// END is checked first, so it always ends a frame, even right after an ESC, and reset
		// clears the escaped flag.
		if (b == END) {
			// For example, with a maximum of 2, the bytes 01 02 03 END set overflow at 03, and END
			// returns null instead of a frame with 2 bytes.
			final boolean complete = (length > 0) && !overflow;
			// The copy keeps the returned frame apart from the frame array, which the next frame
			// overwrites.
			final UBytes result = complete ? UBytes.createUnsafe(Arrays.copyOf(frame, length)) : null;
			reset();
			return result;
		}
		if (b == ESC) {
			escaped = true;
			return null;
		}
		byte value = b;
		// For example, 01 ESC ESC_END END decodes to the two bytes 01 and END. An ESC followed by
		// any other byte stores that byte as it is.
		if (escaped) {
			escaped = false;
			if (b == ESC_END) {
				value = END;
			} else if (b == ESC_ESC) {
				value = ESC;
			}
		}
		// Bytes past the limit are not stored, but the frame is still read up to its END so the
		// next frame starts in step.
		if (length >= frame.length) {
			overflow = true;
		} else {
			frame[length++] = value;
		}
		return null;
	}

	@Override
	public synchronized void reset() {
		length = 0;
		escaped = false;
		overflow = false;
	}

	@Override
	public synchronized int getMaxFrameSize() {
		return frame.length;
	}

	@Override
	public synchronized void setMaxFrameSize(final int maxFrameSize) throws IllegalArgumentException {
		// Zero or negative sizes are rejected.
		ArgUtils.assertUIntNotZero(maxFrameSize);
		// A new array is allocated, so any partial frame is lost; the reset below makes that
		// consistent.
		frame = new byte[maxFrameSize];
		reset();
	}
}
