/*
 * Converts a stored Android plant entity to the SDK Plant and back, passing every field in the
 * same order on both sides. encode rebuilds the SDK plant from the entity plus a credential list
 * that the caller fetched separately. decode drops the credential list, so a round trip keeps the
 * credentials only if the caller passes them to encode again. Both methods are static and keep no
 * state.
 */
package com.valmerel.v364droidsdk.core.keychain.codec;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.v364droidsdk.core.keychain.model.DroidPlant;
import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;

import java.util.List;

/**
 * Converts between the SDK plant and the Android plant entity. The entity holds no credentials:
 * they are stored in their own table and handed back to encode by the caller.
 */
public class DroidPlantCodec {

    /**
     * @param droidPlant the stored plant
     * @param mobileCredentials the plant's credentials, attached to the result as given
     * @return the SDK plant
     */
    public static Plant encode(final DroidPlant droidPlant, final List<MobileCredential> mobileCredentials) {
        // Rejects a null entity before any getter is called.
        ArgUtils.assertNotNull(droidPlant);
        // The arguments follow the Plant constructor order exactly. Neighbouring parameters share
        // a type (four longs from lastUpdate to validationEnd, and the maintenance strings and
        // ints), so a swapped getter would still compile.
        return new Plant(droidPlant.getAddress(), droidPlant.getPlantName(), droidPlant.getRndCredential(),
                droidPlant.getResCode(), droidPlant.getResultDetails(), droidPlant.getCredentialId(),
                droidPlant.getLastUpdate(), droidPlant.getValidityStart(), droidPlant.getValidityEnd(),
                droidPlant.getValidationEnd(), droidPlant.getMaintPlantSignatureRawData(),
                droidPlant.getMaintClockRawData(), droidPlant.getMaintDSTRawData(), droidPlant.getMaintDSTIdx(),
                droidPlant.getMaintHolidaysRawData(), droidPlant.getMaintHolidaysIdx(),
                droidPlant.getMaintCardConfigRawData(), droidPlant.getMaintCardConfigIdx(), mobileCredentials);
    }

    /**
     * @param plant the SDK plant; its credentials are not part of the entity
     * @return the plant entity
     */
    public static DroidPlant decode(final Plant plant) {
        ArgUtils.assertNotNull(plant);
        // Same order as in encode, without the credential list, because the entity constructor has
        // no parameter for it.
        return new DroidPlant(plant.getAddress(), plant.getPlantName(), plant.getRndCredential(), plant.getResCode(),
                plant.getResultDetails(), plant.getCredentialId(), plant.getLastUpdate(), plant.getValidityStart(),
                plant.getValidityEnd(), plant.getValidationEnd(), plant.getMaintPlantSignatureRawData(),
                plant.getMaintClockRawData(), plant.getMaintDSTRawData(), plant.getMaintDSTIdx(),
                plant.getMaintHolidaysRawData(), plant.getMaintHolidaysIdx(), plant.getMaintCardConfigRawData(),
                plant.getMaintCardConfigIdx());
    }
}
