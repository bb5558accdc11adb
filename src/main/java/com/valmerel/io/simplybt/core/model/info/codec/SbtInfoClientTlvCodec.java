/*
 * Maps an SbtInfoClient to and from an array of tag-length-value elements: tag 1 carries the
 * two-byte feature level and tag 16 carries the TZ raw data bytes as they are. Encoding emits one
 * element for each present part, feature level first. Decoding walks the array in order, hands
 * each known tag to a helper that sets the matching builder field, and then builds the result.
 * Helper failures are rethrown as CodecException on encoding and as InvalidInputException, naming
 * the tag and index, on decoding.
 */
package com.valmerel.io.simplybt.core.model.info.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.util.ArrayList;
import java.util.List;

public class SbtInfoClientTlvCodec implements ISbtModelTlvArrCodec<SbtInfoClient> {

    /**
     * Used by both doEncodeFeatureLevel and doDecodeFeatureLevel.
     */
    protected final ISimpleDataCodec<SbtFeatureLevel> featureLevelCodec;

    public SbtInfoClientTlvCodec() {
        this.featureLevelCodec = new SbtFeatureLevelCodec();
    }

    // ------------- encoding ------------ //

    @Override
    public SbtTlv[] encode(SbtInfoClient inputObject) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(inputObject);

        final List<SbtTlv> resList = new ArrayList<>();

        // Any RuntimeException from the helpers is rethrown as a CodecException with the cause
        // attached.
        try {
            if (inputObject.hasFeatureLevel()) {
                final SbtTlv resElem = doEncodeFeatureLevel(inputObject.getFeatureLevel());
                resList.add(resElem);
            }

            if (inputObject.hasTzConfigRawData()) {
                final SbtTlv resElem = doEncodeTzConfigRawData(inputObject.getTzConfigRawData());
                resList.add(resElem);
            }

        } catch (RuntimeException ex) {
            throw new CodecException("internal encoding error", ex);
        }

        // An object with neither part present gives an empty array, not null.
        if (resList.isEmpty()) {
            return new SbtTlv[0];
        } else {
            final SbtTlv[] res = resList.toArray(new SbtTlv[resList.size()]);
            return res;
        }
    }

    protected SbtTlv doEncodeFeatureLevel(SbtFeatureLevel data) throws InvalidInputException {
        try {
            final UBytes raw = UBytes.createUnsafe(featureLevelCodec.encode(data));
            // tag 0x01: feature level
            final SbtTlv res = new SbtTlv(1, raw);
            return res;

        } catch (CodecException ex) {
            throw new InvalidInputException("failed to encode FL", ex);
        }
    }

    /**
     * The bytes from getData go into the element unchanged; nothing is encoded or length-checked
     * here.
     */
    protected SbtTlv doEncodeTzConfigRawData(SbtTzConfigRawData data) {
        // tag 0x10: TZ configuration raw-data
        return new SbtTlv(16, data.getData());
    }

    // ------------- decoding ------------ //

    @SuppressWarnings("DuplicateExpressions")
    @Override
    public SbtInfoClient decode(SbtTlv[] srcData) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(srcData);

        final SbtInfoClient.Builder resBuilder = new SbtInfoClient.Builder();

        // Elements are applied in array order. If a tag repeats, the later element's value
        // overwrites the earlier one in the builder.
        for (int i = 0; i < srcData.length; i++) {
            final SbtTlv srcElem = srcData[i];
            // A null element fails the whole decode and names its index; for {tlv, null} the index
            // reported is 1. This throw sits outside the try, so it is not wrapped again.
            if (srcElem == null) {
                throw new InvalidInputException("'null' elemement at index: " + i);
            }
            try {
                // unknown tags are ignored
                switch (srcElem.getTag()) {
                    case 1:
                        doDecodeFeatureLevel(resBuilder, srcElem.getValue());
                        break;
                    case 16:
                        doDecodeTzConfigRawData(resBuilder, srcElem.getValue());
                        break;
                    default:
                        break;
                }

            } catch (CodecException ex) {
                // Both catch branches wrap the failure with the tag, printed as unsigned 8-bit
                // hex, and the array index of the element.
                throw new InvalidInputException("failed to decode element, tag: " + HexStringUtils.uint8ToHexString(srcElem.getTag()) +
                        ", index: " + i, ex);
            } catch (RuntimeException ex) {
                throw new InvalidInputException("failed to decode element, tag: " + HexStringUtils.uint8ToHexString(srcElem.getTag()) +
                        ", index: " + i, ex);
            }
        }

        // Parts whose tags never appeared stay null, so an empty array decodes to a client with
        // neither part present.
        final SbtInfoClient res = resBuilder.build();
        return res;
    }

    protected void doDecodeFeatureLevel(SbtInfoClient.Builder dstData, UBytes srcRaw) throws CodecException {
        // Any failure while decoding the bytes propagates to decode, which rethrows it with the
        // tag and index.
        final SbtFeatureLevel fl = featureLevelCodec.decode(srcRaw);
        dstData.setFeatureLevel(fl);
    }

    protected void doDecodeTzConfigRawData(SbtInfoClient.Builder dstData, UBytes srcRaw) {
        // A zero-length value maps to the shared EMPTY instance instead of a new object, so an
        // empty tag 16 element still marks TZ raw data as present.
        final SbtTzConfigRawData data = (srcRaw.length() == 0) ? SbtTzConfigRawData.EMPTY : new SbtTzConfigRawData(srcRaw);
        dstData.setTzConfigData(data);
    }
}
