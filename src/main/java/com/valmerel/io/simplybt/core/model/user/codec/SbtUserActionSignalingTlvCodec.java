/*
 * Converts a user action signaling item to and from a TLV with tag 0xF0 and a one-byte value.
 * Encoding writes that byte, and decoding checks the tag and the value length before reading the
 * byte back as an unsigned number.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;

/**
 * TLV codec for user action signaling item
 * 
 */
public class SbtUserActionSignalingTlvCodec extends AbstractSimpleDataCodecSupport
		implements ISbtModelTlvCodec<SbtUserActionSignaling> {

	public static final int TAG_ID = 0xF0;

	@Override
	public SbtTlv encode(SbtUserActionSignaling decoded) throws IllegalArgumentException, CodecException {
		// -- Preconditions
		ArgUtils.assertNotNull(decoded);

		try {
			final int tag = TAG_ID;

			// A value above 255 keeps only its low 8 bits, so 0x1F5 becomes 0xF5.
			final UBytes value = UBytes.create(new byte[] { (byte) decoded.getValue() });

			return new SbtTlv(tag, value);

		} catch (RuntimeException e) {
			// Runtime failures while building the TLV are rethrown as the checked codec error this
			// method declares.
			throw new CodecException("internal encoding error", e);
		}
	}

	@Override
	public boolean canDecode(SbtTlv encoded) throws IllegalArgumentException {
		// -- Preconditions --
		ArgUtils.assertNotNull(encoded);

		return TAG_ID == encoded.getTag();
	}

	@Override
	public SbtUserActionSignaling decode(SbtTlv encoded) throws IllegalArgumentException, CodecException {
		// -- Preconditions --
		ArgUtils.assertNotNull(encoded);

		// -- parse
		final int tag = encoded.getTag();
		if (tag != TAG_ID) {
			throw new InvalidInputException("unsupported tag: " + HexStringUtils.uint8ToHexString(tag));
		}

		final UBytes value = encoded.getValue();
		// An empty value or a value longer than one byte is rejected.
		if (value.length() != 1) {
			throw new InvalidInputException("invalid value size: " + value.length());
		}

		// The mask undoes sign extension, so byte 0xF5 decodes as 245 rather than -11.
		final int valueIn = value.get(0) & 0xff;

		return new SbtUserActionSignaling(valueIn);
	}
}
