/*
 * Packs four user-option booleans into a single byte of bit flags and back again, handing that
 * one-byte size to the fixed-size base codec. Bit 0 is VIP, bit 1 is VIP plus, bit 2 is toggle
 * passage mode and bit 3 is overwrite privacy. On encode the upper four bits are always zero, and
 * on decode they are ignored.
 */
package com.valmerel.io.simplybt.core.model.info.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

/**
 * "New user default options" codec.
 * 
 * @see SbtUserOptions
 */
public final class SbtNewUserDefaultOptionsCodec extends AbstractFixedSizeDataCodec<SbtUserOptions> {

	// constant: encoded data size in bytes
	public static final int ENC_DATA_SIZE = 1; 
	// constant: flag indexes
	public static final int FLAG_INDEX_DEFAULT_OVERWRITE_PRIVACY_ENABLED = 3;
	public static final int FLAG_INDEX_DEFAULT_TOGGLE_PASSAGE_MODE_ENABLED = 2;
	public static final int FLAG_INDEX_DEFAULT_VIP_ENABLED = 0;
	public static final int FLAG_INDEX_DEFAULT_VIP_PLUS_ENABLED = 1;
	
	
	public SbtNewUserDefaultOptionsCodec() {
		super(ENC_DATA_SIZE);
	}

	
	/**
	 * Each flag is read by its index from the byte. For example, 0x09 has bits 0 and 3 set, which
	 * gives VIP and overwrite privacy enabled and the other two disabled.
	 */
	@Override
	protected SbtUserOptions doDecode(final IByteArrDecoder decoder) throws CodecException {
		// read bit-flags
		final int flags = decoder.readUInt8();
		// create options
		final SbtUserOptions.Builder builder = new SbtUserOptions.Builder();
		builder.setOverwritePrivacyEnabled(BitUtils.isBitSet(flags, FLAG_INDEX_DEFAULT_OVERWRITE_PRIVACY_ENABLED));
		builder.setTogglePassageModeEnabled(BitUtils.isBitSet(flags, FLAG_INDEX_DEFAULT_TOGGLE_PASSAGE_MODE_ENABLED));
		builder.setVipEnabled(BitUtils.isBitSet(flags, FLAG_INDEX_DEFAULT_VIP_ENABLED));
		builder.setVipPlusEnabled(BitUtils.isBitSet(flags, FLAG_INDEX_DEFAULT_VIP_PLUS_ENABLED));
		// return
		return builder.build();
	}

	
	@Override
	protected void doEncode(final SbtUserOptions input, final IByteArrEncoder encoder) throws CodecException {
		// Starting from zero leaves bits 4 to 7 clear. For example, VIP plus together with toggle
		// passage mode gives bits 1 and 2, so the byte 0x06.
		int flags = 0;
		if (input.isOverwritePrivacyEnabled()) {
			flags = BitUtils.setBit(flags, FLAG_INDEX_DEFAULT_OVERWRITE_PRIVACY_ENABLED);
		}
		if (input.isTogglePassageModeEnabled()) {
			flags = BitUtils.setBit(flags, FLAG_INDEX_DEFAULT_TOGGLE_PASSAGE_MODE_ENABLED);
		}
		if (input.isVipEnabled()) {
			flags = BitUtils.setBit(flags, FLAG_INDEX_DEFAULT_VIP_ENABLED);
		}
		if (input.isVipPlusEnabled()) {
			flags = BitUtils.setBit(flags, FLAG_INDEX_DEFAULT_VIP_PLUS_ENABLED);
		}
		// Written as one unsigned byte, which matches ENC_DATA_SIZE.
		encoder.addUInt8(flags);
	}

}
