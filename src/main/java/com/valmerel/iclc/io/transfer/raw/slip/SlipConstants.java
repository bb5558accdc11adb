/*
 * Holds the four SLIP control bytes, shared by the encoder and decoder so both escape the same
 * values.
 */
package com.valmerel.iclc.io.transfer.raw.slip;

/**
 * SLIP special characters (RFC 1055).
 */
public final class SlipConstants {

	/** frame delimiter */
	public static final byte END = (byte) 0xC0;
	/** escape character */
	public static final byte ESC = (byte) 0xDB;
	/** ESC ESC_END stands for a data byte END */
	public static final byte ESC_END = (byte) 0xDC;
	/** ESC ESC_ESC stands for a data byte ESC */
	public static final byte ESC_ESC = (byte) 0xDD;

	/**
	 * Private, so the constants holder cannot be instantiated.
	 */
	private SlipConstants() {/* NOP */}
}
