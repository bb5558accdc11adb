/*
 * Presents a SimplyBT user ID as an ArgoUserId by translating its raw numeric type and subtype
 * codes into Argo enums and passing the UUID info and data through. Codes with no case in the
 * switches map to null rather than failing. isValid folds both lookups into one check, which
 * SbtArgoUserBuildHelper.wrapUserId uses to reject such IDs.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserType;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * API-implementation wrapper for {@link ArgoUserId} model.
 */
class SbtArgoUserId extends AbstractArgoModelForeignEntityWrapper<SbtUserId>
        implements ArgoUserId {

    SbtArgoUserId(SbtUserId sbtValue) throws IllegalArgumentException {
        super(sbtValue);
    }

    /**
     * Valid when the type code is known and, if a subtype is present, its code is known too; an ID
     * without a subtype needs only a known type. Example: type code 2 with no subtype is a valid
     * PIN ID.
     */
    boolean isValid() {
        return !(hasSubType() && getSubType() == null) && getType() != null;
    }

    /**
     * Each case maps one raw code, for example 2 to PIN and 0 to RFID; any code outside 0 to 5
     * returns null, which isValid treats as invalid.
     */
    @Override
    public ArgoUserType getType() {
        // raw SimplyBT user type codes
        switch (wrappedEntity.getType().getValue()) {
            case 5:
                return ArgoUserType.ACCOUNT;

            case 3:
                return ArgoUserType.INVITATION;

            case 4:
                return ArgoUserType.FINGERPRINT;

            case 0:
                return ArgoUserType.RFID;

            case 1:
                return ArgoUserType.BLUETOOTH;

            case 2:
                return ArgoUserType.PIN;

            default:
                return null;
        }
    }

    @Override
    public boolean hasSubType() {
        return wrappedEntity.hasSubType();
    }

    /**
     * hasSubType is checked first, so an ID with no subtype returns null without reading the
     * subtype code.
     */
    @Override
    public ArgoUserSubType getSubType() {
        if (!wrappedEntity.hasSubType()) {
            return null;
        }
        // raw SimplyBT user subtype codes
        switch (wrappedEntity.getSubType().getValue()) {
            case 16:
                return ArgoUserSubType.BT_SMARTPHONE;

            case 17:
                return ArgoUserSubType.BT_GATEWAY;

            case 18:
                return ArgoUserSubType.BT_RC;

            case 19:
                return ArgoUserSubType.BT_READER;

            case 3:
                return ArgoUserSubType.RFID_ISEO;

            case 4:
                return ArgoUserSubType.RFID_GENERIC;

            case 5:
                return ArgoUserSubType.RFID_ISEO_DESFIRE;

            default:
                return null;
        }
    }

    @Override
    public String getUuidInfo() {
        return wrappedEntity.getUuidInfo();
    }

    @Override
    public byte[] getUuidData() {
        return wrappedEntity.getUuid().getData().toArray();
    }
}
