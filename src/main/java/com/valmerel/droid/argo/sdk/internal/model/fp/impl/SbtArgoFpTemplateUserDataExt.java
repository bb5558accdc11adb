/*
 * Presents Sbt extended fingerprint template data, which carries raw template bytes as well as
 * quality, as ArgoFpTemplateUserDataExt, and can reduce it to the plain user-data form. The
 * details array is read once at construction. Every index-based getter, including the byte and hex
 * accessors, works on that array after a range check. The nested Builder collects the template
 * type and templates at index 0 or 1, mapping each index to a fixed Sbt template id. It builds
 * only once the type is set and no template sits at index 1 without one at index 0.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelA2FEnumMapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDetails;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateType;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;

/** @see ArgoFpTemplateUserDataExt */
class SbtArgoFpTemplateUserDataExt
    extends AbstractArgoModelForeignEntityWrapper<SbtFpTemplateUserDataExt>
    implements ArgoFpTemplateUserDataExt {
  private final ArgoFpTemplateType templateType;
  private final SbtFpTemplateDetails[] sbtDetailsArr;

  //****************************************************************************
  //***** Construction
  //****************************************************************************

  SbtArgoFpTemplateUserDataExt(SbtFpTemplateUserDataExt sbtValue, ArgoFpTemplateType templateType) {
    super(sbtValue);
    ArgUtils.assertNotNull(templateType);
    this.templateType = templateType;
    // Cached so that the count and every index check below refer to the same array.
    this.sbtDetailsArr = sbtValue.getDetailsArr();
  }

  //****************************************************************************
  //***** ArgoFpTemplateUserDataExt implementation
  //****************************************************************************

  @Override
  public ArgoFpTemplateType getTemplateType() {
    return templateType;
  }

  @Override
  public int getTemplateCount() {
    return sbtDetailsArr.length;
  }

  @Override
  public int getTemplateQuality(int index) throws IllegalArgumentException {
    ArgUtils.assertInRange(index, 0, sbtDetailsArr.length - 1);
    return sbtDetailsArr[index].getQuality().getValue();
  }

  @Override
  public int getTemplateDataSize(int index) throws IllegalArgumentException {
    ArgUtils.assertInRange(index, 0, sbtDetailsArr.length - 1);
    // The size is the length of the template's byte data, not a separately stored size value.
    return sbtDetailsArr[index].getData().length();
  }

  @Override
  public byte[] getTemplateData(int index) throws IllegalArgumentException {
    ArgUtils.assertInRange(index, 0, sbtDetailsArr.length - 1);
    // Returns the template bytes as produced by the Sbt data's toArray.
    return sbtDetailsArr[index].getData().toArray();
  }

  @Override
  public String getTemplateDataAsHexString(int index) throws IllegalArgumentException {
    // Goes through getTemplateData, so the same index check applies before the bytes are
    // hex-encoded.
    return HexStringUtils.ubyteArrToSimpleHexString(getTemplateData(index));
  }

  @Override
  public ArgoFpTemplateUserData toFpTemplateUserData() {
    // Reuses the wrapped object's Sbt template type and converts each details entry to its info
    // form, so the result lists the same templates in the same order.
    final SbtFpTemplateUserData.Builder builder =
        new SbtFpTemplateUserData.Builder().setTemplateType(wrappedEntity.getTemplateType());
    for (SbtFpTemplateDetails details : sbtDetailsArr) {
      builder.addInfo(details.toInfo());
    }
    // The Argo type is carried over unchanged instead of being mapped again from the Sbt type.
    return new SbtArgoFpTemplateUserData(builder.build(), templateType);
  }

  //****************************************************************************
  //***** ArgoFpTemplateUserDataExt.Builder implementation
  //****************************************************************************

  static class Builder implements ArgoFpTemplateUserDataExt.Builder {
    /**
     * Position in this array is the Argo template index: 0 selects TEMPLATE_1 and 1 selects
     * TEMPLATE_2. This also fixes the highest accepted index at 1.
     */
    private static final SbtFpTemplateId[] templateIdx2IdMap = {
      SbtFpTemplateId.TEMPLATE_1,
      SbtFpTemplateId.TEMPLATE_2,
    };
    /**
     * Records which indices have received data; build uses these flags to enforce the ordering
     * rule.
     */
    private final boolean[] templateDataFlags = new boolean[templateIdx2IdMap.length];
    private final SbtFpTemplateUserDataExt.Builder sbtBuilder =
        new SbtFpTemplateUserDataExt.Builder();
    private final IArgoModelA2FEnumMapper<SbtFpTemplateType, ArgoFpTemplateType> templateTypeMapper;

    /**
     * Stays null until setTemplateType succeeds, and build checks for this.
     */
    private ArgoFpTemplateType templateType = null;

    Builder(IArgoModelA2FEnumMapper<SbtFpTemplateType, ArgoFpTemplateType> templateTypeMapper)
        throws IllegalArgumentException {
      ArgUtils.assertNotNull(templateTypeMapper);
      this.templateTypeMapper = templateTypeMapper;
    }

    @Override
    public ArgoFpTemplateUserDataExt.Builder setTemplateType(ArgoFpTemplateType templateType)
        throws IllegalArgumentException {
      ArgUtils.assertNotNull(templateType);

      // UNKNOWN, or any other Argo type with no Sbt pair, maps to null. It is rejected here before
      // either field is changed.
      final SbtFpTemplateType sbtTemplateType = templateTypeMapper.getForeignEntity(templateType);
      if (sbtTemplateType == null) {
        throw new IllegalArgumentException("unsupported value: " + templateType);
      }

      this.templateType = templateType;
      this.sbtBuilder.setTemplateType(sbtTemplateType);
      return this;
    }

    @Override
    public ArgoFpTemplateUserDataExt.Builder setTemplateData(
        int index, String dataHexString, int quality) throws IllegalArgumentException {
      ArgUtils.assertNotNull(dataHexString);
      // The hex text is decoded to bytes and passed to the byte overload, where the index is
      // checked.
      return setTemplateData(index, HexStringUtils.hexStringToByteArr(dataHexString), quality);
    }

    @Override
    public ArgoFpTemplateUserDataExt.Builder setTemplateData(int index, byte[] data, int quality)
        throws IllegalArgumentException {
      // The index is checked before the data, so an out-of-range index is reported even when the
      // data is null.
      ArgUtils.assertInRange(index, 0, templateIdx2IdMap.length - 1);
      ArgUtils.assertNotNull(data);

      final SbtFpTemplateQuality sbtQuality = new SbtFpTemplateQuality(quality);
      final SbtFpTemplateId tmplId = templateIdx2IdMap[index];
      // Each call adds one details entry to the Sbt builder under the template id for that index,
      // with the bytes wrapped by UBytes.
      sbtBuilder.addDetails(new SbtFpTemplateDetails(tmplId, sbtQuality, UBytes.create(data)));
      templateDataFlags[index] = true;

      return this;
    }

    @Override
    public ArgoFpTemplateUserDataExt build() throws IllegalStateException {
      if (templateType == null) {
        throw new IllegalStateException("'templateType' not set");
      }

      // Data for index 1 alone is refused: setting only index 1 and then building throws here.
      // Setting index 0 alone, both indices, or neither passes this check.
      if (templateDataFlags[1] && !templateDataFlags[0]) {
        throw new IllegalStateException("'templateData' set for index 1, but not for index 0");
      }

      final SbtFpTemplateUserDataExt sbtExt = sbtBuilder.build();
      return new SbtArgoFpTemplateUserDataExt(sbtExt, templateType);
    }
  }
}
