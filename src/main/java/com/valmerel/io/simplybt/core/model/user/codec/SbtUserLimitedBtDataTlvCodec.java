/*
 * Converts SbtUserLimitedBtData to and from a TLV with tag 17 whose value is an encoded TLV array.
 * Encoding always writes the user options as sub-TLV 3. It then writes the extra PIN as sub-TLV 5
 * and its options as sub-TLV 7, each only when the model has it, in that order. Decoding checks
 * for tag 17, feeds each known sub-TLV through the matching codec into a builder, skips all other
 * tags and builds the model.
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
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

import java.util.ArrayList;
import java.util.List;

public class SbtUserLimitedBtDataTlvCodec extends AbstractSimpleDataCodecSupport implements ISbtModelTlvCodec<SbtUserLimitedBtData> {

  protected final ISbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();
  /**
   * Each of these per-field codecs converts one model field to the raw value bytes of one sub-TLV
   * and back.
   */
  protected final ISimpleDataCodec<SbtUserExtraPin> extraPinCodec = new SbtUserExtraPinBcdCodec();
  protected final ISimpleDataCodec<SbtUserExtraPinOptions> extraPinOptionsCodec = new SbtUserExtraPinOptionsCodec();
  protected final ISimpleDataCodec<SbtUserOptions> optionsCodec = new SbtUserOptionsCodec();

  @Override
  public SbtTlv encode(final SbtUserLimitedBtData model) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(model);

    try {
      // encode TLV value
      final SbtTlv[] tlvs = doEncodeLimitedBtDataTlvValue(model);
      final UBytes tlvValue = UBytes.create(tlvArrayCodec.encode(tlvs));
      return new SbtTlv(17, tlvValue);

    } catch (final RuntimeException ex) {
      throw new CodecException("internal encoding error", ex);
    }
  }

  /**
   * Uses a list because the count varies from one TLV, with no extra PIN data, to three with both;
   * options plus an extra PIN gives tags [3, 5].
   */
  protected SbtTlv[] doEncodeLimitedBtDataTlvValue(final SbtUserLimitedBtData model) throws CodecException {
    final List<SbtTlv> tlvs = new ArrayList<>();

    {
      // user options
      final UBytes optionsData = UBytes.createUnsafe(optionsCodec.encode(model.getOptions()));
      tlvs.add(new SbtTlv(3, optionsData));
    }

    // extra PIN
    if (model.hasExtraPin()) {
      final UBytes extraPinData = UBytes.createUnsafe(extraPinCodec.encode(model.getExtraPin()));
      tlvs.add(new SbtTlv(5, extraPinData));
    }

    // extra PIN options
    if (model.hasExtraPinOptions()) {
      final UBytes extraPinOptionsData = UBytes.createUnsafe(extraPinOptionsCodec.encode(model.getExtraPinOptions()));
      tlvs.add(new SbtTlv(7, extraPinOptionsData));
    }
    return tlvs.toArray(new SbtTlv[tlvs.size()]);
  }

  @Override
  public boolean canDecode(final SbtTlv tlv) throws IllegalArgumentException {
    ArgUtils.assertNotNull(tlv);
    return 17 == tlv.getTag();
  }

  @Override
  public SbtUserLimitedBtData decode(final SbtTlv tlv) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(tlv);

    // Rejects any tag other than 17, matching canDecode.
    if (tlv.getTag() != 17) {
      throw new InvalidInputException("invalid tag: " + HexStringUtils.uint8ToHexString(tlv.getTag()));
    }

    final SbtUserLimitedBtData.Builder builder = new SbtUserLimitedBtData.Builder();
    try {
      doDecodeUserDataTlvValue(tlv.getValue(), builder);

      // An IllegalStateException from build(), like a CodecException from the value, is rethrown
      // as InvalidInputException.
      return builder.build();
    } catch (CodecException | IllegalStateException ex) {
      throw new InvalidInputException("invalid value - " + ex.getMessage(),  ex);
    }
  }

  /**
   * Sub-TLVs are accepted in any order, a repeated tag is passed to the builder again, and tags
   * other than 3, 5 and 7 are ignored.
   */
  protected void doDecodeUserDataTlvValue(final UBytes tlvValue, final SbtUserLimitedBtData.Builder builder) throws CodecException {
    // decode value TLVs
    final SbtTlv[] tlvs = tlvArrayCodec.decode(tlvValue);
    // process TLVs
    for (int i = 0; i < tlvs.length; ++i) {
      final SbtTlv t = tlvs[i];
      try {
        switch (t.getTag()) {
          // user options
          case 3: {
            final SbtUserOptions options = optionsCodec.decode(t.getValue());
            builder.setOptions(options);
          } break;

          // extra PIN
          case 5: {
            final SbtUserExtraPin extraPin = extraPinCodec.decode(t.getValue());
            builder.setExtraPin(extraPin);
          } break;

          // extra PIN options
          case 7: {
            final SbtUserExtraPinOptions extraPinOptions = extraPinOptionsCodec.decode(t.getValue());
            builder.setExtraPinOptions(extraPinOptions);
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
