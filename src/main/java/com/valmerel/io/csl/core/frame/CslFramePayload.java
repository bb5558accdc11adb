/*
 * Wraps the raw bytes of a plain payload; equality, hashing and text are those of the wrapped
 * UBytes.
 */
package com.valmerel.io.csl.core.frame;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Plain payload of a CSL frame.
 */
public class CslFramePayload {

	private final UBytes rawData;

	public CslFramePayload(final UBytes rawData) throws IllegalArgumentException {
		// The bytes may be empty but must not be null.
		ArgUtils.assertNotNull(rawData);
		this.rawData = rawData;
	}

	public UBytes getRawData() {
		return rawData;
	}

	@Override
	public boolean equals(final Object obj) {
		return (obj instanceof CslFramePayload) && ((CslFramePayload) obj).rawData.equals(rawData);
	}

	@Override
	public int hashCode() {
		return rawData.hashCode();
	}

	@Override
	public String toString() {
		return rawData.toString();
	}
}
