/*
 * Decodes and encodes full parameter metadata: key, group, flags, current value, and an optional
 * value range, step and picker list. Each item is a sub-TLV inside a config TLV. The current
 * value, range bounds, step and every picker are read and written with one typed-value codec,
 * selected by the parameter type. Decoding collects the sub-TLVs in any order, checks that the
 * length and current value are present and agree, and then assembles the optional range and
 * pickers. The builder makes the final completeness check. Encoding emits the fixed fields first
 * and then only the optional parts the model has.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamGroup;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamPickerValues;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamValueRange;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.ISbtCfgParamTypedValueCodecProvider;
import com.valmerel.io.simplybt.core.model.cfg.codec.value.impl.DefaultSbtCfgParamTypedValueCodecProvider;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the key codec and the tag-to-type handling of the base class.
 */
public class SbtCfgParamInfoTlvCodec extends AbstractSbtCfgTlvCodec<SbtCfgParamInfo> {

  // Members
  protected final ISbtModelTlvCodec<SbtCfgParamGroup> paramGroupTlvCodec =
      new SbtCfgParamGroupTlvCodec();
  /**
   * Each fixed sub-TLV has its own small codec; the length and picker amount both decode to
   * Integer.
   */
  protected final ISbtModelTlvCodec<SbtCfgParamFlags> paramFlagsTlvCodec =
      new SbtCfgParamFlagsTlvCodec();
  protected final ISbtModelTlvCodec<Integer> paramLengthTlvCodec = new SbtCfgParamLengthTlvCodec();
  protected final ISbtModelTlvCodec<Integer> paramPickersAmountTlvCodec =
      new SbtCfgParamPickersAmountTlvCodec();
  /**
   * Supplies the one typed-value codec used for the current value, range bounds, step and pickers
   * alike.
   */
  protected final ISbtCfgParamTypedValueCodecProvider paramValueCodecProvider;

  // Constructors
  public SbtCfgParamInfoTlvCodec(ISbtCfgParamTypedValueCodecProvider paramValueCodecProvider)
      throws IllegalArgumentException {
    super();
    ArgUtils.assertNotNull(paramValueCodecProvider);
    this.paramValueCodecProvider = paramValueCodecProvider;
  }

  public SbtCfgParamInfoTlvCodec() {
    this(new DefaultSbtCfgParamTypedValueCodecProvider());
  }

  /*********************************************************************************************
   * decoder section
   *********************************************************************************************/

