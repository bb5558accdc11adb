/*
 * Both fields are optional, so check hasTemplateQuality or hasStatus before calling the getter,
 * which returns a boxed value.
 */
package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Progress of a fingerprint enrollment.
 */
public interface ArgoFpEnrollmentProgressNotification {

    boolean hasTemplateQuality();

    Integer getTemplateQuality();

    boolean hasStatus();

    ArgoFpEnrollmentStatus getStatus();
}
