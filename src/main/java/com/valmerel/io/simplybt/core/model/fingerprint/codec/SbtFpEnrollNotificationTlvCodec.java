/*
 * Converts an enroll notification to and from an array of TLVs, with tag 1 carrying the status and
 * tag 2 the template quality, each value produced by a one-byte field codec held by this instance.
 * encode appends a TLV only for each field the notification reports as present, status before
 * quality, so the result holds zero, one or two TLVs. decode walks the array in any order and lets
 * a later TLV with the same tag replace an earlier one. It ignores unknown tags and passes null
 * for any field whose tag never appeared.
 */
package com.valmerel.io.simplybt.core.model.fingerprint.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollStatus;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;

import java.util.ArrayList;
import java.util.List;

public class SbtFpEnrollNotificationTlvCodec
        extends AbstractSimpleDataCodecSupport
        implements ISbtModelTlvArrCodec<SbtFpEnrollNotification>
{
    // // Field(s): --------------------------------------------------------------------------------

    protected final ISimpleDataCodec<SbtFpEnrollStatus> statusCodec;
    /**
     * Both field codecs are built once in the constructor and reused by every encode and decode
     * call on this instance.
     */
    protected final ISimpleDataCodec<SbtFpTemplateQuality> qualityCodec;

    // // Constructor: -----------------------------------------------------------------------------

    public SbtFpEnrollNotificationTlvCodec()
    {
        super();
        statusCodec = new SbtFpEnrollStatusCodec();
        qualityCodec = new SbtFpTemplateQualityCodec();
    }

    // // Methods: ---------------------------------------------------------------------------------

    // // - encoding: -----------------------------------------------------------------------------

    @Override
    public SbtTlv[] encode(SbtFpEnrollNotification src)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(src);
        final List<SbtTlv> tlvList = new ArrayList<>();
        try {
            if (src.hasStatus())
                tlvList.add(doEncodeStatus(src.getStatus()));
            if (src.hasTemplateQuality())
                tlvList.add(doEncodeQuality(src.getTemplateQuality()));
            if (tlvList.isEmpty()) {
                return new SbtTlv[0];
            }
            return tlvList.toArray(new SbtTlv[tlvList.size()]); }
        catch (RuntimeException e) {
            // Only unchecked failures from getters or TLV construction are wrapped here; a
            // CodecException from either field codec passes through as thrown.
            throw new CodecException("internal encoding error", e); }
    }

    protected SbtTlv doEncodeStatus(SbtFpEnrollStatus status)
            throws CodecException
    {
        final UBytes statusData = UBytes.createUnsafe(statusCodec.encode(status));
        // Tag 1 must match case 1 in decode, where the same status codec turns these bytes back
        // into a status.
        return new SbtTlv(1, statusData);
    }

    protected SbtTlv doEncodeQuality(SbtFpTemplateQuality quality)
            throws CodecException
    {
        final UBytes qualityData = UBytes.createUnsafe(qualityCodec.encode(quality));
        // Tag 2 pairs with case 2 in decode and the quality codec on both sides.
        return new SbtTlv(2, qualityData);
    }

    // // - decoding: -----------------------------------------------------------------------------

    @Override
    public SbtFpEnrollNotification decode(SbtTlv[] srcArr)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(srcArr);
        SbtFpEnrollStatus status = null;
        SbtFpTemplateQuality quality = null;
        for (int i = 0; i < srcArr.length; i++) {
            final SbtTlv srcElement = srcArr[i];
            // The null check sits outside the try block, so a null element surfaces as its own
            // InvalidInputException instead of being rewrapped with a tag.
            if (srcElement == null) {
                throw new InvalidInputException("'null' elemement at index: " + i); }
            try {
                final UBytes elementData = srcElement.getValue();
                switch (srcElement.getTag()) {
                    case 1:
                        status = statusCodec.decode(elementData); break;
                    case 2:
                        quality = qualityCodec.decode(elementData); break;
                    default:
                        // skip unsupported elements
                        break; }}
            catch (CodecException | RuntimeException e) {
                // A failure in one element is rethrown with that element's tag in hex and its
                // array index, keeping the original cause; for example, a bad quality value at
                // index 1 names tag 2 and index 1.
                throw new InvalidInputException(
                        "failed to decode element, tag: "
                        + HexStringUtils.uint8ToHexString(srcElement.getTag())
                        + ", index: " + i, e); }}
        // An empty array, or one holding only unknown tags, reaches here with both status and
        // quality null.
        return new SbtFpEnrollNotification(status, quality);
    }

}
