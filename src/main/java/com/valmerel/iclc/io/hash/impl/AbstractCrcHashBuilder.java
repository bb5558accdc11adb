/*
 * Computes a CRC one byte at a time through updateByte. compute starts the register at the initial
 * value, feeds in every byte, then applies the final XOR and mask, and create writes that number
 * out as width/8 bytes. The reverse flag sets the shift direction, with the polynomial and initial
 * value reflected to match. littleEndian changes only the order of the output bytes. All settings
 * are final, so one instance can serve any number of inputs.
 */
package com.valmerel.iclc.io.hash.impl;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;

import java.util.Arrays;

/**
 * A CRC of 8 to 32 bits over a polynomial, in the plain or the reflected (LSB first) form, written
 * out in either byte order.
 */
public abstract class AbstractCrcHashBuilder implements IHashBuilder {

	private final int width;
	private final long polynomial;
	private final long reflectedPolynomial;
	private final long initialValue;
	private final long finalXor;
	private final boolean reverse;
	private final boolean littleEndian;
	private final long mask;

	protected AbstractCrcHashBuilder(final int width, final long polynomial, final long initialValue, final long finalXor,
			final boolean reverse, final boolean littleEndian) throws IllegalArgumentException {
		ArgUtils.assertInRange(width, 8, 32);
		this.width = width;
		// The shift is done on a long, so width 32 gives 0xFFFFFFFF without overflowing an int;
		// width 16 gives 0xFFFF.
		this.mask = (1L << width) - 1;
		ArgUtils.assertInRange(polynomial, 0, mask);
		ArgUtils.assertInRange(initialValue, 0, mask);
		this.polynomial = polynomial;
		// Computed once here for the reflected branch of updateByte, which shifts right.
		this.reflectedPolynomial = reflect(polynomial, width);
		this.initialValue = initialValue;
		this.finalXor = finalXor & mask;
		this.reverse = reverse;
		this.littleEndian = littleEndian;
	}

	/**
	 * Mirrors the lowest bits positions of value: reflect(0x31, 8) gives 0x8C.
	 */
	private static long reflect(final long value, final int bits) {
		long result = 0;
		for (int i = 0; i < bits; i++) {
			if (((value >>> i) & 1L) != 0) {
				result |= 1L << (bits - 1 - i);
			}
		}
		return result;
	}

	/**
	 * @return the register after one input byte, computed bit by bit
	 */
	protected long updateByte(final long crc, final int b) {
		long reg = crc;
		// Reflected form: the byte enters at the low end and each step shifts right, XORing in the
		// reflected polynomial when a 1 bit drops out.
		if (reverse) {
			reg ^= (b & 0xFF);
			for (int i = 0; i < 8; i++) {
				reg = ((reg & 1L) != 0) ? ((reg >>> 1) ^ reflectedPolynomial) : (reg >>> 1);
			}
		} else {
			// Normal form: the byte enters the top 8 bits of the register and each step shifts
			// left, XORing in the polynomial when the top bit was set, then masks back to width.
			reg ^= ((long) (b & 0xFF)) << (width - 8);
			final long topBit = 1L << (width - 1);
			for (int i = 0; i < 8; i++) {
				reg = ((reg & topBit) != 0) ? (((reg << 1) ^ polynomial) & mask) : ((reg << 1) & mask);
			}
		}
		return reg & mask;
	}

	/**
	 * @return the CRC of the data, as a number
	 */
	public long compute(final byte[] data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		// reflected registers run on the reflected initial value
		long crc = reverse ? reflect(initialValue, width) : initialValue;
		for (final byte b : data) {
			crc = updateByte(crc, b);
		}
		return (crc ^ finalXor) & mask;
	}

	@Override
	public int getHashSize() {
		return width / 8;
	}

	@Override
	public byte[] create(final byte[] data) throws IllegalArgumentException {
		final long crc = compute(data);
		final int size = getHashSize();
		final byte[] hash = new byte[size];
		for (int i = 0; i < size; i++) {
			// For width 16 and CRC 0x1234, this gives 0x12 0x34, or 0x34 0x12 when littleEndian is
			// set.
			final int shift = littleEndian ? (8 * i) : (8 * (size - 1 - i));
			hash[i] = (byte) (crc >>> shift);
		}
		return hash;
	}

	@Override
	public byte[] create(final IBytes data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		return create(data.toArray());
	}

	@Override
	public boolean verify(final byte[] data, final byte[] hash) throws IllegalArgumentException {
		ArgUtils.assertNotNull(hash);
		// Compares with a freshly created hash, so a hash of the wrong length gives false.
		return Arrays.equals(create(data), hash);
	}

	@Override
	public boolean verify(final IBytes data, final byte[] hash) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);
		return verify(data.toArray(), hash);
	}
}
