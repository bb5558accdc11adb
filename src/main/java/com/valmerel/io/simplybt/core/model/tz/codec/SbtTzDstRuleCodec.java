/*
 * Encodes and decodes a daylight-saving rule as a fixed block of 11 bytes. The block holds the DST
 * offset in minutes as one unsigned byte, followed by the start date rule and then the end date
 * rule, five bytes each. Each date rule packs the rule operand into the high four bits and the
 * weekday into the low four bits of its first byte. That byte is followed by month, day,
 * wall-clock hour and minutes, each an unsigned byte. Reads and writes follow the same field
 * order, so a change on one side must be mirrored on the other and in ENC_DATA_SIZE.
 */
package com.valmerel.io.simplybt.core.model.tz.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.IntConstants;
import com.valmerel.io.simplybt.core.model.tz.SbtTzDstDateRule;
import com.valmerel.io.simplybt.core.model.tz.SbtTzDstRule;
import com.valmerel.io.simplybt.core.model.tz.SbtTzRuleOperand;
import com.valmerel.io.simplybt.core.model.tz.SbtTzSimpleWeekday;

public class SbtTzDstRuleCodec
    extends AbstractFixedSizeDataCodec<SbtTzDstRule>
{

    // ------------------------------

    public static final int ENC_DATA_SIZE = 11;

    // ----------------------------------------------------------------------
    public SbtTzDstRuleCodec()
    {
        // The size 11 is one offset byte plus two date rules of five bytes each.
        super(ENC_DATA_SIZE);
    }

    @Override
    protected SbtTzDstRule doDecode(IByteArrDecoder valueDecoder)
            throws CodecException
    {
        SbtTzDstRule.Builder b = new SbtTzDstRule.Builder();
        {
            // Because the offset is read as one unsigned byte, it ranges from 0 to 255 minutes.
            int dstOffset = valueDecoder.readUInt8();
            b.setDstOffsetMinutes(dstOffset);
            // The start rule must be read before the end rule, because both consume the decoder in
            // sequence, mirroring doEncode.
            b.setDstStartDateRule(doDecodeDstRuleDate(valueDecoder));
            b.setDstEndDateRule(doDecodeDstRuleDate(valueDecoder));
        }
        SbtTzDstRule dstRule = b.build();
        return dstRule;
    }

    /**
     * Reads a packed operand/weekday byte (operand in the high nibble,
     * weekday in the low nibble) followed by month, day, hour and minutes.
     */
    protected SbtTzDstDateRule doDecodeDstRuleDate(IByteArrDecoder valueDecoder)
            throws CodecException
    {
        ArgUtils.assertNotNull(valueDecoder);
        SbtTzDstDateRule dateRule;
        {
            SbtTzDstDateRule.Builder b = new SbtTzDstDateRule.Builder();
            {
                int wdOp = valueDecoder.readUInt8();
                // Example: byte 0x17 (23) splits into operand 1 from the high nibble and weekday 7
                // from the low nibble.
                int opValue = (wdOp >> 4) & 0x0F;
                int wdValue = wdOp & 0x0F;
                try {
                    b.setRuleOperand(new SbtTzRuleOperand(opValue));
                    b.setWeekday(new SbtTzSimpleWeekday(wdValue));
                }
                catch (RuntimeException ex) {
                    throw new InvalidInputException(
                            "unexpected WD_OP value: " + wdOp, ex);
                }
                b.setMonth(valueDecoder.readUInt8());
                b.setDay(valueDecoder.readUInt8());
                b.setWallClockHour(valueDecoder.readUInt8());
                b.setWallClockMinutes(valueDecoder.readUInt8());
            }
            dateRule = b.build();
        }
        return dateRule;
    }

    @Override
    protected void doEncode(SbtTzDstRule data, IByteArrEncoder valueEncoder)
        throws CodecException
    {
        valueEncoder.addUInt8(data.getDstOffsetMinutes());
        doEncodeDstRuleDate(data.getDstStartDateRule(), valueEncoder);
        doEncodeDstRuleDate(data.getDstEndDateRule(), valueEncoder);
    }

    protected void doEncodeDstRuleDate(SbtTzDstDateRule data, IByteArrEncoder valueEncoder)
            throws CodecException
    {
        ArgUtils.assertNotNull(data);
        ArgUtils.assertNotNull(valueEncoder);
        SbtTzSimpleWeekday wd = data.getWeekday();
        int wdVal = wd.getValue();
        // The check keeps each value within four bits; a weekday of 16 would otherwise set bit 4
        // and change the operand nibble after packing.
        if (!IntConstants.isUInt4(wdVal)) {
            throw new InvalidInputException("unexpected wd value - " +
            		wdVal + ", " + wd);
        }
        SbtTzRuleOperand op = data.getRuleOperand();
        int opVal = op.getValue();
        if (!IntConstants.isUInt4(opVal)) {
            throw new InvalidInputException("unexpected op value - " +
            		opVal + ", " + op);
        }
        // Example: operand 1 and weekday 7 give (1 << 4) | 7 = 0x17, which doDecodeDstRuleDate
        // splits back into 1 and 7.
        int wdOpVal = (opVal << 4) | wdVal;
        valueEncoder.addUInt8(wdOpVal);

        // These four fields are written one byte each, in the order the decoder reads them.
        valueEncoder.addUInt8(data.getMonth());
        valueEncoder.addUInt8(data.getDay());

        valueEncoder.addUInt8(data.getWallClockHour());
        valueEncoder.addUInt8(data.getWallClockMinutes());
    }


    // ----------------------------------------------------------------------

}
