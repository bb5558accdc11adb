/*
 * Converts a passage mode schedule to and from a fixed 8-byte record. The record starts with a
 * 16-bit flags word holding the enabled bit and the weekday bits. Two 3-byte blocks follow, each a
 * mode in the top three bits of one byte plus a 12-bit time. doDecode reads the activation block
 * before the deactivation block, and doEncode writes them in that order through
 * doEncodeModeAndTime. The flags word uses the shared default byte order, while the time bytes are
 * written high byte first.
 */
package com.valmerel.io.simplybt.core.model.tp.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsActivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPmsDeactivationMode;
import com.valmerel.io.simplybt.core.model.tp.SbtTpTime;
import com.valmerel.io.simplybt.core.model.tp.SbtTpWeekdays;

public class SbtTpPassageModeScheduleCodec
                extends AbstractFixedSizeDataCodec<SbtTpPassageModeSchedule>
{
    public static final int FLAG_INDEX_ENABLED = 15;
    
    /**
     * The mode occupies bits 7 to 5 of its byte; for example, mode 3 is written as 0x60 and read
     * back as (0x60 >> 5) & 0x07 = 3.
     */
    public static final int UINT8_OFFSET_MODE  = 5;

    public static final int VALUE_MASK_WEEKDAYS= 0x7F;
    /**
     * With three bits, modes 0 to 7 survive a round trip, and the low five bits of a mode byte are
     * ignored on decode.
     */
    public static final int VALUE_MASK_MODE    = 0x07;

    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;
    
    /**
     * 2 flag bytes + 2 × (1 mode byte + 2 time bytes) = 8.
     */
    public static final int ENC_DATA_SIZE = 8;
    
    
    public SbtTpPassageModeScheduleCodec()
    {
        super(ENC_DATA_SIZE);
    }


    @Override
    protected SbtTpPassageModeSchedule doDecode(IByteArrDecoder decoder)
                    throws CodecException
    {
        SbtTpPassageModeSchedule.Builder builder = new SbtTpPassageModeSchedule.Builder();
        
        //bytes 0 - 1
        int flags = decoder.readUInt16(BYTE_ORDER);

        //bit 15 --> enabled
        builder.setEnabled(BitUtils.isBitSet(flags, FLAG_INDEX_ENABLED));
        
        //bits 6 - to 0 --> weekdays
        builder.setWeekdays(new SbtTpWeekdays(flags & VALUE_MASK_WEEKDAYS));
        
        //byte 2
        //bits 7 - 5 --> activation mode
        //bits 4 - 0 --> free
        int value = (decoder.readUInt8() >> UINT8_OFFSET_MODE) & VALUE_MASK_MODE;
        builder.setActivationMode(new SbtTpPmsActivationMode(value));
        
        //bytes 3 - 4
        //bits 11 - 0 --> activation time
        value = (decoder.readUInt8() & 0x0F) << 8;
        // Only the low nibble of the first time byte counts, which gives 12 bits; for example,
        // bytes 0x05, 0xA0 yield 0x5A0 = 1440.
        value += decoder.readUInt8();
        builder.setActivationTime(new SbtTpTime(value));
        
        //byte 5
        //bits 7 - 5 --> deactivation mode
        //bits 4 - 0 --> free
        value = (decoder.readUInt8() >> UINT8_OFFSET_MODE) & VALUE_MASK_MODE;
        builder.setDeactivationMode(new SbtTpPmsDeactivationMode(value));
        
        //bytes 6 - 7
        //bits 11 - 0 --> deactivation time
        value = (decoder.readUInt8() & 0x0F) << 8;
        value += decoder.readUInt8();
        builder.setDeactivationTime(new SbtTpTime(value));
        
        return builder.build();
    }

    /**
     * This uses the same flags layout that doDecode expects: the weekday value with bit 15 added
     * when enabled, written as one unsigned 16-bit value.
     */
    @Override
    protected void doEncode(SbtTpPassageModeSchedule item,
                    IByteArrEncoder encoder) throws CodecException
    {
        //bytes 0 - 1
        int value = item.getWeekdays().getValue();

        //enabled bit
        if(item.isEnabled() == true)
        {
            //set enabled bit
            value = BitUtils.setBit(value, FLAG_INDEX_ENABLED);
        }
        
        //add flags as UINT16
        encoder.addUInt16(value, BYTE_ORDER);
        
        //bytes 2 - 4
        doEncodeModeAndTime(item.getActivationMode().getValue(), item.getActivationTime(), encoder);
        
        //bytes 5 - 7
        doEncodeModeAndTime(item.getDeactivationMode().getValue(), item.getDeactivationTime(), encoder);
    }

    
    /**
     * Writes one 3-byte block: the mode shifted into bits 7 to 5, then the time's high byte and
     * low byte; for example, mode 1 with time 1440 gives 0x20, 0x05, 0xA0.
     */
    protected void doEncodeModeAndTime(int modeValue, SbtTpTime time, IByteArrEncoder encoder)
    {
        int timeValue = time.getValue();
        
        encoder.addUInt8((modeValue << UINT8_OFFSET_MODE) & 0xFF);
        encoder.addUInt8((timeValue >> 8) & 0xFF);
        encoder.addUInt8(timeValue & 0xFF);
    }
}
