package it.evverel.modules.argosdk.commons.lockservice.callbacks;

import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanLock;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoScanF9000;

/**
 * Listener of the scan service: receives each decoded lock and each F9000 key spotted while
 * scanning.
 */
public interface LockFoundCallback {

    /* A smart lock has been spotted */
    void onSmartLockFound(IseoLegacyScanLock scanLock);

    /* An F9000 key has been spotted */
    void onF9000Found(IseoScanF9000 scanF9000);
}
