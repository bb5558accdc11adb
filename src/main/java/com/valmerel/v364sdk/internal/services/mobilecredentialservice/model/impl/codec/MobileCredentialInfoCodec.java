/*
 * Converts the keychain model into the service model: toMobileCredentialInfoList runs encode over
 * each keychain credential, then pairs the results with the plant's metadata in a
 * MobileCredentialsInfo. encode maps each field across and passes the gate type string through
 * GateTypeCodec.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.MobileCredentialsInfo;
import com.valmerel.v364sdk.internal.utils.CoreCodec;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredential;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredentialsInfo;

import java.util.ArrayList;
import java.util.List;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class MobileCredentialInfoCodec implements CoreCodec<MobileCredential, IMobileCredential> {

    public IMobileCredentialsInfo toMobileCredentialInfoList(Plant plant, List<MobileCredential> mobileCredentialInfos) throws V364SdkException {
        List<IMobileCredential> icredentials = new ArrayList<>();

        // A null list throws NullPointerException here; a null element gives a null entry, since
        // encode returns null for it, so the result keeps the input's size and order.
        for (MobileCredential mobileCredential : mobileCredentialInfos) {
            icredentials.add(
                    encode(mobileCredential)
            );
        }

        // Plant values go in the constructor's order, with credentialId before the timestamps.
        return new MobileCredentialsInfo(
                plant.getAddress(),
                plant.getPlantName(),
                plant.getResCode(),
                plant.getResultDetails(),
                plant.getCredentialId(),
                plant.getLastUpdate(),
                plant.getValidityStart(),
                plant.getValidityEnd(),
                plant.getValidationEnd(),
                icredentials
        );
    }

    @Override
    public IMobileCredential encode(MobileCredential data) {
        if (data == null) {
            return null;
        }
        // Fully qualified because the simple name MobileCredential is taken by the imported
        // keychain class; arguments follow that constructor's order, with the MAC address and
        // initialized flag before the description. A new GateTypeCodec is made on each call.
        return new com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.MobileCredential(
                data.getGateUid(),
                data.getGateId(),
                data.getGateName(),
                new GateTypeCodec().encode(data.getGateType()),
                data.getGateMacAddress(),
                data.isGateInitialized(),
                data.getGateDescription(),
                data.isEmergency(),
                data.isAlwaysOpen(),
                data.isOpenOnPrivacy(),
                data.isTakeOwnership(),
                data.isResetOwnership()
        );
    }

    @Override
    public MobileCredential decode(IMobileCredential data) {
        throw new NotImplementedException();
    }
}
