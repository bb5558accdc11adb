/*
 * Turns a user category, an identification string and a subtype into an ArgoUser. It does this by
 * choosing the matching user-id factory call and passing the resulting id to the model manager's
 * user builder. createArgoUserFromEnum is the only public entry and delegates to createArgoUserId,
 * which switches on the category and, for RFID and Bluetooth, on the subtype as well. Every
 * unsupported combination ends in a plain Exception, never a null id.
 */
package it.evverel.modules.argosdk.commons.lockservice;

import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserSubType;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

import it.evverel.modules.argosdk.commons.lockservice.enums.ArgoUserEnum;

public class ArgoUserFactory {

    /**
     * The returned user carries only its id, and any exception from id creation propagates before
     * the builder is created.
     */
    public static ArgoUser createArgoUserFromEnum(ArgoModelMgr argoModelMgr, ArgoUserEnum userType, String userIdentification, ArgoUserSubType argoUserSubType) throws Exception {
        return argoModelMgr
                .createUserBuilder(createArgoUserId(argoModelMgr, userType, userIdentification, argoUserSubType))
                .build();
    }

    private static ArgoUserId createArgoUserId(ArgoModelMgr argoModelMgr, ArgoUserEnum userType, String userIdentification, ArgoUserSubType argoUserSubType) throws Exception {
        // A null userType makes the enum switch throw NullPointerException. For PIN_USER the
        // subtype is ignored and the identification string goes through unchanged.
        switch (userType) {
            case RFID_USER:
                return createRfidUserId(argoModelMgr, userIdentification, argoUserSubType);
            case PIN_USER:
                return argoModelMgr.getUserIdFactory().createPinUserId(userIdentification);
            case BT_USER:
                return createBtUserId(argoModelMgr, userIdentification, argoUserSubType);
            default:
                throw new Exception("Unsupported ArgoUserEnum type: " + userType);
        }
    }

    private static ArgoUserId createBtUserId(ArgoModelMgr argoModelMgr, String userIdentification, ArgoUserSubType argoUserSubType) throws Exception {
        switch (argoUserSubType) {
            case BT_SMARTPHONE:
                return argoModelMgr.getUserIdFactory().createBtUserId(userIdentification);
            case BT_GATEWAY:
                throw new Exception("BT Gateway not supported");
            default:
                throw new Exception("Unsupported BT type: " + argoUserSubType);
        }
    }

    private static ArgoUserId createRfidUserId(ArgoModelMgr argoModelMgr, String userIdentification, ArgoUserSubType argoUserSubType) throws Exception {
        switch (argoUserSubType) {
            case RFID_GENERIC:
                // The byte count is half the string length, two hex characters per byte:
                // "0A1B2C3D" has length 8 and asks for 4 bytes, while an odd length such as 7
                // rounds down to 3. A null identification fails here on length().
                byte[] rfidAsBytes = HexStringUtils.hexStringToByteArr(userIdentification, userIdentification.length() / 2);
                return argoModelMgr.getUserIdFactory().createRfidGenericUserId(rfidAsBytes);
            case RFID_ISEO_DESFIRE:
                return argoModelMgr.getUserIdFactory().createRfidIseoDesfireUserId(userIdentification);
            case RFID_ISEO:
                return argoModelMgr.getUserIdFactory().createRfidIseoUserId(userIdentification);
            default:
                throw new Exception("Unsupported RFID type: " + argoUserSubType);
        }
    }
}
