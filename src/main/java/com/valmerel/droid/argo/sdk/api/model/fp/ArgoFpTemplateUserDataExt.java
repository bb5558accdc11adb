/*
 * Adds the template bytes, as raw arrays or hex text, to the summary in ArgoFpTemplateUserData.
 * toFpTemplateUserData converts back to that summary view, which has no data getter.
 */
package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Fingerprint templates of a user, with their data.
 */
public interface ArgoFpTemplateUserDataExt {

    ArgoFpTemplateType getTemplateType();

    int getTemplateCount();

    int getTemplateQuality(int index) throws IllegalArgumentException;

    int getTemplateDataSize(int index) throws IllegalArgumentException;

    byte[] getTemplateData(int index) throws IllegalArgumentException;

    String getTemplateDataAsHexString(int index) throws IllegalArgumentException;

    ArgoFpTemplateUserData toFpTemplateUserData();

    /**
     * Templates are set one index at a time, each with a quality. build declares
     * IllegalStateException, so an incomplete builder can be refused there rather than at each
     * setter.
     */
    interface Builder {

        ArgoFpTemplateUserDataExt.Builder setTemplateType(ArgoFpTemplateType templateType) throws IllegalArgumentException;

        ArgoFpTemplateUserDataExt.Builder setTemplateData(int index, String dataHexString, int quality) throws IllegalArgumentException;

        ArgoFpTemplateUserDataExt.Builder setTemplateData(int index, byte[] data, int quality) throws IllegalArgumentException;

        ArgoFpTemplateUserDataExt build() throws IllegalStateException;
    }
}
