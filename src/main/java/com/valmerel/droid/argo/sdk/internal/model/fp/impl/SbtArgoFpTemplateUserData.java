/*
 * Presents Sbt fingerprint template user data as ArgoFpTemplateUserData. The caller supplies the
 * Argo template type already translated, and it is stored alongside the wrapper. The per-template
 * info array is read once at construction, and every index-based getter works on it.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateInfo;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;

/** @see ArgoFpTemplateUserData */
class SbtArgoFpTemplateUserData
    extends AbstractArgoModelForeignEntityWrapper<SbtFpTemplateUserData>
    implements ArgoFpTemplateUserData {
  private final ArgoFpTemplateType templateType;
  private final SbtFpTemplateInfo[] sbtInfoArr;

  //****************************************************************************
  //***** Construction
  //****************************************************************************

  SbtArgoFpTemplateUserData(SbtFpTemplateUserData sbtValue, ArgoFpTemplateType templateType) {
    super(sbtValue);
    // The type must be non-null, so callers pass UNKNOWN rather than null for types with no Argo
    // counterpart.
    ArgUtils.assertNotNull(templateType);
    this.templateType = templateType;
    // Cached so that getTemplateCount and the index checks below always see the same array.
    this.sbtInfoArr = sbtValue.getInfoArr();
  }

  //****************************************************************************
  //***** ArgoFpTemplateUserData implementation
  //****************************************************************************

  @Override
  public ArgoFpTemplateType getTemplateType() {
    return templateType;
  }

  @Override
  public int getTemplateCount() {
    return sbtInfoArr.length;
  }

  @Override
  public int getTemplateQuality(int index) throws IllegalArgumentException {
    // The bounds passed are 0 and count - 1. With two templates, index 2 is rejected before the
    // array is accessed.
    ArgUtils.assertInRange(index, 0, sbtInfoArr.length - 1);
    return sbtInfoArr[index].getQuality().getValue();
  }

  @Override
  public int getTemplateDataSize(int index) throws IllegalArgumentException {
    ArgUtils.assertInRange(index, 0, sbtInfoArr.length - 1);
    return sbtInfoArr[index].getDataSize();
  }
}
