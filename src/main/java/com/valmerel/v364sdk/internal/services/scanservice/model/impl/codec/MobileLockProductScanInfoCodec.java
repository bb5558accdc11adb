/*
 * Converts a MobileCredential into a MobileCredentialScanInfo by copying its gate fields one for
 * one and translating only the gate type through GateTypeCodec.
 */
package com.valmerel.v364sdk.internal.services.scanservice.model.impl.codec;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.GateTypeCodec;
import com.valmerel.v364sdk.internal.services.scanservice.model.impl.MobileCredentialScanInfo;
import com.valmerel.v364sdk.internal.utils.CoreCodec;
import com.valmerel.v364sdk.services.scanservice.model.IMobileCredentialScanInfo;

import sun.reflect.generics.reflectiveObjects.NotImplementedException;

public class MobileLockProductScanInfoCodec implements CoreCodec<MobileCredential, IMobileCredentialScanInfo> {
    @Override
    public IMobileCredentialScanInfo encode(MobileCredential mobileCredential) {
        if (mobileCredential == null) {
            return null;
        }
        return new MobileCredentialScanInfo(mobileCredential.getGateUid(), mobileCredential.getGateName(),
                new GateTypeCodec().encode(mobileCredential.getGateType()),
                mobileCredential.getGateDescription(), mobileCredential.isEmergency(),
                mobileCredential.isAlwaysOpen(), mobileCredential.isOpenOnPrivacy(),
                mobileCredential.isTakeOwnership(), mobileCredential.isResetOwnership(),
                mobileCredential.getPlantAddress());
    }

    @Override
    public MobileCredential decode(IMobileCredentialScanInfo iMobileCredentialScanInfo) {
        throw new NotImplementedException();
    }
}
