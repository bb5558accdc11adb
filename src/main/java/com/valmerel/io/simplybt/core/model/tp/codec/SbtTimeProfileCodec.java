/*
 * Converts a time profile to and from a fixed 19-byte record. The record holds a validity-range
 * flag byte and two unsigned 32-bit timestamps, then two identical 5-byte time-range blocks.
 * doDecode and doEncode walk the same field sequence and hand timestamps and time ranges to helper
 * methods, so the helpers must run in the same order on both sides. Every 16- and 32-bit field
 * uses the shared default byte order.
 */
package com.valmerel.io.simplybt.core.model.tp.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTime;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTimeRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpValidityRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTpWeekdays;

public class SbtTimeProfileCodec
                extends AbstractFixedSizeDataCodec<SbtTimeProfile>
{
    /**
     * Only bit 0 of the first byte is read; the other seven bits are ignored on decode and written
     * as zero on encode.
     */
    public static final int FLAG_INDEX_VR_ENABLED  = 0;
    /**
     * The enabled bit sits at the top of the 16-bit flags word, apart from the weekday bits 0 to
     * 6; bits 7 to 14 are dropped on decode.
     */
    public static final int FLAG_INDEX_TR_ENABLED  = 15;
    
    /**
     * For example, flags 0x8015 decode to weekdays 0x15 with enabled true.
     */
    public static final int VALUE_MASK_TR_WEEKDAYS = 0x7F;
    
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;
    
    
    /**
     * 1 flag byte + 2 × 4 timestamp bytes + 2 × (2 flag bytes + 3 time bytes) = 9 + 10 = 19.
     */
    public static final int ENC_DATA_SIZE = 19;
    
    
    public SbtTimeProfileCodec()
    {
        super(ENC_DATA_SIZE);
    }


    /**
     * Each read advances the decoder, so the validity range must come first, then time range 1,
     * then time range 2, exactly as doEncode writes them.
     */
    @Override
    protected SbtTimeProfile doDecode(IByteArrDecoder decoder)
                    throws CodecException
    {
        //validity range
        SbtTpValidityRange.Builder vrBuilder = new SbtTpValidityRange.Builder();
        
        //byte 0
        //bit 0 -> validity range enabled
        vrBuilder.setEnabled(BitUtils.isBitSet(decoder.readUInt8(), FLAG_INDEX_VR_ENABLED));
        
        //bytes 1 - 4
        //start
        vrBuilder.setStart(doDecodeTimestamp(decoder));

        //bytes 5 - 8
        //end
        vrBuilder.setEnd(doDecodeTimestamp(decoder));
        
        
        //time profile
        SbtTimeProfile.Builder tpBuilder = new SbtTimeProfile.Builder();
        
        //add validity range
        tpBuilder.setValidityRange(vrBuilder.build());

        //time range 1
        tpBuilder.setTimeRange1(doDecoderTimeRange(decoder));
        
        //time range 2
        tpBuilder.setTimeRange2(doDecoderTimeRange(decoder));

        return tpBuilder.build();
    }

    
    /**
     * The unsigned 32-bit value is held in a long, so stored values above 0x7FFFFFFF stay positive
     * instead of wrapping negative.
     */
    protected SbtTimestamp doDecodeTimestamp(IByteArrDecoder decoder)
    {
        //timestamp is encoded as unsigned int 32
        long timestampValue = decoder.readUInt32(BYTE_ORDER);
        return new SbtTimestamp(timestampValue);
    }
    
    /**
     * Reads one 5-byte block: a 16-bit flags word, then three bytes that pack two 12-bit times
     * back to back.
     */
    protected SbtTpTimeRange doDecoderTimeRange(IByteArrDecoder decoder)
                    throws CodecException
    {
        SbtTpTimeRange.Builder builder = new SbtTpTimeRange.Builder();
        
        //encoded as unsigned 16
        int timeRangeFlags = decoder.readUInt16(BYTE_ORDER);
        
        //bit 15 -> enabled
        builder.setEnabled(BitUtils.isBitSet(timeRangeFlags, FLAG_INDEX_TR_ENABLED));
        
        //bits 6 - to 0 -> weekdays
        builder.setWeekdays(new SbtTpWeekdays(timeRangeFlags & VALUE_MASK_TR_WEEKDAYS));
        
        
        //start and end time is encoded as 12 bit values
        int byte0 = decoder.readUInt8();
        int byte1 = decoder.readUInt8();
        int byte2 = decoder.readUInt8();

        //start time
        int value = (((byte0 << 4) + ((byte1 >> 4) & 0x0F)));
        // The start time is byte0 as its high 8 bits plus the high nibble of byte1; for example,
        // bytes 0x5A, 0x32, 0xBC give start 0x5A3.
        builder.setStartTime(new SbtTpTime(value));
        
        //end time
        value = (byte2 + ((byte1 & 0x0F) << 8));
        // The end time is the low nibble of byte1 as its high 4 bits plus byte2; the same bytes
        // give end 0x2BC.
        builder.setEndTime(new SbtTpTime(value));
        
        return builder.build();
    }

    @Override
    protected void doEncode(SbtTimeProfile timeProfile, IByteArrEncoder encoder)
                    throws CodecException
    {
        //validity range
        doEncodeValidityRange(timeProfile.getValidityRange(), encoder);
        
        //time range 1
        doEncodeTimeRange(timeProfile.getTimeRange1(), encoder);
        
        //time range 2
        doEncodeTimeRange(timeProfile.getTimeRange2(), encoder);
    }

    
    protected void doEncodeValidityRange(SbtTpValidityRange validityRange, IByteArrEncoder encoder)
    {
        //byte 0
        //bit 0 -> validity range enabled
        int flags = 0;

        if(validityRange.isEnabled())
        {
            //set bit
            flags = BitUtils.setBit(flags, FLAG_INDEX_VR_ENABLED);
        }
        
        //add as UINT 8
        encoder.addUInt8(flags);
        
        //bytes 1 - 4
        //start
        encoder.addUInt32(validityRange.getStart().getValue(), BYTE_ORDER);
        
        //bytes 5 - 8
        //end
        encoder.addUInt32(validityRange.getEnd().getValue(), BYTE_ORDER);
    }
    
    /**
     * Writes the block that doDecoderTimeRange reads back: the weekday value with bit 15 added
     * when enabled, then the packed times.
     */
    protected void doEncodeTimeRange(SbtTpTimeRange timeRange, IByteArrEncoder encoder)
    {
        //start with the weekdays value
        int weekdays = timeRange.getWeekdays().getValue();
        
        //check if enabled
        if(timeRange.isEnabled() == true)
        {
            //set enabled bit
            weekdays = BitUtils.setBit(weekdays, FLAG_INDEX_TR_ENABLED);
        }
        
        //add weekdays as UINT 16
        encoder.addUInt16(weekdays, BYTE_ORDER);

        //start and end time is encoded as 12 bit values
        int byte0;
        int byte1;
        int byte2;
        int startTime = timeRange.getStartTime().getValue();
        int endTime = timeRange.getEndTime().getValue();

        // This is the high 8 bits of the 12-bit start time, so start 0x5A3 gives 0x5A.
        byte0 = ((startTime >> 4) & 0xFF);
        // The low nibble of the start time fills the upper half and the high nibble of the end
        // time fills the lower half, so start 0x5A3 with end 0x2BC gives 0x32.
        byte1 = (((startTime & 0xF) << 4) | (endTime >> 8)) & 0xFF;
        byte2 = endTime & 0xFF;
        
        // These three bytes are written in the fixed order that the decoder's shifts expect, not
        // in BYTE_ORDER.
        encoder.addUInt8(byte0);
        encoder.addUInt8(byte1);
        encoder.addUInt8(byte2);
    }
}
