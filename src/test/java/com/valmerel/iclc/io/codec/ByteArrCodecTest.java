/*
 * Checks the byte codec. The encoder writes unsigned and signed integers in either byte order,
 * plus raw arrays. The decoder reads them back in the same order, and bad lengths or out-of-range
 * values throw.
 */
package com.valmerel.iclc.io.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.number.UInt16Codec;
import com.valmerel.iclc.utils.lang.EByteOrder;

import org.junit.Test;

public class ByteArrCodecTest {

	@Test
	public void integersAndArraysRoundTripInBothByteOrders() {
		final IByteArrEncoder enc = new DefaultByteArrEncoder(1);
		enc.addUInt8(0xFE);
		enc.addUInt16(0x1234, EByteOrder.BIG_ENDIAN);
		enc.addUInt16(0x1234, EByteOrder.LITTLE_ENDIAN);
		enc.addUInt32(0xA1B2C3D4L, EByteOrder.BIG_ENDIAN);
		enc.addUInt32(0xA1B2C3D4L, EByteOrder.LITTLE_ENDIAN);
		enc.addInt16(-2, EByteOrder.LITTLE_ENDIAN);
		enc.addByteArr(new byte[] { 7, 8 });

		// The total is seventeen bytes: 1 + 2 + 2 + 4 + 4 + 2 + 2. Big-endian puts 0x12 first and
		// little-endian puts 0x34 first; -2 as a little-endian int16 is FE FF.
		assertArrayEquals(new byte[] { (byte) 0xFE, 0x12, 0x34, 0x34, 0x12,
				(byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xD4, (byte) 0xC3, (byte) 0xB2, (byte) 0xA1,
				(byte) 0xFE, (byte) 0xFF, 7, 8 }, enc.getBytes());

		// Reads follow the write order and use the same byte order for each field.
		final IByteArrDecoder dec = new DefaultByteArrDecoder(enc.getUBytesArr());
		assertEquals(0xFE, dec.readUInt8());
		assertEquals(0x1234, dec.readUInt16(EByteOrder.BIG_ENDIAN));
		assertEquals(0x1234, dec.readUInt16(EByteOrder.LITTLE_ENDIAN));
		assertEquals(0xA1B2C3D4L, dec.readUInt32(EByteOrder.BIG_ENDIAN));
		assertEquals(0xA1B2C3D4L, dec.readUInt32(EByteOrder.LITTLE_ENDIAN));
		assertEquals(-2, dec.readInt16(EByteOrder.LITTLE_ENDIAN));
		assertArrayEquals(new byte[] { 7, 8 }, dec.readByteArr(2));
		// All 17 bytes have been consumed.
		assertEquals(0, dec.getRemaining());
	}

	@Test
	public void shortInputAndOutOfRangeValuesAreRejected() {
		final IByteArrDecoder dec = new DefaultByteArrDecoder(new byte[] { 1, 2, 3 });
		// Four bytes are asked for but only three are present.
		assertThrows(IndexOutOfBoundsException.class, () -> dec.readUInt32(EByteOrder.BIG_ENDIAN));
		// a failed read leaves the position where it was
		assertEquals(0x010203, (dec.readUInt16(EByteOrder.BIG_ENDIAN) << 8) | dec.readUInt8());

		final UInt16Codec codec = new UInt16Codec(EByteOrder.LITTLE_ENDIAN);
		// One byte is too short for a 16-bit value.
		assertThrows(IncompleteInputDataException.class, () -> codec.decode(new byte[] { 1 }));
		// Three bytes are one too many, because a whole-value decode wants exactly two.
		assertThrows(InvalidInputException.class, () -> codec.decode(new byte[] { 1, 2, 3 }));
		// 0x10000 is 65536, one past the largest 16-bit unsigned value.
		assertThrows(IllegalArgumentException.class, () -> new DefaultByteArrEncoder().addUInt16(0x10000, EByteOrder.BIG_ENDIAN));
	}
}
