/*
 * Represents a user ID as a type, an optional sub type guarded by hasSubType, and a UUID given
 * both as info text and as raw bytes.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * User ID: type, optional sub type and UUID.
 */
public interface ArgoUserId {

    ArgoUserType getType();

    boolean hasSubType();

    ArgoUserSubType getSubType();

    String getUuidInfo();

    byte[] getUuidData();
}
