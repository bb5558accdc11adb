/*
 * Converts between a configuration read response (parameter descriptions plus a remaining count)
 * and its raw form: the number of entries sent, the remaining count, and one byte block holding
 * every entry. Each entry is the key (two bytes, BYTE_ORDER), group, flags, type code, a one-byte
 * value length and the value. Extras chosen by the type code follow: min and max for codes 1 to 3,
 * min, max and step for 7 to 9, and an option count plus the options for 10 to 12. Value bytes
 * come from the provider's codec for that type, and decoding walks one decoder through exactly the
 * sent number of entries.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamGroup;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamPickerValues;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamValueRange;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodecProvider;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.DefaultSbtCfgParamTypedValueCodecProvider;

public class SbtCfgParamsReadResponseCodec
        extends AbstractSimpleDataCodecSupport
        implements ISbtCfgParamsReadResponseDecoder, ISimpleCodec<SbtCfgParamsReadResponse, SbtCfgParamsRawReadResponse> {

    // Key (2) + group (1) + flags (1) + type (1) + value length (1)
    private static final int MIN_ENC_ENTRY_SIZE = 6;


    /**
     * Used only for the two-byte key; the byte order of multi-byte values is left to the per-type
     * codecs.
     */
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    /**
     * For each entry a single codec, looked up by the entry's type, serves the value, min, max,
     * step and every option. That is why all of them share the value's length on the wire.
     */
    protected final ISbtCfgParamTypedValueCodecProvider valueCodecProvider;

    public SbtCfgParamsReadResponseCodec() {
        this(new DefaultSbtCfgParamTypedValueCodecProvider());
    }

    public SbtCfgParamsReadResponseCodec(final ISbtCfgParamTypedValueCodecProvider valueCodecProvider)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(valueCodecProvider);
        this.valueCodecProvider = valueCodecProvider;
    }

    /**
     * A RuntimeException from encoding is rethrown as a CodecException with the original as cause.
     */
    @Override
    public SbtCfgParamsRawReadResponse encode(final SbtCfgParamsReadResponse value)
            throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);

        try {
            return doEncode(value);
        } catch (final RuntimeException e) {
            throw new CodecException("internal encoding error", e);
        }
    }

    /**
     * The sent count is just the length of the parameter array, and the remaining count is copied
     * unchanged. Entries are appended back to back with no separator, so the block's layout is
     * fixed entirely by each entry's type code.
     */
    protected SbtCfgParamsRawReadResponse doEncode(final SbtCfgParamsReadResponse response)
            throws CodecException {
        final SbtCfgParamInfo[] params = response.getParamInfos();

        final int sent = params.length;
        final int remaining = response.getRemaining();
        final IByteArrEncoder encoder = createByteArrEncoder();
        for (int i = 0; i < params.length; ++i) {
            try {
                doEncodeEntry(encoder, params[i]);
            } catch (final RuntimeException | CodecException e) {
                throw new InvalidInputException(
                        "failed to encode entry at index: " + i + " - " + e.getMessage(), e);
            }
        }

        final UBytes infoData = encoder.getUBytesArr();

        return new SbtCfgParamsRawReadResponse(sent, remaining, infoData);
    }

    /**
     * The type byte comes from the current value's type, so getCurrentValue must be non-null. A
     * null there raises a NullPointerException, which doEncode reports with the entry's index.
     */
    protected void doEncodeEntry(final IByteArrEncoder encoder, final SbtCfgParamInfo entry) throws CodecException {
        encoder.addUInt16(entry.getKey().getValue(), BYTE_ORDER);
        encoder.addUInt8(entry.getGroup().getValue());
        encoder.addUInt8(entry.getFlags().getValue());

        final SbtCfgParamType entryType = entry.getCurrentValue().getType();
        encoder.addUInt8(entryType.getValue());

        // The header bytes are already in the encoder when an unsupported type is found, but the
        // exception aborts doEncode, so that partial entry is never returned.
        if (!doEncodeEntryValue(encoder, entry, entryType)) {
            throw new InvalidInputException("unsupported entry value type: " + entryType);
        }
    }

    /**
     * These case lists must match doDecodeEntryValue exactly; otherwise entries written here would
     * be read back with the wrong layout.
     */
    protected boolean doEncodeEntryValue(
            final IByteArrEncoder encoder,
            final SbtCfgParamInfo entry,
            final SbtCfgParamType entryType) throws CodecException {
        switch (entryType.getValue()) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 13:
            case 14:
            case 15:
            case 16: {
                doEncodeSimpleEntryValue(entry, encoder);
                break;
            }
            case 1:
            case 2:
            case 3: {
                doEncodeUIntEntryValue(entry, encoder);
                break;
            }
            case 10:
            case 11:
            case 12: {
                doEncodePickerUIntEntryValue(entry, encoder);
                break;
            }
            case 7:
            case 8:
            case 9: {
                doEncodeStepUIntEntryValue(entry, encoder);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the length byte and the value are written, and the length is whatever size the type
     * codec produced. For example, a three-byte result is written as 3 followed by those three
     * bytes.
     */
    protected void doEncodeSimpleEntryValue(final SbtCfgParamInfo entry, final IByteArrEncoder encoder) throws CodecException {
        final SbtCfgParamTypedValue value = entry.getCurrentValue();
        final ISbtCfgParamTypedValueCodec codec = valueCodecProvider.getTypedValueCodec(value.getType());

        final byte[] encodedValue = codec.encode(value);
        encoder.addUInt8(encodedValue.length);
        encoder.addByteArr(encodedValue);
    }

    protected void doEncodeUIntEntryValue(final SbtCfgParamInfo entry, final IByteArrEncoder encoder) throws InvalidInputException {
        final SbtCfgParamTypedValue value = entry.getCurrentValue();
        final SbtCfgParamValueRange range = entry.getValueRange();
        // Codes 1 to 3 require a range and are rejected without one. At that point the header
        // bytes are already written but no value bytes are.
        if (range == null) {
            throw new InvalidInputException("range missing");
        }

        final ISbtCfgParamTypedValueCodec codec = valueCodecProvider.getTypedValueCodec(value.getType());
        try {

            final byte[] encodedValue = codec.encode(value);
            final byte[] encodedMin = codec.encode(range.getMinValue());
            final byte[] encodedMax = codec.encode(range.getMaxValue());

            // Only one length byte is written, so min and max must encode to the same length as
            // the value, because the decoder reads all three with that length. For example, a
            // two-byte value gives 1 + 2 + 2 + 2 = 7 bytes after the type byte.
            encoder.addUInt8(encodedValue.length);
            encoder.addByteArr(encodedValue);
            encoder.addByteArr(encodedMin);
            encoder.addByteArr(encodedMax);

        } catch (final CodecException e) {
            throw new InvalidInputException("failed to encode value", e);
        }
    }

    protected void doEncodePickerUIntEntryValue(final SbtCfgParamInfo entry, final IByteArrEncoder encoder)
            throws InvalidInputException {
        final SbtCfgParamTypedValue value = entry.getCurrentValue();
        final SbtCfgParamPickerValues pickerValues = entry.getPickerValues();
        // Codes 10 to 12 require picker values, and are rejected without them, before anything of
        // the value is written.
        if (pickerValues == null) {
            throw new InvalidInputException("pv missing");
        }

        final SbtCfgParamTypedValue[] pickerOptions = pickerValues.getValues();
        final ISbtCfgParamTypedValueCodec codec = valueCodecProvider.getTypedValueCodec(value.getType());
        try {

            final byte[] encodedValue = codec.encode(value);
            encoder.addUInt8(encodedValue.length);
            encoder.addByteArr(encodedValue);
            // The option count is a single byte after the value, and each option follows without
            // its own length, so every option must encode to the value's length. For example, a
            // two-byte value with 3 options gives 1 + 2 + 1 + 3×2 = 10 bytes after the type byte.
            encoder.addUInt8(pickerOptions.length);
            for (int i = 0; i < pickerOptions.length; ++i) {
                final byte[] encodedOption = codec.encode(pickerOptions[i]);
                encoder.addByteArr(encodedOption);
            }

        } catch (final CodecException e) {
            throw new InvalidInputException("failed to encode value", e);
        }
    }

    /**
     * The layout is the same as the plain range case with a step of the same length appended;
     * range and step are both required. A two-byte value takes 1 + 4×2 = 9 bytes after the type
     * byte.
     */
    protected void doEncodeStepUIntEntryValue(final SbtCfgParamInfo entry, final IByteArrEncoder encoder) throws InvalidInputException {
        final SbtCfgParamTypedValue value = entry.getCurrentValue();

        final SbtCfgParamValueRange range = entry.getValueRange();
        if (range == null) {
            throw new InvalidInputException("range missing");
        }

        final SbtCfgParamTypedValue step = entry.getStepValue();
        if (step == null) {
            throw new InvalidInputException("step missing");
        }


        final ISbtCfgParamTypedValueCodec codec = valueCodecProvider.getTypedValueCodec(value.getType());
        try {

            final byte[] encodedValue = codec.encode(value);
            final byte[] encodedMin = codec.encode(range.getMinValue());
            final byte[] encodedMax = codec.encode(range.getMaxValue());
            final byte[] encodedStep = codec.encode(step);

            encoder.addUInt8(encodedValue.length);
            encoder.addByteArr(encodedValue);
            encoder.addByteArr(encodedMin);
            encoder.addByteArr(encodedMax);
            encoder.addByteArr(encodedStep);

        } catch (final CodecException e) {
            throw new InvalidInputException("failed to encode value", e);
        }
    }

    /**
     * A RuntimeException from decoding is rethrown as a CodecException with the original as cause.
     */
    @Override
    public SbtCfgParamsReadResponse decode(final SbtCfgParamsRawReadResponse value)
            throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);

        try {
            return doDecode(value);
        } catch (final RuntimeException e) {
            throw new CodecException("internal decoding error", e);
        }
    }

    protected SbtCfgParamsReadResponse doDecode(final SbtCfgParamsRawReadResponse response)
            throws CodecException {
        final int sent = response.getSent();
        // The array is sized from the raw sent count. A negative count throws
        // NegativeArraySizeException, which decode rewraps as a CodecException, and a count of
        // zero yields an empty array without reading the block.
        final SbtCfgParamInfo[] entries = new SbtCfgParamInfo[sent];

        // One decoder is shared by all entries, so each doDecodeEntry call must consume exactly
        // its own entry's bytes for the next entry to start at the right offset.
        final IByteArrDecoder decoder = createByteArrDecoder(response.getInfoData());
        for (int entriesIt = 0; entriesIt < sent; ++entriesIt) {
            try {
                entries[entriesIt] = doDecodeEntry(decoder);
            } catch (final IncompleteInputException e) {
                throw new InvalidInputException(
                        "incomplete entry at index: " + entriesIt + " - " + e.getMessage(), e);
            } catch (final RuntimeException | CodecException e) {
                throw new InvalidInputException(
                        "failed to decode entry at index: " + entriesIt + " - " + e.getMessage(), e);
            }
        }

        // The raw form carries no value for this count, so decoding always passes 0 as the
        // response's second argument.
        final int ignored = 0;
        return new SbtCfgParamsReadResponse(entries, ignored, response.getRemaining());
    }

    protected SbtCfgParamInfo doDecodeEntry(final IByteArrDecoder decoder) throws CodecException {
        // The fixed header and the value length byte are checked up front. The value and its
        // extras are checked later, once their lengths are known from the data.
        doAssertBytesAvailable(decoder, MIN_ENC_ENTRY_SIZE);

        final SbtCfgParamInfo.Builder builder = new SbtCfgParamInfo.Builder();

        final int key = decoder.readUInt16(BYTE_ORDER);
        builder.setKey(new SbtCfgParamKey(key));

        final int group = decoder.readUInt8();
        builder.setGroup(new SbtCfgParamGroup(group));

        final int flags = decoder.readUInt8();
        builder.setFlags(new SbtCfgParamFlags(flags));

        final int entryType = decoder.readUInt8();
        // doDecodeEntryValue signals an unknown type code by returning false, and the code is then
        // shown in hex in the message.
        if (!doDecodeEntryValue(entryType, builder, decoder)) {
            throw new InvalidInputException("unsupported entry value type: " +
                    HexStringUtils.uint8ToHexString(entryType));
        }

        return builder.build();
    }

    protected boolean doDecodeEntryValue(final int entryType, final SbtCfgParamInfo.Builder entryBuilder,
                                         final IByteArrDecoder decoder) throws CodecException {
        final SbtCfgParamType paramType = new SbtCfgParamType(entryType);

        // These case lists mirror doEncodeEntryValue; both must change together to keep the layout
        // in step.
        switch (entryType) {
            case 0:
            case 4:
            case 5:
            case 6:
            case 13:
            case 14:
            case 15:
            case 16: {
                doDecodeSimpleEntryValue(paramType, entryBuilder, decoder);
                break;
            }
            case 1:
            case 2:
            case 3: {
                doDecodeUIntEntryValue(paramType, entryBuilder, decoder);
                break;
            }
            case 10:
            case 11:
            case 12: {
                doDecodePickerUIntEntryValue(paramType, entryBuilder, decoder);
                break;
            }
            case 7:
            case 8:
            case 9: {
                doDecodeStepUIntEntryValue(paramType, entryBuilder, decoder);
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    protected void doDecodeSimpleEntryValue(
            final SbtCfgParamType type, final SbtCfgParamInfo.Builder entry, final IByteArrDecoder decoder)
            throws CodecException {
        doAssertBytesAvailable(decoder, 1);
        // The value length is taken straight from the data as one unsigned byte, and exactly that
        // many bytes are then required and read.
        final int rawValueLength = decoder.readUInt8();

        doAssertBytesAvailable(decoder, rawValueLength);
        final byte[] rawValue = decoder.readByteArr(rawValueLength);
        final ISbtCfgParamTypedValueCodec codec = valueCodecProvider.getTypedValueCodec(type);
        try {
            entry.setCurrentValue(codec.decode(rawValue));
        } catch (final CodecException e) {
            throw new InvalidInputException("failed to decode value", e);
        }
    }

    protected void doDecodeUIntEntryValue(
            final SbtCfgParamType type, final SbtCfgParamInfo.Builder entry, final IByteArrDecoder decoder)
            throws CodecException {
        doAssertBytesAvailable(decoder, 1);
        final int rawValueLength = decoder.readUInt8();

        doAssertBytesAvailable(decoder, rawValueLength);
        // All three slices are read with the one length before any of them is decoded, mirroring
        // the encoder, which wrote only one length byte. With length 2 this consumes 1 + 6 bytes.
        final byte[] rawValue = decoder.readByteArr(rawValueLength);

        doAssertBytesAvailable(decoder, rawValueLength);
        final byte[] rawMinValue = decoder.readByteArr(rawValueLength);

        doAssertBytesAvailable(decoder, rawValueLength);
        final byte[] rawMaxValue = decoder.readByteArr(rawValueLength);

        final ISbtCfgParamTypedValueCodec codec = valueCodecProvider.getTypedValueCodec(type);
        try {
            entry.setCurrentValue(codec.decode(rawValue));
            final SbtCfgParamTypedValue minValue = codec.decode(rawMinValue);
            final SbtCfgParamTypedValue maxValue = codec.decode(rawMaxValue);
            entry.setValueRange(new SbtCfgParamValueRange(minValue, maxValue));
        } catch (final CodecException e) {
            throw new InvalidInputException("failed to decode value", e);
        }
    }

    protected void doDecodePickerUIntEntryValue(
            final SbtCfgParamType type, final SbtCfgParamInfo.Builder entry, final IByteArrDecoder decoder)
            throws CodecException {
        doAssertBytesAvailable(decoder, 1);
        final int rawValueLength = decoder.readUInt8();

        doAssertBytesAvailable(decoder, rawValueLength);
        final byte[] rawValue = decoder.readByteArr(rawValueLength);
        doAssertBytesAvailable(decoder, 1);
        // The option count byte follows the current value directly, and the options are read only
        // after the current value has decoded.
        final int pickerValuesCount = decoder.readUInt8();

        final ISbtCfgParamTypedValueCodec valueCodec = valueCodecProvider.getTypedValueCodec(type);
        try {

            final SbtCfgParamTypedValue currentValue = valueCodec.decode(rawValue);
            entry.setCurrentValue(currentValue);
            final SbtCfgParamTypedValue[] pickerValues = new SbtCfgParamTypedValue[pickerValuesCount];

            if (pickerValuesCount > 0) {
                // A single check covers all options; for example, 3 options of length 2 require 6
                // bytes. The product is at most 255 × 255, so it can't overflow an int.
                doAssertBytesAvailable(decoder, pickerValuesCount * rawValueLength);
                for (int i = 0; i < pickerValues.length; ++i) {
                    final byte[] rawPickerValue = decoder.readByteArr(rawValueLength);
                    pickerValues[i] = valueCodec.decode(rawPickerValue);
                }
            }

            // Picker values take their type from the decoded current value rather than from the
            // raw code. With a count of zero they hold an empty array.
            final SbtCfgParamPickerValues pv = new SbtCfgParamPickerValues(currentValue.getType(), pickerValues);
            entry.setPickerValues(pv);

        } catch (final CodecException e) {
            throw new InvalidInputException("failed to decode value", e);
        }
    }

    protected void doDecodeStepUIntEntryValue(
            final SbtCfgParamType type, final SbtCfgParamInfo.Builder entry, final IByteArrDecoder decoder)
            throws CodecException {
        doAssertBytesAvailable(decoder, 1);
        final int rawValueLength = decoder.readUInt8();

        doAssertBytesAvailable(decoder, rawValueLength);
        final byte[] rawValue = decoder.readByteArr(rawValueLength);

        doAssertBytesAvailable(decoder, rawValueLength);
        final byte[] rawMinValue = decoder.readByteArr(rawValueLength);

        doAssertBytesAvailable(decoder, rawValueLength);
        final byte[] rawMaxValue = decoder.readByteArr(rawValueLength);

        doAssertBytesAvailable(decoder, rawValueLength);
        // The step slice uses the same length as the value, so a two-byte value consumes 1 + 4×2 =
        // 9 bytes after the type byte.
        final byte[] rawStepValue = decoder.readByteArr(rawValueLength);

        final ISbtCfgParamTypedValueCodec codec = valueCodecProvider.getTypedValueCodec(type);
        try {
            entry.setCurrentValue(codec.decode(rawValue));

            final SbtCfgParamTypedValue minValue = codec.decode(rawMinValue);
            final SbtCfgParamTypedValue maxValue = codec.decode(rawMaxValue);

            entry.setValueRange(new SbtCfgParamValueRange(minValue, maxValue));
            // The step is decoded last. If any of the four decodes fails, the builder is left
            // unbuilt and doDecode reports the entry by its index.
            entry.setStepValue(codec.decode(rawStepValue));
        } catch (final CodecException e) {
            throw new InvalidInputException("failed to decode value", e);
        }
    }

}
