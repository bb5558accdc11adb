/*
 * Converts server credential DTOs into Argo lock user models, and builds the user options and open
 * type that IseoOpenStrategy passes to the lock. Each credential becomes an RFID or PIN user. Its
 * time profile combines a daily minute window on the flagged weekdays with a date validity range.
 * Any conversion failure is raised as IllegalArgumentException, which lets the caller abandon a
 * whole sync.
 */
package it.evverel.modules.jagosdk.openstrategy.util;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;

import it.evverel.modules.argosdk.commons.lockservice.enums.ArgoUserEnum;
import it.evverel.modules.argosdk.commons.lockservice.ArgoUserFactory;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialSimpleDTO;

import java.util.Date;

public class Util {

    /**
     * The credential's deviceType selects the user kind. The three card types map to RFID
     * subtypes, a PIN has no subtype, and any other type throws.
     */
    public static ArgoUser createArgoUserFromCredential(ArgoModelMgr modelMgr, CredentialSimpleDTO credential) {
        switch (credential.deviceType){
            case GENERIC_CARD: return createArgoRfidUserFromCredential(modelMgr, credential, ArgoUserSubType.RFID_GENERIC);
            case ISEO_CARD: return createArgoRfidUserFromCredential(modelMgr, credential, ArgoUserSubType.RFID_ISEO);
            case ISEO_CARD_DESFIRE:
                return createArgoRfidUserFromCredential(modelMgr, credential, ArgoUserSubType.RFID_ISEO_DESFIRE);
            case ISEO_PIN: return createArgoPinUserFromCredential(modelMgr, credential);
            default:
                throw new IllegalArgumentException("Unsupported device type: "+credential.deviceType);
        }
    }

    /**
     * Master login is disabled while overwrite privacy, passage-mode capability, passage-mode
     * toggling and VIP are enabled. One instance is built per strategy and reused for every open.
     */
    public static ArgoUserOptions createArgoUserOptions(ArgoModelMgr modelMgr){
        return modelMgr.createUserOptionsBuilder()
                .setMasterLoginEnabled(false)
                .setOverwritePrivacyEnabled(true)
                .setPassageModeCapability(true)
                .setTogglePassageModeEnabled(true)
                .setVipEnabled(true)
                .build();
    }

    public static ArgoDeviceOpenType createArgoOpenType(ArgoDevice argoDevice){
        try {
            // The result is PASSAGE_MODE_ON only when the device is non-null and configuration
            // parameter 1 reads true. A null device, a false value, or an I/O or interrupt failure
            // during the read all give NORMAL.
            return (((argoDevice != null) && argoDevice.getConfiguration().readParam(1).getCurrentValue().getValueAsBoolean()) ?
                    ArgoDeviceOpenType.PASSAGE_MODE_ON :
                    ArgoDeviceOpenType.NORMAL);
        } catch (ArgoDeviceIoException | InterruptedException t) {
            return ArgoDeviceOpenType.NORMAL;
        }
    }

    private static ArgoUser createArgoRfidUserFromCredential(
            ArgoModelMgr modelMgr,
            CredentialSimpleDTO credential,
            ArgoUserSubType rfcType) {
        try {
            // The credential's deviceId becomes the user identifier, and the description built
            // below is "Card " followed by that id, e.g. "Card A1" for deviceId "A1".
            ArgoUser argoUser = ArgoUserFactory.createArgoUserFromEnum(
                    modelMgr, ArgoUserEnum.RFID_USER, credential.deviceId, rfcType);

            ArgoTimeProfile timeProfile = createArgoUserTimeProfiles(modelMgr, credential);

            return modelMgr.createUserBuilder(argoUser)
                    .setDescription("Card ".concat(credential.deviceId))
                    .setTimeProfile(timeProfile)
                    .build();
        }catch (Exception e){
            // Failures from the factory or the builders are rethrown as IllegalArgumentException,
            // matching the unsupported-type case.
            throw new IllegalArgumentException(e);
        }
    }

    private static ArgoUser createArgoPinUserFromCredential(ArgoModelMgr modelMgr, CredentialSimpleDTO credential) {
        try {
            // PIN users pass a null subtype, since the subtype applies only to RFID users.
            ArgoUser argoUser = ArgoUserFactory.createArgoUserFromEnum(
                    modelMgr, ArgoUserEnum.PIN_USER, credential.deviceId, null);

            ArgoTimeProfile timeProfile = createArgoUserTimeProfiles(modelMgr, credential);

            return modelMgr.createUserBuilder(argoUser)
                    .setDescription("PIN")
                    .setTimeProfile(timeProfile)
                    .build();
        }catch (Exception e){
            throw new IllegalArgumentException(e);
        }
    }

    private static ArgoTimeProfile createArgoUserTimeProfiles(ArgoModelMgr modelMgr, CredentialSimpleDTO credential) {
        // A null credential yields a null time profile instead of throwing.
        if (credential != null) {
            return modelMgr.createTimeProfileBuilder()
                    .setTimeRange1(createArgoUserTimeRange(modelMgr, credential))
                    .setValidityRange(createArgoUserValidityRange(modelMgr, credential))
                    .build();
        }
        return null;
    }

    private static ArgoTpTimeRange createArgoUserTimeRange(ArgoModelMgr modelMgr, CredentialSimpleDTO credential) {
        // Integer division truncates to whole minutes, e.g. 30599 seconds becomes 509 minutes and
        // the leftover 59 seconds are dropped.
        int startMinutes = credential.timeInSecondsFrom/60;
        int endMinutes = credential.timeInSecondsTo/60;

        ArgoTpTimeRange.Builder builder = modelMgr.createTpTimeRangeBuilder();

        // All weekdays are cleared first, then only the flagged days are enabled. A credential
        // with no day flags set therefore gets a range with no weekday enabled.
        builder.setAllWeekdaysEnabled(false);
        builder.setEnabled(true);
        builder.setStartTimeValue(startMinutes);
        builder.setEndTimeValue(endMinutes);
        if(credential.mon)
            builder.setWeekdayEnabled(ArgoTpWeekday.MONDAY, true);
        if(credential.tue)
            builder.setWeekdayEnabled(ArgoTpWeekday.TUESDAY, true);
        if(credential.wed)
            builder.setWeekdayEnabled(ArgoTpWeekday.WEDNESDAY, true);
        if(credential.thu)
            builder.setWeekdayEnabled(ArgoTpWeekday.THURSDAY, true);
        if(credential.fri)
            builder.setWeekdayEnabled(ArgoTpWeekday.FRIDAY, true);
        if(credential.sat)
            builder.setWeekdayEnabled(ArgoTpWeekday.SATURDAY, true);
        if(credential.sun)
            builder.setWeekdayEnabled(ArgoTpWeekday.SUNDAY, true);

        return builder.build();
    }

    private static ArgoTpValidityRange createArgoUserValidityRange(ArgoModelMgr modelMgr, CredentialSimpleDTO credential) {
        // fromDate and toDate go to Date(long), so they are taken as milliseconds since the epoch.
        return modelMgr.createTpValidityRangeBuilder()
                .setEnabled(true)
                .setStart(new Date(credential.fromDate))
                .setEnd(new Date(credential.toDate))
                .build();
    }
}
