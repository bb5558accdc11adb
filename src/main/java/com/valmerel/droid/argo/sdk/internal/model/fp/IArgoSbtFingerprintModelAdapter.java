/*
 * Converts fingerprint template user data, in both basic and extended form, in both directions,
 * and wraps enrollment progress notifications. The template conversions can reject input with
 * IllegalArgumentException; the notification wrap declares no exception.
 */
package com.valmerel.droid.argo.sdk.internal.model.fp;

import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserDataExt;

/**
 * Converts fingerprint data between the SimplyBT and the API model.
 */
public interface IArgoSbtFingerprintModelAdapter {

    ArgoFpTemplateUserDataExt wrapFpTemplateUserDataExt(SbtFpTemplateUserDataExt sbtFtuDataExt) throws IllegalArgumentException;

    SbtFpTemplateUserDataExt unwrapFpTemplateUserDataExt(ArgoFpTemplateUserDataExt argoFtuDataExt) throws IllegalArgumentException;

    ArgoFpTemplateUserData wrapFpTemplateUserData(SbtFpTemplateUserData sbtFtuData) throws IllegalArgumentException;

    SbtFpTemplateUserData unwrapFpTemplateUserData(ArgoFpTemplateUserData argoFtuData) throws IllegalArgumentException;

    ArgoFpEnrollmentProgressNotification wrapFpEnrollNotification(SbtFpEnrollNotification sbtNotif);

    /**
     * Only the extended template data has a builder here.
     */
    ArgoFpTemplateUserDataExt.Builder createFpTemplateUserDataExtBuilder();
}
