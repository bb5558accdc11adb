/*
 * Converts template user data to and from a TLV array. Tag 1 holds the template type, tag 2 the
 * count of template infos as one byte, and each info takes a TLV of its own, tagged 3 or 4 by the
 * info codec. encode writes the type, the count, then the infos in array order. decode reads tags
 * in any order, collects every TLV the info codec accepts and skips other tags. It then requires
 * tag 2 and cross-checks that count against the infos actually collected, leaving any other
 * completeness rules to the builder.
 */
package com.valmerel.io.simplybt.core.model.fingerprint.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.io.codec.number.UInt8Codec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateInfo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateType;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;

import java.util.ArrayList;
import java.util.List;

public class SbtFpTemplateUserDataTlvCodec
        extends AbstractSimpleDataCodecSupport
        implements ISbtModelTlvArrCodec<SbtFpTemplateUserData>
{
    // // Field(s): --------------------------------------------------------------------------------

    protected final ISimpleDataCodec<Integer> uint8Codec;
    protected final ISimpleDataCodec<SbtFpTemplateType> templateTypeCodec;
    /**
     * All three codecs are built once per instance; templateInfoModelTlvCodec also decides which
     * TLVs with other tags count as template infos.
     */
    protected final SbtFpTemplateInfoModelTlvCodec templateInfoModelTlvCodec;

    // // Constructor: -----------------------------------------------------------------------------

    public SbtFpTemplateUserDataTlvCodec()
    {
        super();
        uint8Codec = new UInt8Codec();
        templateTypeCodec = new SbtFpTemplateTypeCodec();
        templateInfoModelTlvCodec = new SbtFpTemplateInfoModelTlvCodec();
    }

    // // Methods: ---------------------------------------------------------------------------------

    // // - encoding: -----------------------------------------------------------------------------

    @Override
    public SbtTlv[] encode(SbtFpTemplateUserData src)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(src);
        final List<SbtTlv> tlvList = new ArrayList<>();
        try {
            tlvList.add(doEncodeTemplateType(src.getTemplateType()));
            final SbtFpTemplateInfo[] infoArr = src.getInfoArr();
            // The count comes from the array length, so it matches the info TLVs added below; two
            // infos give a count TLV with value 2 followed by two info TLVs.
            tlvList.add(doEncodeTemplateNumber(infoArr.length));
            for (final SbtFpTemplateInfo info : infoArr) {
                tlvList.add(templateInfoModelTlvCodec.encode(info)); }}
        catch (RuntimeException e) {
            throw new CodecException("internal encoding error", e); }
        // Only unchecked failures are wrapped; a CodecException from the type, count or info codec
        // passes through as thrown.
        return tlvList.toArray(new SbtTlv[tlvList.size()]);
    }

    protected SbtTlv doEncodeTemplateType(SbtFpTemplateType type)
            throws CodecException
    {
        final UBytes data = UBytes.createUnsafe(templateTypeCodec.encode(type));
        return new SbtTlv(1, data);
    }

    protected SbtTlv doEncodeTemplateNumber(int tmplNumber)
            throws CodecException
    {
        final UBytes data = UBytes.createUnsafe(uint8Codec.encode(tmplNumber));
        return new SbtTlv(2, data);
    }

    // // - decoding: -----------------------------------------------------------------------------

    @Override
    public SbtFpTemplateUserData decode(SbtTlv[] srcArr)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(srcArr);
        final SbtFpTemplateUserData.Builder builder = new SbtFpTemplateUserData.Builder();
        // Integer so that a missing tag 2 stays null and is told apart from a count of 0.
        Integer tmplNumber = null;
        for (int i = 0; i < srcArr.length; i++) {
            final SbtTlv srcElement = srcArr[i];
            if (srcElement == null) {
                throw new InvalidInputException("'null' elemement at index: " + i); }
            try {
                final UBytes elementData = srcElement.getValue();
                switch (srcElement.getTag()) {
                    case 1:
                        builder.setTemplateType(templateTypeCodec.decode(elementData)); break;
                    case 2:
                        // A repeated tag 2 replaces the earlier count, so only the last one takes
                        // part in the check after the loop.
                        tmplNumber = uint8Codec.decode(elementData); break;
                    default:
                        // template info elements are decoded, other elements are skipped
                        if (templateInfoModelTlvCodec.canDecode(srcElement)) {
                            // Every accepted info TLV is added, repeated tags included, and each
                            // one counts toward the number check after the loop.
                            builder.addInfo(templateInfoModelTlvCodec.decode(srcElement)); }
                        break; }}
            catch (CodecException | RuntimeException e) {
                // Errors from any sub-codec, including a bad value inside an info TLV, are
                // reported with that element's tag in hex and its index.
                throw new InvalidInputException(
                        "failed to decode element, tag: "
                        + HexStringUtils.uint8ToHexString(srcElement.getTag())
                        + ", index: " + i, e); }}
        if (tmplNumber == null) {
            throw new InvalidInputException(
                    "mandatory sub-TLV missing: "
                    + HexStringUtils.uint8ToHexString(2)); }
        final SbtFpTemplateUserData data;
        try {
            data = builder.build(); }
        catch (RuntimeException e) {
            // Any RuntimeException from build is reported as InvalidInputException with the cause
            // attached.
            throw new InvalidInputException("sub-TLV missing or invalid", e); }
        // Example: tag 2 says 3 but only one TLV each with tags 3 and 4 appears, so if
        // getInfoCount() reports 2, decoding fails with num-TLV: 3, infos: 2.
        if (tmplNumber.intValue() != data.getInfoCount()) {
            throw new InvalidInputException(
                    "number mismatch - num-TLV: " + tmplNumber + ", infos: " + data.getInfoCount()); }
        return data;
    }

}
