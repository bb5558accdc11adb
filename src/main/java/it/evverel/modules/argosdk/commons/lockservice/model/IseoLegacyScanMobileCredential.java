/*
 * Pairs a legacy scan result with a mobile credential, holding both as final references set once
 * in the constructor; neither is checked for null, and the getters return the same objects that
 * were passed in.
 */
package it.evverel.modules.argosdk.commons.lockservice.model;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.services.scanservice.model.ILegacyScanInfo;

public class IseoLegacyScanMobileCredential {

    private final ILegacyScanInfo legacyScanInfo;
    private final MobileCredential mobileCredential;

    public IseoLegacyScanMobileCredential(ILegacyScanInfo legacyScanInfo,
                                          MobileCredential mobileCredential) {
        this.legacyScanInfo = legacyScanInfo;
        this.mobileCredential = mobileCredential;
    }

    public ILegacyScanInfo getLegacyScanInfo() {
        return legacyScanInfo;
    }

    public MobileCredential getMobileCredential() {
        return mobileCredential;
    }
}
