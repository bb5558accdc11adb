/*
 * Converts user list sizes to and from a flat TLV array that has no outer TLV of its own. Each
 * list present in the model becomes one TLV, tagged 32 to 37 for RFID, BT, PIN, invitation,
 * fingerprint and account. The value of each TLV is the list's count, encoded by SbtUInt16Codec.
 * Decoding reads those tags in any order into a builder, ignores other tags and builds the info.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.common.SbtUInt16Codec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserListsInfo;

import java.util.ArrayList;
import java.util.List;

public class SbtUserListsInfoTlvCodec extends AbstractSimpleDataCodecSupport implements ISbtModelTlvArrCodec<SbtUserListsInfo> {

  /**
   * Encodes and decodes the count value for all six tags.
   */
  protected final ISimpleDataCodec<Integer> uint16Codec = new SbtUInt16Codec();

  @Override
  public SbtTlv[] encode(final SbtUserListsInfo model) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(model);

    // Absent lists produce no TLV; for example, a model with only RFID and PIN lists of sizes 3
    // and 7 gives [tag 32 with 3, tag 34 with 7].
    final List<SbtTlv> tlvs = new ArrayList<>();

    try {
      // User lists
      // - RFID user list
      if (model.hasRfidUserList()) {
        final SbtTlv tlv = doEncodeUserCount(32, model.getRfidUserListSize());
        tlvs.add(tlv);
      }

      // - BT user list
      if (model.hasBtUserList()) {
        final SbtTlv tlv = doEncodeUserCount(33, model.getBtUserListSize());
        tlvs.add(tlv);
      }

      // - PIN user list
      if (model.hasPinUserList()) {
        final SbtTlv tlv = doEncodeUserCount(34, model.getPinUserListSize());
        tlvs.add(tlv);
      }

      // - Invitation user list
      if (model.hasInvitationUserList()) {
        final SbtTlv tlv = doEncodeUserCount(35, model.getInvitationUserListSize());
        tlvs.add(tlv);
      }

      // - Fingerprint user list
      if (model.hasFingerprintUserList()) {
        final SbtTlv tlv = doEncodeUserCount(36, model.getFingerprintUserListSize());
        tlvs.add(tlv);
      }

      // - Account user list
      if (model.hasAccountUserList()) {
        final SbtTlv tlv = doEncodeUserCount(37, model.getAccountUserListSize());
        tlvs.add(tlv);
      }
    } catch (final RuntimeException ex) {
      throw new CodecException("internal encoding error", ex);
    }
    // With no lists present, an empty array is returned, never null.
    if (tlvs.isEmpty()) {
      return new SbtTlv[0];
    }
    return tlvs.toArray(new SbtTlv[tlvs.size()]);
  }

  /**
   * Shared by all six lists; only the tag says which list the count belongs to.
   */
  protected SbtTlv doEncodeUserCount(final int tag, final int userCount) throws CodecException {
    return new SbtTlv(tag, UBytes.createUnsafe(uint16Codec.encode(userCount)));
  }

  @Override
  public SbtUserListsInfo decode(final SbtTlv[] tlvs) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(tlvs);

    final SbtUserListsInfo.Builder builder = new SbtUserListsInfo.Builder();

    for (int i = 0; i < tlvs.length; ++i) {
      final SbtTlv tlv = tlvs[i];
      // A null element is reported with its index instead of failing later inside the switch.
      if (tlv == null) {
        throw new InvalidInputException("'null' elemement at index: " + i);
      }

      try {
        final UBytes value = tlv.getValue();
        // The order of cases in the switch does not matter. Each tag sets one list size, and a
        // repeated tag sets it again.
        switch (tlv.getTag()) {
          case 33:
            builder.setBtUserListSize(uint16Codec.decode(value));
            break;

          case 32:
            builder.setRfidUserListSize(uint16Codec.decode(value));
            break;

          case 34:
            builder.setPinUserListSize(uint16Codec.decode(value));
            break;

          case 35:
            builder.setInvitationUserListSize(uint16Codec.decode(value));
            break;

          case 36:
            builder.setFingerprintUserListSize(uint16Codec.decode(value));
            break;

          case 37:
            builder.setAccountUserListSize(uint16Codec.decode(value));
            break;

          default:
            // ignore unknown tags
            break;
        }
      } catch (CodecException | RuntimeException ex) {
        throw new InvalidInputException("failed to decode element"
            + ", tag: " + HexStringUtils.uint8ToHexString(tlv.getTag())
            + ", index: " + i,
            ex
        );
      }
    }
    // This is outside the try block, so any exception from build() reaches the caller unwrapped.
    return builder.build();
  }

}
