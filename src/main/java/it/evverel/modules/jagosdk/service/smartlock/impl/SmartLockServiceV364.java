/*
 * Wraps the V364 lock service for the SDK. Credential refresh and deletion are adapted from
 * LockServiceCommandCallback to JagoCallback, with device failures wrapped in JagoLockException,
 * while open and connect pass the caller's callback straight through. The domain URL held here is
 * passed to refresh, delete and log upload, so setV364DomainUrl should run before them; until it
 * does, a null domain is passed. The mobile credential identifier is read synchronously from the
 * user identity, and SDK exceptions surface as JagoException.
 */
package it.evverel.modules.jagosdk.service.smartlock.impl;

import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import it.evverel.modules.argosdk.commons.lockservice.IseoV364Service;
import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.exception.JagoException;
import it.evverel.modules.jagosdk.exception.JagoLockException;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockServiceV364;

public class SmartLockServiceV364 implements ISmartLockServiceV364 {
    private IseoV364Service iseoV364Service;
    /**
     * Null until setV364DomainUrl runs; shared by the credential and log calls.
     */
    private String          v364Domain;

    public SmartLockServiceV364(IseoV364Service iseoV364Service) {
        this.iseoV364Service = iseoV364Service;
    }

    @Override
    public void setV364DomainUrl(String domainUrl) {
        v364Domain = domainUrl;
    }

    @Override
    public void refreshCredentials(String refreshToken, JagoCallback<Void> callback) {
        iseoV364Service.refreshCredentials(v364Domain, refreshToken, new LockServiceCommandCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Null JagoCallbacks are tolerated here, while open, connect and uploadLogs invoke
                // their callbacks directly.
                if(callback != null) {
                    callback.onResponse(null);
                }
            }

            @Override
            public void onFailure(DeviceIOException exception) {
                if(callback != null) {
                    callback.onFailure(new JagoLockException(exception));
                }
            }
        });
    }

    @Override
    public void deleteCredentials(JagoCallback<Void> callback) {
        iseoV364Service.deleteCredentials(v364Domain, new LockServiceCommandCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if(callback != null) {
                    callback.onResponse(null);
                }
            }

            @Override
            public void onFailure(DeviceIOException exception) {
                if(callback != null) {
                    callback.onFailure(new JagoLockException(exception));
                }
            }
        });
    }

    @Override
    public String getV364MobileUUID() throws JagoException {
        // The identity is fetched on each call; the SDK's checked exception from reading the UUID
        // is converted so callers handle a single exception type.
        IUserIdentity userIdentity = iseoV364Service.getUserIdentity();
        try {
            return userIdentity.getMobileCredentialUUID();
        } catch (V364SdkException e) {
            throw new JagoException(e);
        }
    }

    @Override
    public void open(LockServiceCommandCallback<Void> callback) {
        iseoV364Service.open(callback);
    }

    @Override
    public void connect(String deviceSerialNumber, String deviceName, LockServiceCommandCallback<ILock> callback) {
        // Both arguments and the callback go straight to the service, and the connected ILock
        // arrives through the callback.
        iseoV364Service.connect(deviceSerialNumber, deviceName, callback);
    }

    @Override
    public void uploadLogs(LockServiceCommandCallback<Void> callback) {
        try {
            iseoV364Service.uploadLogs(v364Domain, callback);
        } catch (Exception e) {
            // An exception thrown synchronously by the upload call reaches the same callback as a
            // GENERIC_ERROR failure that keeps the original message and cause, so callers have one
            // failure path.
            callback.onFailure(new DeviceIOException(DeviceIoFailureCode.GENERIC_ERROR, e.getMessage(), e));
        }
    }

    @Override
    public void disconnect(LockServiceCommandCallback<Void> callback) {
    }
}
