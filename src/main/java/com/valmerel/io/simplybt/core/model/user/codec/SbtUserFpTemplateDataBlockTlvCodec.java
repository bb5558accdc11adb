/*
 * Converts a user's fingerprint template data block to and from a TLV with tag 26 whose value is
 * an encoded TLV array. Encoding writes sub-TLV 1 with the raw user UUID and sub-TLV 10 with the
 * fingerprint block. The nested SbtFpTemplateDataBlockTlvCodec turns that block into its own TLV
 * array, which is flattened to bytes here, so the data sits three levels deep. Decoding reverses
 * this and requires both sub-TLVs. Because only the UUID is stored, the user ID is rebuilt with
 * type FINGERPRINT.
 */
package com.valmerel.io.simplybt.core.model.user.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.codec.SbtFpTemplateDataBlockTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.user.SbtUserFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class SbtUserFpTemplateDataBlockTlvCodec extends AbstractSimpleDataCodecSupport implements ISbtModelTlvCodec<SbtUserFpTemplateDataBlock> {

  /**
   * Serves both encode and decode, turning TLV arrays into value bytes and back at both nesting
   * levels.
   */
  protected final ISbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();
  protected final ISbtModelTlvArrCodec<SbtFpTemplateDataBlock> fpTemplateDataBlockTlvCodec = new SbtFpTemplateDataBlockTlvCodec();

  @Override
  public SbtTlv encode(final SbtUserFpTemplateDataBlock model) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(model);

    try {
      // build value TLVs
      final SbtUserId userId = model.getUserId();
      final SbtTlv[] tlvs = new SbtTlv[] {
        // User ID UUID
        new SbtTlv(1, userId.getUuid().getData()),
        // Fingerprint template data block
        doEncodeFpTemplateDataBlock(model.getFpTemplateDataBlock()),
      };

      // encode TLV value
      final UBytes tlvValue = UBytes.create(tlvArrayCodec.encode(tlvs));
      return new SbtTlv(26, tlvValue);

    } catch (final RuntimeException ex) {
      throw new CodecException("internal encoding error", ex);
    }
  }

  /**
   * Encodes the block to a TLV array, serialises that array into one byte sequence and wraps it as
   * tag 10, one level below the user TLV.
   */
  protected SbtTlv doEncodeFpTemplateDataBlock(final SbtFpTemplateDataBlock fpTemplateDataBlock) throws CodecException {
    final SbtTlv[] fpTemplateDataBlockTlvs = fpTemplateDataBlockTlvCodec.encode(fpTemplateDataBlock);
    final UBytes fpTemplateDataBlockTlvsData = UBytes.createUnsafe(tlvArrayCodec.encode(fpTemplateDataBlockTlvs));
    return new SbtTlv(10, fpTemplateDataBlockTlvsData);
  }

  @Override
  public boolean canDecode(final SbtTlv tlv) throws IllegalArgumentException {
    ArgUtils.assertNotNull(tlv);
    return 26 == tlv.getTag();
  }

  @Override
  public SbtUserFpTemplateDataBlock decode(final SbtTlv tlv) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(tlv);
    // A TLV with any other tag is rejected with InvalidInputException, whereas canDecode just
    // answers false.
    if (tlv.getTag() != 26) {
      throw new InvalidInputException("unsupported tag: " + HexStringUtils.uint8ToHexString(tlv.getTag()));
    }

    SbtUserFpTemplateDataBlock tlvValue = null;
    try {
      tlvValue = doDecodeTlvValue(tlv.getValue());
    } catch (CodecException | IllegalStateException ex) {
      throw new InvalidInputException("invalid value - " + ex.getMessage(),  ex);
    }
    return tlvValue;
  }

  protected SbtUserFpTemplateDataBlock doDecodeTlvValue(final UBytes tlvValue) throws CodecException {
    // decode value TLVs
    final SbtTlv[] tlvs = tlvArrayCodec.decode(tlvValue);
    // process TLVs
    SbtUserUuid uuid = null;
    SbtFpTemplateDataBlock fpTemplateDataBlock = null;

    // Elements are handled in array order; tags other than 1 and 10 are skipped, and if a tag
    // repeats, the later element replaces the earlier value.
    for (int i = 0; i < tlvs.length; ++i) {
      final SbtTlv t = tlvs[i];
      try {
        switch (t.getTag()) {
          // User ID UUID
          case 1: {
            uuid = new SbtUserUuid(t.getValue());
          } break;

          // Fingerprint template data block
          case 10: {
            // The value of tag 10 is itself a TLV array, the inverse of
            // doEncodeFpTemplateDataBlock.
            final SbtTlv[] fpTemplateDataBlockTlvs = tlvArrayCodec.decode(t.getValue());
            fpTemplateDataBlock = fpTemplateDataBlockTlvCodec.decode(fpTemplateDataBlockTlvs);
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

    // Both sub-TLVs are mandatory. They are checked after the loop, so their order in the array
    // does not matter.
    if (uuid == null) {
      throw new InvalidInputException("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString(1));
    }
    if (fpTemplateDataBlock == null) {
      throw new InvalidInputException("mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString(10));
    }

    // The type is fixed to FINGERPRINT because the wire form carries only the UUID.
    final SbtUserId userId = new SbtUserId.Builder()
        .setType(SbtUserType.FINGERPRINT)
        .setUuid(uuid)
        .build();

    return new SbtUserFpTemplateDataBlock(userId, fpTemplateDataBlock);
  }

}
