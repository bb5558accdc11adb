/*
 * Maps configuration-parameter models to and from a TLV whose tag identifies the parameter type
 * and whose value is a concatenated array of sub-TLVs. Decoding first resolves the outer tag to a
 * parameter type through the shared tag lookup. It then splits the value into sub-TLVs with the
 * array codec and passes both to the subclass's doDecode. Encoding runs the other way: the
 * subclass supplies the type and the sub-TLVs, the type becomes the tag, and the sub-TLVs are
 * joined back into one value.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

public abstract class AbstractSbtCfgTlvCodec<T> implements ISbtModelTlvCodec<T> {

  // Members
  protected final ISbtTlvArrayCodec tlvArrayCodec = new SbtTlvArrayCodec();
  protected final ISbtModelTlvCodec<SbtCfgParamKey> paramKeyTlvCodec = new SbtCfgParamKeyTlvCodec();

  /*********************************************************************************************
   * decoder section
   *********************************************************************************************/

  @Override
  public T decode(SbtTlv sbtTlv) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(sbtTlv);
    // The tag is resolved outside the try, so an unsupported tag is reported by
    // doDecodeParamType's own exception instead of being rewrapped as an invalid value.
    SbtCfgParamType paramType = doDecodeParamType(sbtTlv.getTag());
    try {
      SbtTlv[] subTlvs = tlvArrayCodec.decode(sbtTlv.getValue());
      return doDecode(paramType, subTlvs);
    } catch (CodecException | RuntimeException e) {
      // Failures from splitting the value and from subclass decoding, including runtime
      // exceptions, all become InvalidInputException with the cause's message appended.
      throw new InvalidInputException("invalid value - " + e.getMessage(), e);
    }
  }

  protected SbtCfgParamType doDecodeParamType(int tagId) throws CodecException {
    try {
      SbtCfgParamTypeTlvTagCodecUtils tagCodecUtils = SbtCfgParamTypeTlvTagCodecUtils.getInstance();
      SbtCfgParamType paramType = tagCodecUtils.convertTagIdToType(tagId);
      if (paramType == null) {
        throw new InvalidInputException("unsupported tag ID: " + tagId);
      }
      return paramType;
    } catch (RuntimeException e) {
      // Only unexpected runtime failures of the lookup land here; an unknown tag is signalled by
      // the null check above.
      throw new CodecException("internal decoding error", e);
    }
  }

  @Override
  public boolean canDecode(SbtTlv sbtTlv) throws IllegalArgumentException {
    ArgUtils.assertNotNull(sbtTlv);
    // Uses the same lookup as doDecodeParamType, so this is true exactly when decode would get
    // past the tag step.
    return SbtCfgParamTypeTlvTagCodecUtils.getInstance().convertTagIdToType(sbtTlv.getTag()) != null;
  }

  /**
   * Receives the sub-TLVs in wire order, already split from the outer value; paramType is never
   * null here.
   */
  protected abstract T doDecode(SbtCfgParamType paramType, SbtTlv[] subTlvs) throws CodecException;

  /*********************************************************************************************
   * encoder section
   *********************************************************************************************/

  @Override
  public SbtTlv encode(T model) throws IllegalArgumentException, CodecException {
    ArgUtils.assertNotNull(model);
    try {
      SbtCfgParamType paramType = doGetParamType(model);
      int tagId = doEncodeParamType(paramType);
      SbtTlv[] subTlvs = doEncodeSubElements(model);
      // The encoded sub-TLVs are laid end to end, which is the form tlvArrayCodec.decode splits
      // again on the decode path.
      UBytes modelValue = UBytes.create(tlvArrayCodec.encode(subTlvs));
      return new SbtTlv(tagId, modelValue);
    } catch (RuntimeException e) {
      // Only runtime exceptions are wrapped; CodecException from the subclass or from the tag
      // lookup propagates unchanged.
      throw new CodecException("internal encoding error", e);
    }
  }

  protected abstract SbtCfgParamType doGetParamType(T model);

  protected abstract SbtTlv[] doEncodeSubElements(T model) throws CodecException;

  /**
   * Reverse of convertTagIdToType; a null result means the type has no tag assigned.
   */
  protected int doEncodeParamType(SbtCfgParamType type) throws InvalidInputException {
    SbtCfgParamTypeTlvTagCodecUtils tagCodecUtils = SbtCfgParamTypeTlvTagCodecUtils.getInstance();
    Integer tagId = tagCodecUtils.convertTypeToTagId(type);
    if (tagId == null) {
      throw new InvalidInputException("unsupported param type: " + type);
    }
    return tagId;
  }
}
