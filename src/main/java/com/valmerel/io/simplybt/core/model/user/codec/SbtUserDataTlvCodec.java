/*
 * Converts a user model to and from a single TLV. The outer tag carries the user ID type, and the
 * value is a serialized array of nested TLVs, one for each user field that is present. Encoding
 * picks the outer tag from the type, builds the nested list in a fixed order while skipping absent
 * optional fields, and packs the list with the TLV array codec. Decoding unpacks the nested
 * elements in whatever order they arrive and fills an ID builder and a user builder from them.
 * Only after every element has been read is the ID built and attached to the user. The per-field
 * codecs are final fields, reused by every call in both directions.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.ISimpleDataEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.codec.SbtTimestampCodec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceMacAddressCodec;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.codec.SbtFpTemplateUserDataTlvCodec;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.rfid.codec.SbtRfidUidCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tp.codec.SbtTimeProfileCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptionsExt;
import com.valmerel.io.simplybt.core.model.user.SbtUserPassword;
import com.valmerel.io.simplybt.core.model.user.SbtUserPasswordHash;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;
import com.valmerel.io.simplybt.core.model.vfu.codec.SbtVfuProfileCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer tags (16 to 21) and nested field tags reuse the same numbers, for example 16 is both an
 * outer tag and the time-profile field. They never clash, because nested tags are only interpreted
 * inside the outer value.
 */
public class SbtUserDataTlvCodec extends AbstractSimpleDataCodecSupport implements ISbtModelTlvCodec<SbtUser> {

    // Codecs
    protected final ISbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();
    protected final ISimpleDataCodec<SbtUserSubType> subTypeCodec = new SbtUserSubTypeCodec();
    /**
     * Extra PINs go through the packed-BCD codec, so an empty PIN becomes a zero-length value and
     * any other PIN becomes exactly seven bytes.
     */
    protected final ISimpleDataCodec<SbtUserExtraPin> extraPinCodec = new SbtUserExtraPinBcdCodec();
    protected final ISimpleDataCodec<SbtUserExtraPinOptions> extraPinOptionsCodec = new SbtUserExtraPinOptionsCodec();
    protected final ISimpleDataCodec<SbtTimeProfile> timeProfileCodec = new SbtTimeProfileCodec();
    protected final ISimpleDataCodec<SbtVfuProfile> vfuProfileCodec = new SbtVfuProfileCodec();
    protected final ISimpleDataCodec<SbtTimestamp> creationTsCodec = new SbtTimestampCodec();
    protected final ISimpleDataCodec<SbtUserOptions> optionsCodec = new SbtUserOptionsCodec();
    protected final ISimpleDataCodec<SbtUserOptionsExt> optionsExtCodec = new SbtUserOptionsExtCodec();

    protected final ISimpleDataCodec<SbtRfidUid> rfidUidCodec = new SbtRfidUidCodec();
    /**
     * Unlike the other field codecs, this one maps to and from a TLV array rather than bytes, so
     * its result still has to pass through the array codec.
     */
    protected final ISbtModelTlvArrCodec<SbtFpTemplateUserData> fpTemplateUserDataTlvCodec
            = new SbtFpTemplateUserDataTlvCodec();

    protected final ISimpleDataCodec<SbtUserRcButtons> rcButtonsCodec = new SbtUserRcButtonsCodec();
    protected final ISimpleDataCodec<SbtDeviceMacAddress> readerAddressCodec = new SbtDeviceMacAddressCodec();

    public SbtUserDataTlvCodec() {
        super();
    }

    @Override
    public SbtTlv encode(final SbtUser model) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(model);

