/*
 * Converts a template data block to and from TLVs, where tag 1 holds the one-byte template ID, tag
 * 2 the 16-bit data offset and tag 3 the raw data bytes with no further encoding. encode always
 * emits tags 1 and 2 in that order and adds tag 3 only when the block reports data. decode accepts
 * the tags in any order, keeps the last value for a repeated tag and skips unknown tags. It then
 * requires tags 1 and 2, while a missing tag 3 yields an empty data block.
 */
package com.valmerel.io.simplybt.core.model.fingerprint.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtUInt16Codec;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;

public class SbtFpTemplateDataBlockTlvCodec
        extends AbstractSimpleDataCodecSupport
        implements ISbtModelTlvArrCodec<SbtFpTemplateDataBlock>
{
    // // Field(s): --------------------------------------------------------------------------------

    protected final ISimpleDataCodec<Integer> uint16Codec;
    /**
     * Both codecs are created in the constructor and shared by encode and decode; uint16Codec is
     * used only for the offset.
     */
    protected final ISimpleDataCodec<SbtFpTemplateId> templateIdCodec;

    // // Constructor: -----------------------------------------------------------------------------

    public SbtFpTemplateDataBlockTlvCodec()
    {
        super();
        this.uint16Codec = new SbtUInt16Codec();
        this.templateIdCodec = new SbtFpTemplateIdCodec();
    }

    // // Methods: ---------------------------------------------------------------------------------

    // // - encoding: -----------------------------------------------------------------------------

    @Override
    public SbtTlv[] encode(SbtFpTemplateDataBlock src)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(src);
        try {
            final SbtTlv tlvTemplateId = doEncodeTemplateId(src.getTemplateId());
            final SbtTlv tlvDataOffset = doEncodeDataOffset(src.getDataOffset());
            if (src.hasData()) {
                // The data block goes into the TLV as is, with no codec in between, mirroring case
                // 3 in decode.
                SbtTlv tlvDataBlock = new SbtTlv(3, src.getDataBlock());
                return new SbtTlv[] { tlvTemplateId, tlvDataOffset, tlvDataBlock }; }
            else {
                return new SbtTlv[] { tlvTemplateId, tlvDataOffset };
            }}
        catch (RuntimeException e) {
            // Only unchecked failures are wrapped; a CodecException from the ID or offset codec
            // passes through as thrown.
            throw new CodecException("internal encoding error", e); }
    }

    protected SbtTlv doEncodeTemplateId(SbtFpTemplateId templateId)
            throws CodecException
    {
        final UBytes data = UBytes.createUnsafe(templateIdCodec.encode(templateId));
        return new SbtTlv(1, data);
    }

    protected SbtTlv doEncodeDataOffset(int dataOffset)
            throws CodecException
    {
        final UBytes data = UBytes.createUnsafe(uint16Codec.encode(dataOffset));
        // Tag 2 must match case 2 in decode, where the same 16-bit codec turns the bytes back into
        // an Integer.
        return new SbtTlv(2, data);
    }

    // // - decoding: -----------------------------------------------------------------------------

    @Override
    public SbtFpTemplateDataBlock decode(SbtTlv[] srcArr)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(srcArr);
        SbtFpTemplateId templateId = null;
        // Integer rather than int so that null can tell a missing tag 2 apart from an offset of 0.
        Integer dataOffset = null;
        // Starts as UBytes.EMPTY, so a block without tag 3 decodes with empty data rather than
        // null.
        UBytes dataBlock = UBytes.EMPTY;
        for (int i = 0; i < srcArr.length; i++) {
            final SbtTlv srcElement = srcArr[i];
            if (srcElement == null) {
                throw new InvalidInputException("'null' elemement at index: " + i); }
            try {
                final UBytes elementData = srcElement.getValue();
                switch (srcElement.getTag()) {
                    case 1:
                        templateId = templateIdCodec.decode(elementData); break;
                    case 2:
                        dataOffset = uint16Codec.decode(elementData); break;
                    case 3:
                        // The value bytes become the data block directly, without decoding.
                        dataBlock = elementData; break;
                    default:
                        // skip unsupported elements
                        break; }}
            catch (CodecException | RuntimeException e) {
                throw new InvalidInputException(
                        "failed to decode element, tag: "
                        + HexStringUtils.uint8ToHexString(srcElement.getTag())
                        + ", index: " + i, e); }}
        // The mandatory checks run after the loop so the tags may arrive in any order; for
        // example, [tag 2, tag 1] decodes, while [tag 1, tag 3] fails naming tag 2.
        if (templateId == null) {
            throw new InvalidInputException(
                    "mandatory sub-TLV missing: "
                    + HexStringUtils.uint8ToHexString(1)); }
        if (dataOffset == null) {
            throw new InvalidInputException(
                    "mandatory sub-TLV missing: "
                    + HexStringUtils.uint8ToHexString(2)); }
        // Unboxing dataOffset here cannot hit null because of the check just above.
        return new SbtFpTemplateDataBlock(templateId, dataOffset, dataBlock);
    }

}
