/*
 * Gives the quality and size of each template by index; an index the implementation rejects throws
 * IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Fingerprint templates of a user: type, count, quality and size.
 */
public interface ArgoFpTemplateUserData {

    ArgoFpTemplateType getTemplateType();

    int getTemplateCount();

    int getTemplateQuality(int index) throws IllegalArgumentException;

    int getTemplateDataSize(int index) throws IllegalArgumentException;
}