  @Override
  protected SbtCfgParamInfo doDecode(SbtCfgParamType paramType, SbtTlv[] subTlvs)
      throws CodecException {

    // A single codec for all value-like sub-TLVs means the bounds, step and pickers are decoded as
    // the same type as the current value.
    ISbtCfgParamTypedValueCodec paramValueCodec =
        paramValueCodecProvider.getTypedValueCodec(paramType);

    // parse TLVs
    SbtCfgParamInfo.Builder builder = new SbtCfgParamInfo.Builder();
    Integer paramLength = null;
    UBytes paramValue = null;
    SbtCfgParamTypedValue valueRangeMin = null;
    SbtCfgParamTypedValue valueRangeMax = null;
    Integer pickersAmount = null;
    UBytes pickersValues = null;
    // Later duplicates of a tag overwrite earlier ones, and unknown tags are skipped.
    for (int i = 0; i < subTlvs.length; ++i) {
      SbtTlv paramTlv = subTlvs[i];
      try {
        switch (paramTlv.getTag()) {
          case SbtCfgParamKeyTlvCodec.TAG_ID:
            builder.setKey(paramKeyTlvCodec.decode(paramTlv));
            break;
          case SbtCfgParamGroupTlvCodec.TAG_ID:
            builder.setGroup(paramGroupTlvCodec.decode(paramTlv));
            break;
          case SbtCfgParamFlagsTlvCodec.TAG_ID:
            builder.setFlags(paramFlagsTlvCodec.decode(paramTlv));
            break;
          case 4: // length
            paramLength = paramLengthTlvCodec.decode(paramTlv);
            break;
          case 5: // current value
            paramValue = paramTlv.getValue();
            // The raw bytes are kept in paramValue for the length check, and their length also
            // sets the picker element size.
            builder.setCurrentValue(paramValueCodec.decode(paramValue));
            break;
          case 6: // range min
            // The range bounds are held until all sub-TLVs are read, because the range is built
            // from both bounds together.
            valueRangeMin = paramValueCodec.decode(paramTlv.getValue());
            break;
          case 7: // range max
            valueRangeMax = paramValueCodec.decode(paramTlv.getValue());
            break;
          case 8: // step
            builder.setStepValue(paramValueCodec.decode(paramTlv.getValue()));
            break;
          case 9: // picker values amount
            pickersAmount = paramPickersAmountTlvCodec.decode(paramTlv);
            break;
          case 10: // picker values
            // The picker bytes are split only after the loop, since splitting needs the amount and
            // the value length, which may arrive later.
            pickersValues = paramTlv.getValue();
            break;
        }
      } catch (CodecException | RuntimeException e) {
        // Reports the failing sub-TLV's tag in hex and its index in the sub-TLV array.
        throw new InvalidInputException("failed to decode element, tag: "
            + HexStringUtils.uint8ToHexString(paramTlv.getTag()) + ", index: " + i, e);
      }
    }

    // validate value pair
    if (paramLength == null) {
      // The length and current value are checked here, ahead of build, because the picker decoding
      // below depends on paramLength.
      throw new InvalidInputException("incomplete param TLV - missing sub-TLV: "
          + HexStringUtils.uint8ToHexString(4));
    }
    if (paramValue == null) {
      throw new InvalidInputException("incomplete param TLV - missing sub-TLV: "
          + HexStringUtils.uint8ToHexString(5));
    }
    if (paramLength != paramValue.length()) {
      // Example: a length of 2 with a 4-byte current value is rejected as "exp: 2, got: 4".
      throw new InvalidInputException(
          "length mismatch - exp: " + paramLength + ", got: " + paramValue.length());
    }

    // parse value range
    if (valueRangeMin != null || valueRangeMax != null) {
      // A single present bound is passed with null for the other; any IllegalArgumentException
      // from the range constructor becomes an input error.
      try {
        builder.setValueRange(new SbtCfgParamValueRange(valueRangeMin, valueRangeMax));
      } catch (IllegalArgumentException e) {
        throw new InvalidInputException("invalid value range sub-TLV", e);
      }
    }

    // parse picker values
    if (pickersAmount != null || pickersValues != null) {
      // Entered when either picker tag is present, so a lone amount or lone values tag reaches the
      // null checks in doDecoderPickerValues and fails there.
      try {
        builder.setPickerValues(
            doDecoderPickerValues(pickersAmount, pickersValues, paramLength, paramValueCodec));
      } catch (CodecException | RuntimeException e) {
        throw new InvalidInputException("invalid picker sub-TLV", e);
      }
    }

    try {
      // Any IllegalStateException from build is reported as an incomplete param TLV, with its
      // message kept.
      return builder.build();
    } catch (IllegalStateException e) {
      throw new InvalidInputException("incomplete param TLV: " + e.getMessage(), e);
    }
  }

  /**
   * Splits pickersBytes into pickersAmount fixed-size slices of valueLength bytes and decodes each
   * slice with valueCodec. Example: an amount of 3 with a value length of 2 reads 6 bytes; given 8
   * bytes, 2 are left over and the call fails.
   */
  protected SbtCfgParamPickerValues doDecoderPickerValues(Integer pickersAmount, UBytes pickersBytes,
      int valueLength, ISbtCfgParamTypedValueCodec valueCodec)
      throws IllegalArgumentException, CodecException {

    ArgUtils.assertNotNull(pickersAmount);
    ArgUtils.assertNotNull(pickersBytes);
    ArgUtils.assertNotNull(valueCodec);

    // An amount of 0 gives an empty array, which is valid as long as pickersBytes is also empty.
    SbtCfgParamTypedValue[] paramValues = new SbtCfgParamTypedValue[pickersAmount];

    IByteArrDecoder decoder = new DefaultByteArrDecoder(pickersBytes);
    for (int i = 0; i < pickersAmount; ++i) {
      UBytes byteArr = decoder.readUBytes(valueLength);
      SbtCfgParamTypedValue typedValue = valueCodec.decode(byteArr);
      paramValues[i] = typedValue;
    }

    // Trailing bytes are rejected, so the amount and the buffer size must agree exactly.
    if (decoder.getRemaining() > 0) {
      throw new InvalidInputException(
          "overful picker value buffer: " + decoder.getRemaining());
    }

    // The picker list is tagged with the codec's supported type, which is the parameter type it
    // was selected for.
    return new SbtCfgParamPickerValues(valueCodec.getSupportedParamType(), paramValues);
  }

