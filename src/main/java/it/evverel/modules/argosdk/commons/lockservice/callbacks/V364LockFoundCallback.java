/*
 * Listener contract for a discovered lock's scan info, delivered together with the
 * mobile-credential scan info reported alongside it.
 */
package it.evverel.modules.argosdk.commons.lockservice.callbacks;

import com.valmerel.v364sdk.services.scanservice.model.ILockScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.IMobileCredentialScanInfo;

public interface V364LockFoundCallback {

    /* A smart lock has been spotted */
    public void onSmartLockFound(ILockScanInfo lockScanInfo, IMobileCredentialScanInfo mobileCredentialInfo);

}
