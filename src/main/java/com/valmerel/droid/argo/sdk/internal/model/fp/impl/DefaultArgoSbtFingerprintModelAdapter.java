/*
 * Converts fingerprint model objects between the Sbt layer and the Argo API. Wrapping builds an
 * Argo view around an Sbt object, first translating its template type through one shared enum
 * mapper. Unwrapping hands the Argo object to ArgoModelWrapUtils together with the concrete
 * wrapper class expected. The same mapper instance also backs the builders this adapter creates,
 * so one table translates template types in both directions.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateType;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.fp.IArgoSbtFingerprintModelAdapter;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;

public class DefaultArgoSbtFingerprintModelAdapter implements IArgoSbtFingerprintModelAdapter {

  /**
   * Created once per adapter and shared by every wrap call and every builder returned below.
   */
  private final DefaultArgoFpTemplateTypeEnumMapper templateTypeMapper =
      new DefaultArgoFpTemplateTypeEnumMapper();

  public DefaultArgoSbtFingerprintModelAdapter() {}

  @Override
  public ArgoFpTemplateUserDataExt wrapFpTemplateUserDataExt(SbtFpTemplateUserDataExt sbtFtuDataExt)
      throws IllegalArgumentException {
    // A null input yields null rather than an empty wrapper.
    if (sbtFtuDataExt == null) {
      return null;
    }
    // An unmapped Sbt type arrives as UNKNOWN, which the wrapper accepts. A null type from the Sbt
    // object yields null here, and the wrapper constructor then rejects it.
    final ArgoFpTemplateType templateType =
        templateTypeMapper.getArgoValue(sbtFtuDataExt.getTemplateType());
    return new SbtArgoFpTemplateUserDataExt(sbtFtuDataExt, templateType);
  }

  @Override
  public SbtFpTemplateUserDataExt unwrapFpTemplateUserDataExt(ArgoFpTemplateUserDataExt argoFtuDataExt)
      throws IllegalArgumentException {
    // Names SbtArgoFpTemplateUserDataExt as the expected implementation of the Argo interface.
    return ArgoModelWrapUtils.unwrapForeignEntity(
        argoFtuDataExt, SbtArgoFpTemplateUserDataExt.class);
  }

  @Override
  public ArgoFpTemplateUserData wrapFpTemplateUserData(SbtFpTemplateUserData sbtFtuData)
      throws IllegalArgumentException {
    if (sbtFtuData == null) {
      return null;
    }
    final ArgoFpTemplateType templateType =
        templateTypeMapper.getArgoValue(sbtFtuData.getTemplateType());
    return new SbtArgoFpTemplateUserData(sbtFtuData, templateType);
  }

  @Override
  public SbtFpTemplateUserData unwrapFpTemplateUserData(ArgoFpTemplateUserData argoFtuData)
      throws IllegalArgumentException {
    return ArgoModelWrapUtils.unwrapForeignEntity(argoFtuData, SbtArgoFpTemplateUserData.class);
  }

  @Override
  public ArgoFpEnrollmentProgressNotification wrapFpEnrollNotification(
      SbtFpEnrollNotification sbtNotif) {
    if (sbtNotif == null) {
      return null;
    }
    return new SbtArgoFpEnrollmentProgressNotification(sbtNotif);
  }

  @Override
  public ArgoFpTemplateUserDataExt.Builder createFpTemplateUserDataExtBuilder() {
    // Passing the mapper lets the builder reject Argo template types that have no Sbt counterpart.
    return new SbtArgoFpTemplateUserDataExt.Builder(templateTypeMapper);
  }
}
