/*
 * Holds a password hash of 0 to 64 raw bytes, rejecting null, and renders it as hex through
 * HexStringUtils.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class SbtUserPasswordHash extends AbstractSimplePojo {

	public static final int DATA_SIZE_MAX = 64;

	private final UBytes data;
	
	// empty data is allowed
	public SbtUserPasswordHash(final UBytes data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// The lower bound of 0 keeps empty data valid; the password type, by contrast, needs at
		// least one byte.
		ArgUtils.assertInRange(data.length(), 0, DATA_SIZE_MAX);
		this.data = data;
	}
	
	public UBytes getData() {
		return this.data;
	}
	
	public String getAsHexString() {
		return HexStringUtils.ubyteArrToSimpleHexString(this.data.toArray());
	}

}
