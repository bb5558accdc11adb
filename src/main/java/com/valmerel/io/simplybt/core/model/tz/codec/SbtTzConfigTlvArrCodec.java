/*
 * Converts a time-zone configuration, made of a zone name, a UTC offset in minutes and an optional
 * daylight-saving rule, to and from an array of tag-length-value elements. Encoding emits tag 1
 * with the UTF-8 zone name and tag 2 with the offset as a 16-bit integer in the shared default
 * byte order. It adds tag 3 with the bytes of the injected DST-rule codec only when a rule is
 * present. Decoding collects tags 1, 2 and 3 in any order and ignores other tags. It requires tags
 * 1 and 2 and treats a missing tag 3 as no rule. The offset is handled by two protected helpers
 * that must stay symmetric.
 */
package com.valmerel.io.simplybt.core.model.tz.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfig;
import com.valmerel.io.simplybt.core.model.tz.SbtTzDstRule;

import java.nio.charset.Charset;

public class SbtTzConfigTlvArrCodec
    extends AbstractSimpleDataCodecSupport
    implements ISbtModelTlvArrCodec<SbtTzConfig>
{

    // ------------------------------

    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    private static final Charset CHARSET = Charset.forName("UTF-8");

    // ------------------------------

    protected final ISimpleDataCodec<SbtTzDstRule> dstRuleCodec;

    // ----------------------------------------------------------------------
    public SbtTzConfigTlvArrCodec()
    {
        // By default, tag 3 is produced by the fixed 11-byte DST-rule codec.
        this(new SbtTzDstRuleCodec());
    }

    public SbtTzConfigTlvArrCodec(ISimpleDataCodec<SbtTzDstRule> dstRuleCodec)
        throws IllegalArgumentException
    {
        // A null codec is refused here, so the DST-rule paths in encode and decode need no check
        // of their own.
        ArgUtils.assertNotNull(dstRuleCodec);
        this.dstRuleCodec = dstRuleCodec;
    }

    // ----------------------------------------------------------------------
    @Override
    public SbtTlv[] encode(SbtTzConfig data)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(data);

        SbtTlv[] tlvs = null;
        {
            SbtTlv tlZoneName;
            {
                String str = data.getZoneName();
                byte[] encBytes = str.getBytes(CHARSET);
                tlZoneName = new SbtTlv(
                        1,
                        UBytes.createUnsafe(encBytes));
            }

            SbtTlv tlUtcOffset;
            {
                int offset = data.getUtcOffsetMinutes();
                byte[] encBytes = doEncodeUtcOffset(offset);
                tlUtcOffset = new SbtTlv(
                        2,
                        UBytes.createUnsafe(encBytes));
            }

            SbtTlv tlDstRule;
            SbtTzDstRule dstRule;
            {
                dstRule = data.getDstRule();

                // A null rule yields a two-element array, and decode then builds a config with a
                // null rule, so an absent rule survives a round trip.
                if (dstRule == null) {
                    // no tl to generate
                    tlvs = new SbtTlv[] { tlZoneName, tlUtcOffset };
                }
                else {
                    byte[] encBytes = this.dstRuleCodec.encode(dstRule);
                    tlDstRule = new SbtTlv(
                            3,
                            UBytes.createUnsafe(encBytes));
                    tlvs = new SbtTlv[] { tlZoneName, tlUtcOffset, tlDstRule };
                }
            }
        }
        return tlvs;
    }

    /**
     * Writes the offset as exactly two bytes in BYTE_ORDER, which is the size doDecodeUtcOffset
     * demands; for example, an offset of 60 becomes two bytes holding 60.
     */
    protected byte[] doEncodeUtcOffset(int offset)
        throws CodecException
    {
        byte[] encBytes;
        {
            try {
                IByteArrEncoder arrEnc = this.createByteArrEncoder();
                arrEnc.addInt16(offset, BYTE_ORDER);
                encBytes = arrEnc.getBytes();
            }
            catch (RuntimeException ex) {
                throw new InvalidInputException("utc offset out of range: " + offset, ex);
            }
        }
        return encBytes;
    }

    @Override
    public SbtTzConfig decode(SbtTlv[] tlvs)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(tlvs);
        String zoneName;
        int utcOffset;
        SbtTzDstRule dstRule;

        UBytes valZoneName = null;
        UBytes valUtcOffset = null;
        UBytes valDstRule = null;
        {
            for (int i = 0; i < tlvs.length; i++) {
                SbtTlv tlv = tlvs[i];
                // Unknown tags are skipped, but a null element is rejected outright, and the
                // message names its index, for example index 2 for the third element.
                if (tlv == null) {
                    throw new InvalidInputException("'null' elemement at index: " + i);
                }
                int tag = tlv.getTag();
                // As in the other codec, a repeated tag keeps the value of its last occurrence.
                switch (tag) {
                case 1:
                    valZoneName = tlv.getValue();
                    break;

                case 2:
                    valUtcOffset = tlv.getValue();
                    break;

                case 3:
                    valDstRule = tlv.getValue();
                    break;

                default:
                    // explicitly ignore unknown tlv element
                }
            }
        }
        if (valZoneName == null) {
            throw new IncompleteInputDataException(
                    "mandatory tag missing: 1");
        }
        else {
            zoneName = new String(valZoneName.toArray(), CHARSET);
        }
        if (valUtcOffset == null) {
            throw new IncompleteInputDataException(
                    "mandatory tag missing: 2");
        }
        else {
            utcOffset = this.doDecodeUtcOffset(valUtcOffset);
        }
        // Tag 3 is optional, and leaving the rule null here matches what encode writes for a
        // config without a rule.
        if (valDstRule == null) {
            // no tl value to decode
            dstRule = null;
        }
        else {
            try {
                dstRule = this.dstRuleCodec.decode(valDstRule);
            }
            catch (CodecException ex) {
                throw new InvalidInputException("invalid dst rule data", ex);
            }
        }
        SbtTzConfig config = new SbtTzConfig(zoneName, utcOffset, dstRule);
        return config;
    }

    protected int doDecodeUtcOffset(UBytes bytes)
            throws CodecException
    {
        ArgUtils.assertNotNull(bytes);
        // Only exactly two bytes are accepted; one or three bytes fail here before any read, and
        // the message gives the expected and actual sizes.
        if (bytes.length() != 2) {
            throw new InvalidInputException("invalid utc offset data size - " +
                    "exp: 2 - got: " + bytes.length());
        }
        int utcOffset;
        {
            IByteArrDecoder valDecoder = this.createByteArrDecoder(bytes);
            utcOffset = valDecoder.readInt16(BYTE_ORDER);
        }
        return utcOffset;
    }



    // ----------------------------------------------------------------------

}
