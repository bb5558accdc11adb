/*
 * Converts a gate's mobile credential between the SDK MobileCredential and the stored
 * DroidMobileCredential entity by passing every getter result to the other type's constructor in
 * one fixed order. encode turns a stored row into the SDK type, and decode does the reverse before
 * storing. The two argument lists are identical, so a field added to one type must be added to
 * both constructors and to both calls here at the same position.
 */
package com.valmerel.v364droidsdk.core.keychain.codec;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.v364droidsdk.core.keychain.model.DroidMobileCredential;
import com.valmerel.v364sdk.core.keychain.MobileCredential;

/**
 * Converts between the SDK mobile credential and the Android credential entity. Both constructors
 * take their arguments in the same order.
 */
public class DroidMobileCredentialCodec {

    /**
     * @param droidMobileCredential the stored credential
     * @return the SDK credential
     */
    public static MobileCredential encode(final DroidMobileCredential droidMobileCredential) {
        ArgUtils.assertNotNull(droidMobileCredential);
        // This short alias only keeps the long argument list readable.
        final DroidMobileCredential mc = droidMobileCredential;
        // The arguments are positional and many neighbours share a type, such as the run of
        // boolean flags. Swapping two of them still compiles but puts values under the wrong
        // field.
        return new MobileCredential(mc.getGateUid(), mc.getGateId(), mc.getGateName(), mc.getGateDescription(),
                mc.isEmergency(), mc.isAlwaysOpen(), mc.isOpenOnPrivacy(), mc.isTakeOwnership(), mc.isResetOwnership(),
                mc.getKeyRawData(), mc.getGateType(), mc.getGateMacAddress(), mc.isGateInitialized(),
                mc.getPlantAddress(), mc.isOpen(), mc.isMaintenance(), mc.getMaintGateSignatureRawData(),
                mc.getMaintGateInitRawData(), mc.getMaintGateInitIdx(), mc.getMaintGateSettingsRawData(),
                mc.getMaintGateSettingsIdx(), mc.getMaintGateResetRawData(), mc.getMaintBlackListRawData(),
                mc.getMaintTimeProfilesIdx(), mc.getMaintTimeProfilesRawData(), mc.getMaintGateInitBLERawData());
    }

    /**
     * @param mobileCredential the SDK credential; its gate UID is the entity's key and may not be
     *                         null
     * @return the credential entity
     */
    public static DroidMobileCredential decode(final MobileCredential mobileCredential) {
        ArgUtils.assertNotNull(mobileCredential);
        final MobileCredential mc = mobileCredential;
        // The order matches encode exactly, so running decode and then encode returns every field
        // in its original place.
        return new DroidMobileCredential(mc.getGateUid(), mc.getGateId(), mc.getGateName(), mc.getGateDescription(),
                mc.isEmergency(), mc.isAlwaysOpen(), mc.isOpenOnPrivacy(), mc.isTakeOwnership(), mc.isResetOwnership(),
                mc.getKeyRawData(), mc.getGateType(), mc.getGateMacAddress(), mc.isGateInitialized(),
                mc.getPlantAddress(), mc.isOpen(), mc.isMaintenance(), mc.getMaintGateSignatureRawData(),
                mc.getMaintGateInitRawData(), mc.getMaintGateInitIdx(), mc.getMaintGateSettingsRawData(),
                mc.getMaintGateSettingsIdx(), mc.getMaintGateResetRawData(), mc.getMaintBlackListRawData(),
                mc.getMaintTimeProfilesIdx(), mc.getMaintTimeProfilesRawData(), mc.getMaintGateInitBLERawData());
    }
}
