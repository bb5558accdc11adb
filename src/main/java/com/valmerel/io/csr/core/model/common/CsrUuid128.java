/*
 * Wraps a 128-bit UUID and converts it to and from exactly sixteen bytes in either byte order.
 * Big-endian places the most significant half first, with the most significant byte first.
 * Little-endian is the exact byte reverse of that layout. The byte-order dispatchers route to the
 * matching per-order method. Each fromData variant rebuilds the two 64-bit halves and wraps them
 * in a new UUID.
 */
package com.valmerel.io.csr.core.model.common;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.util.UUID;

public class CsrUuid128 extends AbstractSimplePojo implements Comparable<CsrUuid128> {
	public final static int UUID_128_SIZE = 16;

	private final UUID uuid128;

	public CsrUuid128(UUID uuid128) throws IllegalArgumentException {
		super();

		ArgUtils.assertNotNull(uuid128);

		this.uuid128 = uuid128;
	}

	public UUID getUuid() {
		return uuid128;
	}

	/**
	 * Any byte order other than the two handled here is rejected with IllegalArgumentException.
	 */
	public UBytes getData(EByteOrder bo) throws IllegalArgumentException {
		ArgUtils.assertNotNull(bo);

		switch (bo) {
		case BIG_ENDIAN: return getDataBigEndian();
		case LITTLE_ENDIAN: return getDataLittleEndian();
		default: throw new IllegalArgumentException("invalid byte order: " + bo);
		}
	}

	public UBytes getDataBigEndian() {
		byte[] buff = new byte[UUID_128_SIZE];

		long msb = uuid128.getMostSignificantBits();
		long lsb = uuid128.getLeastSignificantBits();

		for (int i = 0; i < 8; i++) {
			// With i = 0 the lowest byte of lsb lands in buff[15], and with i = 7 its highest byte
			// lands in buff[8].
			buff[UUID_128_SIZE - 1 - i] = (byte) (lsb >> (8 * i));
		}

		for (int i = 0; i < 8; i++) {
			// The same pattern shifted down by eight fills buff[7] down to buff[0] from msb, so
			// buff[0] holds the UUID's top byte.
			buff[UUID_128_SIZE - 1 - i - 8] = (byte) (msb >> (8 * i));
		}

		return UBytes.createUnsafe(buff);
	}

	public UBytes getDataLittleEndian() {
		byte[] buff = new byte[UUID_128_SIZE];

		long msb = uuid128.getMostSignificantBits();
		long lsb = uuid128.getLeastSignificantBits();

		// The lowest byte of lsb goes to buff[0], so this array is the big-endian array read
		// backwards.
		for (int i = 0; i < 8; i++) {
			buff[i] = (byte) (lsb >> (8 * i));
		}

		for (int i = 0; i < 8; i++) {
			buff[i + 8] = (byte) (msb >> (8 * i));
		}

		return UBytes.createUnsafe(buff);
	}

	@Override
	public String toString() {
		return uuid128.toString();
	}

	@Override
	public int compareTo(CsrUuid128 o) {
		if (o == null) return 1;

		return this.uuid128.compareTo(o.uuid128);
	}

	public static CsrUuid128 fromData(IBytes data, EByteOrder bo) throws IllegalArgumentException {
		ArgUtils.assertNotNull(data);

		// Copies the bytes out to an array and reuses the array overload, including its size
		// check.
		return fromData(data.toArray(), bo);
	}

	public static CsrUuid128 fromData(byte[] data, EByteOrder bo) throws IllegalArgumentException {
		ArgUtils.assertNotNull(bo);

		switch (bo) {
		case BIG_ENDIAN: return fromDataBigEndian(data);
		case LITTLE_ENDIAN: return fromDataLittleEndian(data);
		default: throw new IllegalArgumentException("invalid byte order: " + bo);
		}
	}

	public static CsrUuid128 fromDataLittleEndian(byte[] data) throws IllegalArgumentException {
		// Anything but exactly 16 bytes is rejected before indexing.
		ArgUtils.assertArraySize(data, UUID_128_SIZE);

		long msb = 0;
		long lsb = 0;

		for (int i = 0; i < 8; i++) {
			// The & 0xFF stops sign extension. A byte of 0x80 would otherwise widen to a long with
			// all high bits set and corrupt the earlier bytes in the OR.
			lsb |= ((long) (data[i] & 0xFF)) << (8 * i);
		}

		for (int i = 0; i < 8; i++) {
			msb |= ((long) (data[i + 8] & 0xFF)) << (8 * i);
		}

		return new CsrUuid128(new UUID(msb, lsb));
	}

	public static CsrUuid128 fromDataBigEndian(byte[] data) throws IllegalArgumentException {
		ArgUtils.assertArraySize(data, UUID_128_SIZE);

		long msb = 0;
		long lsb = 0;

		for (int i = 0; i < 8; i++) {
			// This mirrors getDataBigEndian, reading lsb from data[15] down to data[8] and msb
			// from data[7] down to data[0].
			lsb |= ((long) (data[data.length - 1 - i] & 0xFF)) << (8 * i);
		}

		for (int i = 0; i < 8; i++) {
			msb |= ((long) (data[data.length - 1 - i - 8] & 0xFF)) << (8 * i);
		}

		return new CsrUuid128(new UUID(msb, lsb));
	}

	public static CsrUuid128 fromString(String uuidStr) throws IllegalArgumentException {
		ArgUtils.assertStringNotEmpty(uuidStr);

		// UUID.fromString also throws IllegalArgumentException for malformed text, so every parse
		// failure surfaces as that one type.
		return new CsrUuid128(UUID.fromString(uuidStr));
	}
}
