package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * This class represents response of users TLV read command.
 */
public class SbtUsersReadTlvResponse extends AbstractComplexPojo {
	private final SbtTlv[] tlvEntries;
	private final int remaining;

	/**
	 * @param tlvEntries
	 *            List of user's TLV data
	 * @param remaining
	 *            Count of remaining users
	 */
	public SbtUsersReadTlvResponse(SbtTlv[] tlvEntries, int remaining) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertUInt16(remaining);
		ArgUtils.assertArrayNotNull(tlvEntries);
		// --

		this.remaining = remaining;
		// The array is copied so that later changes by the caller do not alter this response; the
		// TLV entries themselves are shared.
		this.tlvEntries = tlvEntries.clone();
	}

	/**
	 * @return remaining users to be read
	 */
	public int getRemaining() {
		return remaining;
	}

	/**
	 * @return Count of TLV entries
	 */
	public int getTlvEntriesCount() {
		return tlvEntries.length;
	}

	/**
	 * @return A defensive copy of array of TLV entries
	 */
	public SbtTlv[] getTlvEntries() {
		// Returns a new array on each call, so modifying it leaves this response unchanged.
		return tlvEntries.clone();
	}

}