        // Runtime failures, such as a null returned by one of the model's getters, are rewrapped
        // as a CodecException so callers get one checked failure type.
        try {
            final int tag = doEncodeUserTlvTag(model.getId().getType());
            final SbtTlv[] sbtTlvArr = doEncodeUserDataTlvValue(model);
            final UBytes value = UBytes.create(tlvArrayCodec.encode(sbtTlvArr));

            return new SbtTlv(tag, value);
        }
        catch (RuntimeException ex) {
            throw new CodecException("internal encoding error", ex);
        }
    }

    /**
     * Adds 16 to type values 0 to 5, so value 3 gives outer tag 19. Any other value is rejected.
     */
    protected int doEncodeUserTlvTag(SbtUserType type) throws InvalidInputException {
        // user type value -> user data TLV tag
        switch (type.getValue()) {
            case 0:
                return 16;
            case 1:
                return 17;
            case 2:
                return 18;
            case 3:
                return 19;
            case 4:
                return 20;
            case 5:
                return 21;
            default:
                throw new InvalidInputException("unsupported user ID type: " + type);
        }
    }

    /**
     * Elements are emitted in the order below, which is not sorted by tag: time profile 16 comes
     * before VFU 8, and public key 32 comes before fingerprint 9. Decoding does not depend on this
     * order. The UUID is added unconditionally; every other field is added only when its presence
     * check is true.
     */
    protected SbtTlv[] doEncodeUserDataTlvValue(final SbtUser model) throws CodecException {
        final List<SbtTlv> buffer = new ArrayList<>();
        final SbtUserId userId = model.getId();

        if (userId.hasSubType()) {
            buffer.add(doEncodeTag(0,
                    subTypeCodec, userId.getSubType()));
        }

        // Written without a presence check, so the ID is expected to carry a UUID.
        buffer.add(new SbtTlv(1, userId.getUuid().getData()));

        if (model.hasDescription()) {
            buffer.add(new SbtTlv(2,
                    model.getDescription().getData()));
        }

        // Encoded inline rather than through doEncodeTag, so a CodecException from the options
        // codec propagates without the tag number in its message.
        if (model.hasOptions()) {
            final UBytes optionsEncData = UBytes.createUnsafe(optionsCodec.encode(model.getOptions()));
            buffer.add(new SbtTlv(3, optionsEncData));
        }

        if (model.hasCreationTs()) {
            buffer.add(doEncodeTag(4,
                    creationTsCodec, model.getCreationTs()));
        }

        if (model.hasExtraPin()) {
            buffer.add(doEncodeTag(5,
                    extraPinCodec, model.getExtraPin()));
        }

        if (model.hasExtraPinOptions()) {
            buffer.add(doEncodeTag(7,
                    extraPinOptionsCodec, model.getExtraPinOptions()));
        }

        if (model.hasTimeProfile()) {
            buffer.add(doEncodeTag(16,
                    timeProfileCodec, model.getTimeProfile()));
        }

        if (model.hasVfuProfile()) {
            buffer.add(doEncodeTag(8,
                    vfuProfileCodec, model.getVfuProfile()));
        }

        // The raw key bytes are written without a length check, while the decoder accepts exactly
        // 56 bytes for this tag.
        if (model.hasPublicKey()) {
            buffer.add(new SbtTlv(32,
                    model.getPublicKey().getRawKeyData()));
        }

        // Fingerprint data is nested one level deeper: it is first turned into its own TLV array,
        // then serialized to bytes by the array codec inside doEncodeTag.
        if (model.hasFpTemplateUserData()) {
            final SbtTlv[] fpTemplateUserDataValue = fpTemplateUserDataTlvCodec.encode(
                    model.getFpTemplateUserData());
            buffer.add(doEncodeTag(9,
                    tlvArrayCodec, fpTemplateUserDataValue));
        }

        if (model.hasRfidUid()) {
            buffer.add(doEncodeTag(17,
                    rfidUidCodec, model.getRfidUid()));
        }

        if (model.hasOptionsExt()) {
            buffer.add(doEncodeTag(20,
                    optionsExtCodec, model.getOptionsExt()));
        }

        if (model.hasPassword()) {
            buffer.add(new SbtTlv(18,
                    model.getPassword().getData()));
        }

        if (model.hasPasswordHash()) {
            buffer.add(new SbtTlv(19,
                    model.getPasswordHash().getData()));
        }

        if (model.hasRcButtons()) {
            buffer.add(doEncodeTag(21,
                    rcButtonsCodec, model.getRcButtons()));
        }

        if (model.hasReaderAddress()) {
            buffer.add(doEncodeTag(22,
                    readerAddressCodec, model.getReaderAddress()));
        }

        return buffer.toArray(new SbtTlv[buffer.size()]);
    }

    /**
     * Runs one value encoder and wraps the resulting bytes as a TLV under the given tag. A
     * CodecException is rethrown as InvalidInputException whose message names the tag in hex,
     * which tells the caller which field failed.
     */
    protected <V> SbtTlv doEncodeTag(int tag, ISimpleDataEncoder<V> valEncoder,
            V value) throws InvalidInputException {
        try {
            final UBytes encodedValue = UBytes.createUnsafe(valEncoder.encode(value));
            return new SbtTlv(tag, encodedValue);
        }
        catch (CodecException ex) {
            throw new InvalidInputException("failed to encode tag: "
                    + HexStringUtils.uint8ToHexString(tag), ex);
        }
    }

    @Override
    public SbtUser decode(final SbtTlv input) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(input);

        // Resolved before the try block, so an unsupported outer tag fails with its own message
        // instead of the "invalid value" wrapper.
        final SbtUserType userType = doDecodeUserIdTlvTag(input.getTag());

        final SbtUserId.Builder userIdBuilder = new SbtUserId.Builder();
        userIdBuilder.setType(userType);

        final SbtUser.Builder userBaseBuilder = new SbtUser.Builder();

        // Sub-type and UUID can appear anywhere in the nested array, so the ID is built only after
        // every element has been applied.
        try {
            doDecodeUserDataTlvValue(input.getValue(), userIdBuilder, userBaseBuilder);

            userBaseBuilder.setId(userIdBuilder.build());
            return userBaseBuilder.build();
        }
        catch (CodecException | IllegalStateException ex) {
            throw new InvalidInputException("invalid value - " + ex.getMessage(), ex);
        }
    }

    /**
     * Inspects only the outer tag. A known tag returns true even if its value would later fail to
     * decode.
     */
    @Override
    public boolean canDecode(SbtTlv input) throws IllegalArgumentException {
        ArgUtils.assertNotNull(input);

        try {
            doDecodeUserIdTlvTag(input.getTag());
            return true;
        }
        catch (InvalidInputException e) {
            return false;
        }
    }

    /**
     * Inverse of doEncodeUserTlvTag's tag range: tags 16 to 21 give the six user types, and every
     * other tag throws.
     */
    protected SbtUserType doDecodeUserIdTlvTag(int tag) throws InvalidInputException {
        final SbtUserType userType;
        switch (tag) {
            case 16:
                userType = SbtUserType.RFID;
                break;
            case 17:
                userType = SbtUserType.BLUETOOTH;
                break;
            case 18:
                userType = SbtUserType.PIN;
                break;
            case 19:
                userType = SbtUserType.INVITATION;
                break;
            case 20:
                userType = SbtUserType.FINGERPRINT;
                break;
            case 21:
                userType = SbtUserType.ACCOUNT;
                break;
            default:
                throw new InvalidInputException("unsupported tag: "
                        + HexStringUtils.uint8ToHexString(tag));
        }
        return userType;
    }

    protected void doDecodeUserDataTlvValue(UBytes value, SbtUserId.Builder userIdBuilder,
            SbtUser.Builder userBuilder) throws CodecException {

        // The whole value is split into elements first, so a malformed array fails here before any
        // builder field is set.
        final SbtTlv[] userDataTlvArr = tlvArrayCodec.decode(value);

        for (int i = 0; i < userDataTlvArr.length; ++i) {
            final SbtTlv tlv = userDataTlvArr[i];
            try {
                // The cases are not in tag order and there is no default branch. An unknown nested
                // tag is therefore skipped silently, and a tag that appears twice calls its setter
                // twice.
                switch (tlv.getTag()) {
                    case 0: // sub-type
                        userIdBuilder.setSubType(subTypeCodec.decode(tlv.getValue()));
                        break;
                    case 1: // UUID
                        userIdBuilder.setUuid(new SbtUserUuid(tlv.getValue()));
                        break;
                    case 2: // description
                        userBuilder.setDescription(new SbtUserDescription(tlv.getValue()));
                        break;
                    case 3: // options
                        userBuilder.setOptions(optionsCodec.decode(tlv.getValue()));
                        break;
                    case 32: // public key
                        userBuilder.setPublicKey(doDecodePublicKey(tlv.getValue()));
                        break;
                    case 5: // extra PIN
                        userBuilder.setExtraPin(extraPinCodec.decode(tlv.getValue()));
                        break;
                    case 4: // creation timestamp
                        userBuilder.setCreationTs(creationTsCodec.decode(tlv.getValue()));
                        break;
                    case 9: // fingerprint template user data
                        // Reverses the two-step encoding: the bytes become a TLV array, which the
                        // fingerprint codec then turns into the model.
                        final SbtTlv[] userFpDataTlvArr = tlvArrayCodec.decode(tlv.getValue());
                        userBuilder.setFpTemplateUserData(fpTemplateUserDataTlvCodec.decode(
                                userFpDataTlvArr));
                        break;
                    case 17: // RFID UID
                        userBuilder.setRfidUid(rfidUidCodec.decode(tlv.getValue()));
                        break;
                    case 20: // extended options
                        userBuilder.setOptionsExt(optionsExtCodec.decode(tlv.getValue()));
                        break;
                    case 19: // password hash
                        userBuilder.setPasswordHash(new SbtUserPasswordHash(tlv.getValue()));
                        break;
                    case 18: // password
                        userBuilder.setPassword(new SbtUserPassword(tlv.getValue()));
                        break;
                    case 7: // extra PIN options
                        userBuilder.setExtraPinOptions(extraPinOptionsCodec.decode(tlv.getValue()));
                        break;
                    case 16: // time profile
                        userBuilder.setTimeProfile(timeProfileCodec.decode(tlv.getValue()));
                        break;
                    case 8: // VFU profile
                        userBuilder.setVfuProfile(vfuProfileCodec.decode(tlv.getValue()));
                        break;
                    case 21: // RC buttons
                        userBuilder.setRcButtons(rcButtonsCodec.decode(tlv.getValue()));
                        break;
                    case 22: // reader address
                        userBuilder.setReaderAddress(readerAddressCodec.decode(tlv.getValue()));
                        break;
                }
            }
            catch (CodecException | RuntimeException ex) {
                throw new InvalidInputException("failed to decode element, tag: "
                        + HexStringUtils.uint8ToHexString(tlv.getTag())
                        + ", index: " + i, ex);
            }
        }
    }

    /**
     * Accepts exactly 56 bytes. A 55-byte value raises an incomplete-data error (56 expected, 55
     * found), and a 57-byte value raises an overfull-buffer error.
     */
    protected SbtPublicKey doDecodePublicKey(UBytes value) throws CodecException {
        final int totalBytes = value.length();

        if (totalBytes == 56) {
            return new SbtPublicKey(value);
        }

        if (totalBytes < 56) {
            throw new IncompleteInputDataException(56, totalBytes);
        }
        else {
            throw new CodecException("overfull buffer - total bytes: " + totalBytes);
        }
    }
}
