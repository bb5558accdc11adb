/*
 * Decodes and encodes a parameter entry, a key plus a typed value, as a config TLV with three
 * sub-TLVs: key (tag 1), length (tag 4) and raw value (tag 5). The value bytes are read and
 * written by a typed-value codec chosen from the provider. On decode the parameter type comes from
 * the outer tag; on encode it comes from the entry's value. Decoding accepts the sub-TLVs in any
 * order, skips unknown tags and keeps the last occurrence of a repeated tag. It then requires all
 * three and checks the declared length against the actual value size.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodecProvider;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.DefaultSbtCfgParamTypedValueCodecProvider;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;

public class SbtCfgParamEntryTlvCodec extends AbstractSbtCfgTlvCodec<SbtCfgParamEntry>
    implements ISbtModelTlvCodec<SbtCfgParamEntry> {

  // Members
  protected final ISbtModelTlvCodec<Integer> paramLengthTlvCodec = new SbtCfgParamLengthTlvCodec();
  /**
   * Supplies the typed-value codec for a parameter type, used both to decode tag 5 and to encode
   * the entry's value.
   */
  protected final ISbtCfgParamTypedValueCodecProvider paramValueCodecProvider;

  // Constructors
  public SbtCfgParamEntryTlvCodec(ISbtCfgParamTypedValueCodecProvider paramValueCodecProvider)
      throws IllegalArgumentException {
    // A null provider is rejected here, so both codec paths can rely on the field.
    ArgUtils.assertNotNull(paramValueCodecProvider);
    this.paramValueCodecProvider = paramValueCodecProvider;
  }

  public SbtCfgParamEntryTlvCodec() {
    // Uses the default provider when no custom value codecs are needed.
    this(new DefaultSbtCfgParamTypedValueCodecProvider());
  }

  /*********************************************************************************************
   * decoder section
   *********************************************************************************************/

  @Override
  protected SbtCfgParamEntry doDecode(SbtCfgParamType paramType, SbtTlv[] subTlvs)
      throws CodecException {

    // Fetched once before the loop, because the outer tag fixes the parameter type for every value
    // sub-TLV.
    ISbtCfgParamTypedValueCodec paramValueCodec =
        paramValueCodecProvider.getTypedValueCodec(paramType);

    // parse sub TLVs
    SbtCfgParamKey paramKey = null;
    Integer paramLength = null;
    UBytes paramValue = null;
    SbtCfgParamTypedValue typedValue = null;
    for (int i = 0; i < subTlvs.length; ++i) {
      SbtTlv subTlv = subTlvs[i];
      try {
        switch (subTlv.getTag()) {
          // Tags not matched by any case fall through the switch and are ignored.
          case SbtCfgParamKeyTlvCodec.TAG_ID:
            paramKey = paramKeyTlvCodec.decode(subTlv);
            break;
          // The length sub-TLV holds the byte count the value sub-TLV is expected to have.
          case 4: // length
            paramLength = paramLengthTlvCodec.decode(subTlv);
            break;
          case 5: // value
            paramValue = subTlv.getValue();
            // The raw bytes are kept alongside the typed value so their length can be checked
            // after the loop.
            typedValue = paramValueCodec.decode(paramValue);
            break;
        }
      } catch (CodecException | RuntimeException e) {
        // Reports which sub-TLV failed, e.g. a bad value as the third element gives tag 0x05 and
        // index 2.
        throw new InvalidInputException("failed to decode element, tag: "
            + HexStringUtils.uint8ToHexString(subTlv.getTag()) + ", index: " + i, e);
      }
    }

    // check mandatory sub TLVs
    if (paramKey == null) {
      throw new InvalidInputException(
          "mandatory sub-TLV missing: " + HexStringUtils.uint8ToHexString(SbtCfgParamKeyTlvCodec.TAG_ID));
    }
    if (paramLength == null) {
      throw new InvalidInputException("mandatory sub-TLV missing: "
          + HexStringUtils.uint8ToHexString(4));
    }
    if (paramValue == null) {
      throw new InvalidInputException("mandatory sub-TLV missing: "
          + HexStringUtils.uint8ToHexString(5));
    }

    // check param length
    if (paramLength != paramValue.length()) {
      // Example: a length sub-TLV of 4 with a 2-byte value sub-TLV is rejected with "exp: 4, got:
      // 2".
      throw new InvalidInputException(
          "length mismatch - exp: " + paramLength + ", got: " + paramValue.length());
    }

    // The length is used only for validation; only the key and the decoded typed value are kept.
    return new SbtCfgParamEntry(paramKey, typedValue);
  }

  /*********************************************************************************************
   * encoder section
   *********************************************************************************************/

  @Override
  protected SbtCfgParamType doGetParamType(SbtCfgParamEntry model) {
    // The outer tag is therefore derived from the value's type, which must match the codec chosen
    // below.
    return model.getValue().getType();
  }

  @Override
  protected SbtTlv[] doEncodeSubElements(SbtCfgParamEntry model) throws CodecException {
    SbtTlv keyTlv = paramKeyTlvCodec.encode(model.getKey());

    SbtCfgParamTypedValue typedValue = model.getValue();
    ISbtCfgParamTypedValueCodec typedValueCodec =
        paramValueCodecProvider.getTypedValueCodec(typedValue.getType());
    // The length sub-TLV is computed from these encoded bytes, so a re-decode always passes the
    // length check.
    byte[] rawValue = typedValueCodec.encode(typedValue);

    // Emitted in the order key, length, value; decode accepts any order.
    return new SbtTlv[] {keyTlv, paramLengthTlvCodec.encode(rawValue.length),
        new SbtTlv(5, UBytes.createUnsafe(rawValue))};
  }
}
