/*
 * Presents an Sbt fingerprint enrollment notification as an ArgoFpEnrollmentProgressNotification.
 * The presence checks go straight to the Sbt object. The two value getters unwrap Sbt value types:
 * template quality becomes a nullable Integer, and the numeric enrollment status is translated
 * into the Argo status enum by a fixed switch. The has-methods let callers tell an absent value
 * apart from one that did not map.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp.impl;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentStatus;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollStatus;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateQuality;

/** @see ArgoFpEnrollmentProgressNotification */
class SbtArgoFpEnrollmentProgressNotification
    extends AbstractArgoModelForeignEntityWrapper<SbtFpEnrollNotification>
    implements ArgoFpEnrollmentProgressNotification {

  //****************************************************************************
  //***** Construction
  //****************************************************************************

  SbtArgoFpEnrollmentProgressNotification(SbtFpEnrollNotification sbtValue) {
    super(sbtValue);
  }

  //****************************************************************************
  //***** ArgoFpEnrollmentProgressNotification implementation
  //****************************************************************************

  @Override
  public boolean hasTemplateQuality() {
    return wrappedEntity.hasTemplateQuality();
  }

  @Override
  public Integer getTemplateQuality() {
    // Returns null when the notification carries no quality; otherwise returns the boxed numeric
    // value of the Sbt quality.
    final SbtFpTemplateQuality tmplQuality = wrappedEntity.getTemplateQuality();
    return (tmplQuality != null ? tmplQuality.getValue() : null);
  }

  @Override
  public boolean hasStatus() {
    return wrappedEntity.hasStatus();
  }

  @Override
  public ArgoFpEnrollmentStatus getStatus() {
    final SbtFpEnrollStatus sbtStatus = wrappedEntity.getStatus();
    if (sbtStatus == null) {
      return null;
    }
    // Each listed code maps to one Argo status; for example, 18 gives ERROR_SIMILAR. Any code not
    // listed, such as 0 or 4, falls to the default and returns null, the same result as a missing
    // status.
    switch (sbtStatus.getValue()) {
      case 1:
        return ArgoFpEnrollmentStatus.TEMPLATE_ACQUIRED;
      case 2:
        return ArgoFpEnrollmentStatus.TOUCH_NEEDED;
      case 3:
        return ArgoFpEnrollmentStatus.RELEASE_NEEDED;
      case 16:
        return ArgoFpEnrollmentStatus.ERROR_NONE;
      case 17:
        return ArgoFpEnrollmentStatus.ERROR_GENERIC;
      case 18:
        return ArgoFpEnrollmentStatus.ERROR_SIMILAR;
      case 19:
        return ArgoFpEnrollmentStatus.ERROR_QUALITY;
      case 20:
        return ArgoFpEnrollmentStatus.ERROR_TIMEOUT;
      case 21:
        return ArgoFpEnrollmentStatus.ERROR_ABORTED;
      default:
        return null;
    }
  }
}
