/*
 * Converts one template info to and from a single TLV whose tag carries the template ID and whose
 * 3-byte value carries the quality and data size. Template ID 1 maps to tag 3 and ID 2 to tag 4 in
 * both directions, and any other ID or tag is rejected. The value is one quality byte followed by
 * the data size as an unsigned 16-bit number in BYTE_ORDER. decode takes the template ID from the
 * tag, fills a builder from the value, then builds. canDecode applies the same tag mapping, so a
 * caller can pick info TLVs out from others before calling decode.
 */
package com.valmerel.io.simplybt.core.model.fingerprint.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateInfo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;

public final class SbtFpTemplateInfoModelTlvCodec
        extends AbstractSimpleDataCodecSupport
        implements ISbtModelTlvCodec<SbtFpTemplateInfo>
{
    // // Field(s): --------------------------------------------------------------------------------

    /** value data size
     * <pre>quality + dataSize = 1 + 2</pre> */
    public static final int VALUE_ENC_DATA_SIZE = 1 + 2;

    /**
     * Taken from the shared default so the data size is written and read in the byte order other
     * codecs using that constant expect.
     */
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    // // Constructor: -----------------------------------------------------------------------------

    public SbtFpTemplateInfoModelTlvCodec()
    {
        super();
        // Sizes new encoders for the 3 bytes that doEncodeValue writes.
        setInitialEncoderCapacity(VALUE_ENC_DATA_SIZE);
    }

    // // Methods: ---------------------------------------------------------------------------------

    // // - encoding: -----------------------------------------------------------------------------

    @Override
    public SbtTlv encode(SbtFpTemplateInfo src)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(src);
        try {
            final int tagId = doEncodeTlvTag(src.getTemplateId());
            final UBytes data = doEncodeValue(src);
            return new SbtTlv(tagId, data); }
        catch (RuntimeException e) {
            // A null returned by getTemplateId or getQuality would fail as a NullPointerException
            // in the helpers and leave here as a CodecException.
            throw new CodecException("internal encoding error", e); }
    }

    /** Maps template ID 1 / 2 to TLV tag 3 / 4. */
    protected int doEncodeTlvTag(SbtFpTemplateId templateId)
            throws InvalidInputException
    {
        // Only the numeric value is compared, so any SbtFpTemplateId with value 1 or 2 maps, not
        // only the constants that doDecodeTlvTag returns.
        switch (templateId.getValue()) {
            case 1:
                return 3;
            case 2:
                return 4; }
        throw new InvalidInputException("unsupported template ID: " + templateId);
    }

    protected UBytes doEncodeValue(SbtFpTemplateInfo src)
            throws CodecException
    {
        final IByteArrEncoder enc = createByteArrEncoder();
        // Example: quality 5 and data size 300 give 3 bytes, 0x05 followed by 0x012C as two bytes
        // in BYTE_ORDER.
        enc.addUInt8(src.getQuality().getValue());
        enc.addUInt16(src.getDataSize(), BYTE_ORDER);
        return enc.getUBytesArr();
    }

    // // - decoding: -----------------------------------------------------------------------------

    @Override
    public SbtFpTemplateInfo decode(SbtTlv src)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(src);
        final SbtFpTemplateId templateId = doDecodeTlvTag(src.getTag());
        if (templateId == null) {
            // The tag is checked before any value byte is read, so a TLV with tag 5 fails here
            // whatever its value holds.
            throw new InvalidInputException("unsupported tag: " + HexStringUtils.uint8ToHexString(src.getTag())); }
        final SbtFpTemplateInfo.Builder builder = new SbtFpTemplateInfo.Builder();
        builder.setTemplateId(templateId);
        try {
            doDecodeTlvValue(src.getValue(), builder);
            return builder.build(); }
        catch (CodecException | IllegalStateException e) {
            // Short or overfull values and builder failures leave as InvalidInputException, with
            // the original message folded into the text and kept as the cause.
            throw new InvalidInputException("invalid value - " + e.getMessage(), e); }
    }

    @Override
    public boolean canDecode(SbtTlv src)
            throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(src);
        // Shares doDecodeTlvTag with decode, so true here means decode will get past its tag
        // check.
        return doDecodeTlvTag(src.getTag()) != null;
    }

    protected SbtFpTemplateId doDecodeTlvTag(int tagId)
    {
        switch (tagId) {
            case 3:
                return SbtFpTemplateId.TEMPLATE_1;
            case 4:
                return SbtFpTemplateId.TEMPLATE_2; }
        return null;
    }

    protected void doDecodeTlvValue
            (
                    UBytes srcData,
                    SbtFpTemplateInfo.Builder dst
            )
            throws CodecException
    {
        final IByteArrDecoder dec = createByteArrDecoder(srcData);
        // Requires the 3 value bytes before the two reads below.
        doAssertBytesAvailable(dec, VALUE_ENC_DATA_SIZE);
        dst.setQuality(new SbtFpTemplateQuality(dec.readUInt8()));
        dst.setDataSize(dec.readUInt16(BYTE_ORDER));
        final int remaining = dec.getRemaining();
        // Extra bytes are rejected too, so the value must be exactly 3 bytes; a 4-byte value fails
        // with remaining bytes: 1.
        if (remaining > 0) {
            throw new CodecException("overfull buffer - remaining bytes: " + remaining); }
    }

}