  /*********************************************************************************************
   * encoder section
   *********************************************************************************************/

  @Override
  protected SbtCfgParamType doGetParamType(SbtCfgParamInfo model) {
    // The outer tag follows the current value's type, and the same codec is then used for every
    // value field.
    return model.getCurrentValue().getType();
  }

  @Override
  protected SbtTlv[] doEncodeSubElements(SbtCfgParamInfo model) throws CodecException {

    // create TLVs
    List<SbtTlv> tlvs = new ArrayList<>();
    // The key, group and flags sub-TLVs are always emitted, whether or not the model's optional
    // parts are present.
    tlvs.add(paramKeyTlvCodec.encode(model.getKey()));
    tlvs.add(paramGroupTlvCodec.encode(model.getGroup()));
    tlvs.add(paramFlagsTlvCodec.encode(model.getFlags()));

    SbtCfgParamTypedValue typedValue = model.getCurrentValue();
    ISbtCfgParamTypedValueCodec valueCodec =
        paramValueCodecProvider.getTypedValueCodec(typedValue.getType());
    // Encoded before the length sub-TLV so the length can be taken from the actual encoded bytes.
    SbtTlv paramTlv = doTlvEncodeTypedValue(5, typedValue, valueCodec);

    // Deriving the length from the encoded value keeps it consistent with the decode-side length
    // check.
    tlvs.add(paramLengthTlvCodec.encode(paramTlv.getValue().length())); // length
    tlvs.add(paramTlv); // value

    if (model.hasValueRange()) {
      SbtCfgParamValueRange valueRange = model.getValueRange();
      // Both bounds are written whenever a range exists, each under its own tag, 6 and 7.
      tlvs.add(doTlvEncodeTypedValue(6, valueRange.getMinValue(), valueCodec));
      tlvs.add(doTlvEncodeTypedValue(7, valueRange.getMaxValue(), valueCodec));
    }

    if (model.hasStepValue()) {
      tlvs.add(doTlvEncodeTypedValue(8, model.getStepValue(), valueCodec));
    }

    if (model.hasPickerValues()) {
      SbtCfgParamPickerValues pickerValues = model.getPickerValues();
      SbtCfgParamTypedValue[] paramValues = pickerValues.getValues();
      // The amount counts entries, not bytes; decoding multiplies it by the current value's
      // length.
      tlvs.add(paramPickersAmountTlvCodec.encode(paramValues.length));

      // With zero pickers, an amount of 0 and an empty tag-10 value are still written, which
      // decodes back to an empty list.
      UBytes paramValuesBytes = UBytes.EMPTY;
      if (paramValues.length > 0) {
        // The initial capacity assumes each picker encodes to the current value's byte length,
        // e.g. 4 pickers of 2 bytes give 8.
        int bytesCap = paramValues.length * paramTlv.getValue().length();
        IByteArrEncoder encoder = new DefaultByteArrEncoder(bytesCap);
        for (SbtCfgParamTypedValue paramValue : paramValues) {
          encoder.addByteArr(valueCodec.encode(paramValue));
        }
        paramValuesBytes = encoder.getUBytesArr();
      }
      // Pickers are concatenated without separators; decoding relies on all of them having the
      // current value's length.
      tlvs.add(new SbtTlv(10, paramValuesBytes));
    }

    // The list order is the wire order: key, group, flags, length, value, then range, step and
    // pickers when present.
    return tlvs.toArray(new SbtTlv[tlvs.size()]);
  }

  /*********************************************************************************************
   * helper section
   *********************************************************************************************/

  protected SbtTlv doTlvEncodeTypedValue(int tagId, SbtCfgParamTypedValue typedValue,
      ISbtCfgParamTypedValueCodec valueCodec) throws CodecException {
    // The encoded bytes are wrapped directly as the TLV value.
    byte[] rawValue = valueCodec.encode(typedValue);
    return new SbtTlv(tagId, UBytes.createUnsafe(rawValue));
  }
}
