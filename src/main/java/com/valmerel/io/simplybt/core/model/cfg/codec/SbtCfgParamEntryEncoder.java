/*
 * Converts a typed configuration entry into its raw form. The key is kept and the typed value is
 * replaced with bytes chosen by the value's numeric type code. encode rejects null, doEncode pairs
 * the key with the bytes from doEncodeEntryValue, and that method dispatches to one helper per
 * kind of value. Booleans and unsigned integers go through a byte array encoder, using BYTE_ORDER
 * for the 16- and 32-bit widths. Strings pass on their stored bytes, and time profiles, passage
 * mode schedules and VFU profiles are handed to the three codecs fixed at construction.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataEncoderSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTimeProfileCodec;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTpPassageModeScheduleCodec;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.codec.SbtVfuProfileCodec;

public class SbtCfgParamEntryEncoder
        extends AbstractSimpleDataEncoderSupport
        implements ISbtCfgParamEntryEncoder {

    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    /**
     * These three codecs serve only type codes 14 (tpCodec), 15 (pmsCodec) and 16 (vfuCodec). The
     * constructor rejects null for each, so the helpers call them without further checks.
     */
    protected final IFixedSizeDataCodec<SbtTimeProfile> tpCodec;
    protected final IFixedSizeDataCodec<SbtTpPassageModeSchedule> pmsCodec;
    protected final IFixedSizeDataCodec<SbtVfuProfile> vfuCodec;

    /**
     * The no-argument constructor supplies the default codec for each of the three structured
     * kinds.
     */
    public SbtCfgParamEntryEncoder() {
        this(new SbtTimeProfileCodec(), new SbtTpPassageModeScheduleCodec(), new SbtVfuProfileCodec());
    }

    public SbtCfgParamEntryEncoder(final IFixedSizeDataCodec<SbtTimeProfile> tpCodec,
                                   final IFixedSizeDataCodec<SbtTpPassageModeSchedule> pmsCodec,
                                   final IFixedSizeDataCodec<SbtVfuProfile> vfuCodec) throws IllegalArgumentException {
        ArgUtils.assertNotNull(tpCodec);
        ArgUtils.assertNotNull(pmsCodec);
        ArgUtils.assertNotNull(vfuCodec);

        this.tpCodec = tpCodec;
        this.pmsCodec = pmsCodec;
        this.vfuCodec = vfuCodec;
    }

    /**
     * Any RuntimeException raised while encoding, such as from a value getter or a structured
     * codec, is rethrown as a CodecException with the original as cause, so callers only have to
     * handle codec errors.
     */
    @Override
    public SbtCfgParamRawEntry encode(final SbtCfgParamEntry value)
            throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);

        try {
            return doEncode(value);
        } catch (final RuntimeException e) {
            throw new CodecException("internal encoding error", e);
        }
    }

    /**
     * A null result from doEncodeEntryValue marks a type code with no case. It is reported with
     * that type in the message rather than producing an entry without data.
     */
    protected SbtCfgParamRawEntry doEncode(final SbtCfgParamEntry entry) throws CodecException {
        UBytes value = doEncodeEntryValue(entry.getValue());
        if (value != null) {
            return new SbtCfgParamRawEntry(entry.getKey(), value);
        } else {
            throw new InvalidInputException("unsupported entry value type: " + entry.getValue().getType());
        }
    }

    /**
     * Codes that share a case share a byte layout: 1, 7 and 10 become one unsigned byte, 2, 8 and
     * 11 become two bytes, and 3, 9 and 12 become four bytes. Code 4, and any code not listed,
     * falls to the default and yields null.
     */
    protected UBytes doEncodeEntryValue(final SbtCfgParamTypedValue value) throws CodecException {
        UBytes data;
        switch (value.getType().getValue()) {
            case 0:
            case 13: {
                data = doEncodeBooleanEntryValue(value);
                break;
            }
            case 1:
            case 7:
            case 10: {
                data = doEncodeUInt8EntryValue(value);
                break;
            }
            case 2:
            case 8:
            case 11: {
                data = doEncodeUInt16EntryValue(value);
                break;
            }
            case 3:
            case 9:
            case 12: {
                data = doEncodeUInt32EntryValue(value);
                break;
            }
            case 5:
            case 6: {
                data = doEncodeStringEntryValue(value);
                break;
            }
            case 16: {
                data = doEncodeVfuProfileEntryValue(value);
                break;
            }
            case 14: {
                data = doEncodeTimeProfileEntryValue(value);
                break;
            }
            case 15: {
                data = doEncodePassageModeScheduleEntryValue(value);
                break;
            }
            default: {
                data = null;
                break;
            }
        }
        return data;
    }


    protected UBytes doEncodeBooleanEntryValue(final SbtCfgParamTypedValue value) throws CodecException {
        final IByteArrEncoder encoder = createByteArrEncoder();
        encoder.addBool(value.getValueAsBoolean());
        return encoder.getUBytesArr();
    }

    /**
     * No length prefix or conversion is added here; the bytes the configuration string already
     * holds are the entry value as they stand.
     */
    protected UBytes doEncodeStringEntryValue(final SbtCfgParamTypedValue value) throws CodecException {
        return value.getValueAsCfgString().getData();
    }

    protected UBytes doEncodeUInt8EntryValue(final SbtCfgParamTypedValue value) throws CodecException {
        final IByteArrEncoder encoder = createByteArrEncoder();
        encoder.addUInt8(value.getValueAsInt());
        return encoder.getUBytesArr();
    }

    protected UBytes doEncodeUInt16EntryValue(final SbtCfgParamTypedValue value) throws CodecException {
        final IByteArrEncoder encoder = createByteArrEncoder();
        // The int from getValueAsInt is written as a two-byte unsigned field in BYTE_ORDER.
        encoder.addUInt16(value.getValueAsInt(), BYTE_ORDER);
        return encoder.getUBytesArr();
    }

    protected UBytes doEncodeUInt32EntryValue(final SbtCfgParamTypedValue value) throws CodecException {
        final IByteArrEncoder encoder = createByteArrEncoder();
        // This width is read as a long because unsigned 32-bit values above 2147483647 don't fit
        // in a Java int.
        encoder.addUInt32(value.getValueAsLong(), BYTE_ORDER);
        return encoder.getUBytesArr();
    }

    protected UBytes doEncodeTimeProfileEntryValue(final SbtCfgParamTypedValue value) throws CodecException {
        final SbtTimeProfile sbtTimeProfile = value.getValueAsTimeProfile();
        // The codec returns a byte array, which is turned into UBytes for the raw entry; the
        // schedule and VFU branches below follow the same pattern with their own codecs.
        return UBytes.createUnsafe(tpCodec.encode(sbtTimeProfile));
    }

    protected UBytes doEncodePassageModeScheduleEntryValue(final SbtCfgParamTypedValue value) throws CodecException {
        final SbtTpPassageModeSchedule sbtTpPassageModeSchedule = value.getValueAsPassageModeSchedule();
        return UBytes.createUnsafe(pmsCodec.encode(sbtTpPassageModeSchedule));
    }

    protected UBytes doEncodeVfuProfileEntryValue(final SbtCfgParamTypedValue value) throws CodecException {
        final SbtVfuProfile sbtVfuProfile = value.getValueAsVfuProfile();
        return UBytes.createUnsafe(vfuCodec.encode(sbtVfuProfile));
    }

}
