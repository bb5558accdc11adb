/*
 * Holds a password as 1 to 32 raw bytes and converts it to and from Java strings using UTF-8.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

public class SbtUserPassword extends AbstractSimplePojo {
	
	public static final String CHARSET_NAME = "UTF-8";

	public static final int DATA_SIZE_MIN = 1;
	public static final int DATA_SIZE_MAX = 32;
	
	private static final Charset CHARSET = Charset.forName(CHARSET_NAME);

	private final UBytes data;

	public SbtUserPassword(final UBytes data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// The limit counts encoded bytes, not characters. "abc" is 3 bytes, but each non-ASCII
		// character takes 2 to 4 bytes in UTF-8, so fewer such characters fit.
		ArgUtils.assertInRange(data.length(), DATA_SIZE_MIN, DATA_SIZE_MAX);
		this.data = data;
	}

	public UBytes getData() {
		return this.data;
	}

	public String getAsString() {
		return new String(this.data.toArray(), CHARSET);
	}

	/**
	 * Encodes the string as UTF-8 and passes it through the constructor, so an empty string, or
	 * one longer than 32 encoded bytes, throws IllegalArgumentException.
	 */
	public static SbtUserPassword fromString(final String in) throws IllegalArgumentException {
		ArgUtils.assertNotNull(in);
		return new SbtUserPassword(UBytes.createUnsafe(in.getBytes(CHARSET)));
	}

}
