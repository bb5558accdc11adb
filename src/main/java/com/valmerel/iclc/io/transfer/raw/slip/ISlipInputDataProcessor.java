/*
 * Defines a byte-by-byte SLIP decoder, so a caller can feed bytes as they arrive and gets a frame
 * back only on the byte that completes it.
 */
package com.valmerel.iclc.io.transfer.raw.slip;

import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Decodes a received SLIP byte stream into frames, one byte at a time.
 */
public interface ISlipInputDataProcessor {

	/**
	 * @param b next received byte
	 * @return the decoded frame that this byte ends, or <code>null</code> while no frame is complete
	 */
	UBytes process(byte b);

	/**
	 * Drops a partly received frame.
	 */
	void reset();

	int getMaxFrameSize();

	/**
	 * @param maxFrameSize the most decoded bytes a frame may have; longer frames are dropped
	 */
	void setMaxFrameSize(int maxFrameSize) throws IllegalArgumentException;
}
