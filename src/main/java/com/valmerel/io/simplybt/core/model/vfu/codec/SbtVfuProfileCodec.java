/*
 * Converts an SbtVfuProfile to and from a fixed three-byte form: one reserved byte that must be
 * zero, then a 16-bit word in the shared default byte order. In that word, bit 15 is the enabled
 * flag, bits 13 and 14 hold the time unit value, and bits 0 to 12 hold the validity value.
 */
package com.valmerel.io.simplybt.core.model.vfu.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuTimeUnit;

public class SbtVfuProfileCodec extends AbstractFixedSizeDataCodec<SbtVfuProfile>
{
	public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;
	
	public static final int ENC_DATA_SIZE = 1 * Byte.BYTES
											+ 2 * Byte.BYTES;

	public static final int FLAG_INDEX_ENABLED = 15;
	
	public static final int RFU_VALUE = 0x00;
	
	public static final int VALUE_MASK_VALIDITY_VALUE = 0b00011111_11111111;
	public static final int VALUE_OFFSET_TIME_UNIT    = 13;
	public static final int VALUE_MASK_TIME_UNIT      = 0b00000000_00000011;
	
	public SbtVfuProfileCodec()
	{
		super(ENC_DATA_SIZE);
	}
	
	protected SbtVfuProfile doDecode (IByteArrDecoder inputDecoder) throws CodecException
	{
		int    encodedData   = 0;
		SbtVfuProfile.Builder vfuProfileBuilder = new SbtVfuProfile.Builder();
		
		encodedData = inputDecoder.readUInt8();
		// Any non-zero reserved byte rejects the whole input with InvalidInputException before the
		// 16-bit word is read.
		if (encodedData != RFU_VALUE)
		{
			throw new InvalidInputException("got rfu value: " + HexStringUtils.uint8ToHexString(encodedData));
		}

		// enabled flag, time unit and validity value packed in 16 bits
		encodedData = inputDecoder.readUInt16(BYTE_ORDER);
		
		vfuProfileBuilder.setEnabled(BitUtils.isBitSet(encodedData, FLAG_INDEX_ENABLED));
		vfuProfileBuilder.setValidityTimeUnit(new SbtVfuTimeUnit((encodedData >> VALUE_OFFSET_TIME_UNIT) & VALUE_MASK_TIME_UNIT));
		// The mask limits the result to 0..8191, so the builder's range check can never fail on
		// decoded input.
		vfuProfileBuilder.setValidityValue(encodedData & VALUE_MASK_VALIDITY_VALUE);
		
		return vfuProfileBuilder.build();
	}

	protected void doEncode (SbtVfuProfile vfuProfile, IByteArrEncoder outputEncoder) throws CodecException
	{		
		// Example: enabled, unit value 1 and validity 300 give 1<<13 | 300 = 0x212C, and setting
		// bit 15 makes 0xA12C. Decoding 0xA12C finds bit 15 set, (0xA12C>>13)&3 = 1 and
		// 0xA12C&0x1FFF = 300. The unit value is not masked here, so it must fit in two bits to
		// stay out of the flag bit.
		int encodedData = vfuProfile.getValidityTimeUnit().getValue() << VALUE_OFFSET_TIME_UNIT
						  | vfuProfile.getValidityValue();
		
		if (vfuProfile.isEnabled())
		{
			encodedData = BitUtils.setBit(encodedData, FLAG_INDEX_ENABLED);
		}
	
		outputEncoder.addUInt8(RFU_VALUE);
		outputEncoder.addUInt16(encodedData, BYTE_ORDER);
	}
}
