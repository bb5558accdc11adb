/*
 * Converts firmware-download info to and from a constructed TLV with tag 0x90 whose value is
 * itself an array of sub-TLVs. Encode builds the firmware-info sub-TLV and then the download-type
 * sub-TLV, packs them with the TLV array codec and wraps the bytes under tag 0x90. Decode checks
 * the outer tag, unpacks the array and sends each sub-TLV by its tag to the matching child codec.
 * Each instance creates and keeps its own three child codecs.
 */
package com.valmerel.io.simplybt.core.model.device.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

public class SbtDeviceFwDwnldInfoTlvCodec implements ISbtModelTlvCodec<SbtDeviceFwDwnldInfo> {

    public static final int TAG_ID = 0x90;

    /**
     * Packs and unpacks the nested sub-TLV list carried in the outer value.
     */
    protected final ISbtTlvArrayCodec tlvArrayCodec =
            new SbtTlvArrayCodec();
    protected final ISbtModelTlvCodec<SbtDeviceFirmwareInfo> fwInfoTlvCodec =
            new SbtDeviceFirmwareInfoTlvCodec();
    protected final ISbtModelTlvCodec<SbtDeviceFwDwnldType> dwnldTypeTlvCodec =
            new SbtDeviceFwDwnldTypeTlvCodec();

    @Override
    public SbtTlv encode(final SbtDeviceFwDwnldInfo value)
            throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(value);

        try {
            // Firmware info is written first and download type second; decode does not rely on
            // this order because it dispatches by tag.
            final SbtTlv[] tlvArr = doEncodeSubElements(value);
            final UBytes encData = UBytes.create(this.tlvArrayCodec.encode(tlvArr));
            return new SbtTlv(TAG_ID, encData);
        } catch (RuntimeException throwable) {
            throw new CodecException("internal encoding error", throwable);
        }
    }

    /**
     * Protected hook that returns the sub-TLVs in the order they are packed into the outer value.
     */
    protected SbtTlv[] doEncodeSubElements(final SbtDeviceFwDwnldInfo value)
            throws CodecException {
        return new SbtTlv[] {
                this.fwInfoTlvCodec.encode(value.getFirmwareInfo()),
                this.dwnldTypeTlvCodec.encode(value.getDwnldType()) };
    }

    @Override
    public boolean canDecode(final SbtTlv value) throws IllegalArgumentException {

        ArgUtils.assertNotNull(value);

        // Only the outer tag is compared, so a true result does not mean decode will succeed.
        return TAG_ID == value.getTag();
    }

    @Override
    public SbtDeviceFwDwnldInfo decode(final SbtTlv value)
            throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(value);

        // Repeats the tag check so that a caller who skips canDecode still gets a clear error.
        if (value.getTag() != TAG_ID) {
            throw new InvalidInputException(
                    "unsupported tag: " + HexStringUtils.uint8ToHexString(value.getTag()));
        }

        try {
            // Any failure while unpacking or building, including InvalidInputException from
            // doDecode, is rewrapped with the inner message appended, as in "invalid value -
            // mandatory sub-TLV missing: ...".
            return doDecode(this.tlvArrayCodec.decode(value.getValue()));
        } catch (CodecException | RuntimeException throwable) {
            throw new InvalidInputException("invalid value - " + throwable.getMessage(), throwable);
        }
    }

    protected SbtDeviceFwDwnldInfo doDecode(final SbtTlv[] tlvArr)
            throws CodecException {

        SbtDeviceFirmwareInfo fwInfo = null;
        SbtDeviceFwDwnldType dwnldType = null;

        // Tags other than 1 and 0x02 are skipped, so unknown sub-TLVs do not stop decoding; if a
        // tag repeats, its last occurrence wins.
        for (int i = 0; i < tlvArr.length; i += 1) {

            final SbtTlv curTlv = tlvArr[i];

            try {
                switch (curTlv.getTag()) {
                case SbtDeviceFirmwareInfoTlvCodec.TAG_ID:
                    fwInfo = this.fwInfoTlvCodec.decode(curTlv);
                    break;

                case SbtDeviceFwDwnldTypeTlvCodec.TAG_ID:
                    dwnldType = this.dwnldTypeTlvCodec.decode(curTlv);
                    break;

                default:
                }
            } catch (CodecException | RuntimeException e) {
                throw new InvalidInputException(
                        "failed to decode element, tag: " + HexStringUtils.uint8ToHexString(curTlv.getTag())
                        + ", index: " + i, e);
            }
        }

        // Both sub-TLVs are mandatory; an empty array fails here first, on the firmware-info
        // check.
        if (fwInfo == null) {
            throw new InvalidInputException(
                    "mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString(SbtDeviceFirmwareInfoTlvCodec.TAG_ID));
        }

        if (dwnldType == null) {
            throw new InvalidInputException(
                    "mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString(SbtDeviceFwDwnldTypeTlvCodec.TAG_ID));
        }

        return new SbtDeviceFwDwnldInfo(fwInfo, dwnldType);
    }

}
