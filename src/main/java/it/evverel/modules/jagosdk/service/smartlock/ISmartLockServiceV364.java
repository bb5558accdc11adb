/*
 * Lock operations for ILock devices: credential refresh and deletion, log upload, reading the
 * mobile credential identifier, connecting and opening. setV364DomainUrl supplies the domain that
 * the shown implementation passes to the credential and log calls.
 */
package it.evverel.modules.jagosdk.service.smartlock;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.exception.JagoException;

public interface ISmartLockServiceV364 extends ISmartLockService<ILock> {
    void setV364DomainUrl(String domainUrl);
    void refreshCredentials(String refreshToken, JagoCallback<Void> callback);
    void deleteCredentials(JagoCallback<Void> callback);
    void uploadLogs(LockServiceCommandCallback<Void> callback);
    String getV364MobileUUID() throws JagoException;
    void open(LockServiceCommandCallback<Void> callback);
    void connect(String serialNumber, String id,
                 LockServiceCommandCallback<ILock> callback);
}
