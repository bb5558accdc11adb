/*
 * Converts a user ID to and from a TLV whose tag carries the user type and whose value is an
 * encoded TLV array holding the UUID and an optional sub-type. Encoding maps the type's numeric
 * value, 0 to 5, to the same tag. It then writes sub-TLV 0 for the sub-type, when present, ahead
 * of sub-TLV 1 for the UUID. Decoding maps the tag back to RFID, BLUETOOTH, PIN, INVITATION,
 * FINGERPRINT or ACCOUNT, fills a builder from the sub-TLVs and builds the ID. canDecode reuses
 * the same tag mapping, so both accept the same tags.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class SbtUserIdTlvCodec extends AbstractSimpleDataCodecSupport implements ISbtModelTlvCodec<SbtUserId> {

  protected final ISbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();
  /**
   * Converts the sub-type to and from the value bytes of sub-TLV 0.
   */
  protected final ISimpleDataCodec<SbtUserSubType> subTypeCodec = new SbtUserSubTypeCodec();

  @Override
  public SbtTlv encode(final SbtUserId model) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(model);

    try {
      // build tag
      final int tag = doEncodeUserIdTlvTag(model.getType());

      // build value TLVs
      final SbtTlv[] tlvs = doEncodeUserIdTlvValue(model);

      // encode TLV value
      final UBytes tlvValue = UBytes.create(tlvArrayCodec.encode(tlvs));
      return new SbtTlv(tag, tlvValue);

    } catch (final RuntimeException ex) {
      throw new CodecException("internal encoding error", ex);
    }
  }

  /**
   * Maps the values 0 through 5 to the same tags, so a type whose value is 4 gives tag 4. Any
   * other value is rejected, so no tag outside the decoder's range is ever written.
   */
  protected int doEncodeUserIdTlvTag(final SbtUserType userType) throws InvalidInputException {
    int tag;
    switch (userType.getValue()) {
      case 0:
        tag = 0;
        break;

      case 1:
        tag = 1;
        break;

      case 2:
        tag = 2;
        break;

      case 3:
        tag = 3;
        break;

      case 4:
        tag = 4;
        break;

      case 5:
        tag = 5;
        break;

      default:
        throw new InvalidInputException("unsupported user ID type: " + userType);
    }
    return tag;
  }

  /**
   * Builds [UUID] when there is no sub-type and [sub-type, UUID] when there is one.
   */
  protected SbtTlv[] doEncodeUserIdTlvValue(final SbtUserId model) throws CodecException {
    final SbtTlv[] tlvs;
    final SbtTlv uuidTlv = new SbtTlv(1, model.getUuid().getData());
    if (model.hasSubType()) {
      final SbtUserSubType subType = model.getSubType();
      final UBytes subTypeData = UBytes.createUnsafe(subTypeCodec.encode(subType));
      final SbtTlv subTypeTlv = new SbtTlv(0, subTypeData);
      tlvs = new SbtTlv[] {
          subTypeTlv,
          uuidTlv,
      };
    } else {
      tlvs = new SbtTlv[] {
          uuidTlv,
      };
    }
    return tlvs;
  }

  @Override
  public SbtUserId decode(final SbtTlv tlv) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(tlv);

    // This runs before the try block, so an unknown tag surfaces as the InvalidInputException from
    // doDecodeUserIdTlvTag itself, without the "invalid value" prefix.
    final SbtUserType userType = doDecodeUserIdTlvTag(tlv.getTag());
    final SbtUserId.Builder builder = new SbtUserId.Builder();
    builder.setType(userType);

    try {
      doDecodeUserIdTlvValue(tlv.getValue(), builder);

      // An IllegalStateException from build() is reported below as an invalid value, like a
      // CodecException from the sub-TLVs.
      return builder.build();
    } catch (CodecException | IllegalStateException ex) {
      throw new InvalidInputException("invalid value - " + ex.getMessage(),  ex);
    }
  }

  @Override
  public boolean canDecode(final SbtTlv tlv) throws IllegalArgumentException {
    ArgUtils.assertNotNull(tlv);

    // Returns true only when the tag maps to a known user type. The value bytes are not examined,
    // so decode can still fail on a TLV this accepts.
    boolean yes = true;
    try {
      doDecodeUserIdTlvTag(tlv.getTag());
    } catch (InvalidInputException ex) {
      // ignored as it is used to verify if TLV can be decoded
      yes = false;
    }
    return yes;
  }

  /**
   * Inverse of doEncodeUserIdTlvTag; both switches must list the same tags, or encoded IDs would
   * not decode.
   */
  protected SbtUserType doDecodeUserIdTlvTag(final int tag) throws InvalidInputException {
    SbtUserType userType;
    switch (tag) {
      case 0:
        userType = SbtUserType.RFID;
        break;

      case 1:
        userType = SbtUserType.BLUETOOTH;
        break;

      case 2:
        userType = SbtUserType.PIN;
        break;

      case 3:
        userType = SbtUserType.INVITATION;
        break;

      case 4:
        userType = SbtUserType.FINGERPRINT;
        break;

      case 5:
        userType = SbtUserType.ACCOUNT;
        break;

      default:
        throw new InvalidInputException("unsupported tag: " + HexStringUtils.uint8ToHexString(tag));
    }
    return userType;
  }

  /**
   * Sub-TLVs may come in any order; tags other than 0 and 1 are skipped, and a repeated tag is
   * passed to the builder again.
   */
  protected void doDecodeUserIdTlvValue(final UBytes tlvValue, final SbtUserId.Builder builder) throws CodecException {
    // decode value TLVs
    final SbtTlv[] tlvs = tlvArrayCodec.decode(tlvValue);
    // process TLVs
    for (int i = 0; i < tlvs.length; ++i) {
      final SbtTlv t = tlvs[i];
      try {
        switch (t.getTag()) {
          // user sub type
          case 0: {
            final SbtUserSubType subType = subTypeCodec.decode(t.getValue());
            builder.setSubType(subType);
          } break;

          // user UUID
          case 1: {
            final SbtUserUuid uuid = new SbtUserUuid(t.getValue());
            builder.setUuid(uuid);
          } break;

          default:
            // ignore unknown tags
            break;
        }
      } catch (CodecException | RuntimeException ex) {
        throw new InvalidInputException("failed to decode element"
            + ", tag: " + HexStringUtils.uint8ToHexString(t.getTag())
            + ", index: " + i,
            ex
        );
      }
    }
  }

}
