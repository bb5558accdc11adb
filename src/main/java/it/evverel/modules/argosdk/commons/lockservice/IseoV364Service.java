/*
 * Runs lock operations through SDK services built on the scan manager of an IseoScanService:
 * mobile credentials, lock connection, user commands and F9000 key validation. Credential, log and
 * validation calls run synchronously on the caller's thread and report through the callback. SDK
 * error codes are mapped by DeviceIoFailureCodeManager, and other exceptions become GENERIC_ERROR.
 * connect and open are queued as commands on a thread pool. connect stores the lock it reaches,
 * and open acts on that stored lock, so a successful connect must come first. F9000 validation
 * pairs a lock with a key found by the key scan of IseoScanService.
 */
package it.evverel.modules.argosdk.commons.lockservice;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.v364droidsdk.service.mobilecredentialservice.DroidMobileCredentialServiceFactory;
import com.valmerel.v364droidsdk.service.validationservice.DroidKeyValidationServiceFactory;
import com.valmerel.v364sdk.internal.services.scanservice.model.impl.KeyScanInfo;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileConnLockService;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileCredentialService;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileCredentialServiceFactory;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileUserCmdService;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.validationservice.IKeyValidationService;
import com.valmerel.v364sdk.services.validationservice.model.IF9000Application;
import com.valmerel.v364sdk.services.validationservice.model.IV364;
import com.valmerel.v364sdk.services.validationservice.model.IValidationResult;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.commands.v364.V364ConnectCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.v364.V364OpenCommand;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoScanF9000;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * V364 lock operations: credentials, connection, opening and F9000 key validation.
 *
 */
public class IseoV364Service {

    /**
     * Creates threads as needed and is used only for connect and open commands.
     */
    private ExecutorService es = Executors.newCachedThreadPool();

    private IMobileCredentialService mobileCredentialService;

    private IMobileUserCmdService mobileUserCmdService;

    private IMobileConnLockService mobileConnLockService;

    private IKeyValidationService keyValidationService;

    /**
     * Written by the success callback of connect and read by open. It holds the most recently
     * connected lock and is never cleared here.
     */
    private ILock connectedDevice;

    public IseoV364Service(IseoScanService iseoScanService) {
        IMobileCredentialServiceFactory mobileCredentialServiceFactory = null;
        try {
            mobileCredentialServiceFactory = new DroidMobileCredentialServiceFactory(iseoScanService.getScanManagerService());
            // All factories take the same scan manager. Fields are assigned in this order, so if a
            // later step throws, the earlier fields are set and the rest stay null. For example, a
            // failure in createMobileCredentialService leaves only keyValidationService set.
            keyValidationService = new DroidKeyValidationServiceFactory().createKeyValidationService(iseoScanService.getScanManagerService());
            mobileCredentialService = mobileCredentialServiceFactory.createMobileCredentialService();
            mobileConnLockService = mobileCredentialServiceFactory.createMobileConnLockService();
            mobileUserCmdService = mobileCredentialServiceFactory.createMobileUserCmdService();
        } catch (Exception e) {
            // The failure is only printed, so the service is still constructed even with null
            // fields.
            e.printStackTrace();
        }
    }

    public IUserIdentity getUserIdentity(){
        return mobileCredentialService.getUserIdentity();
    }

    public void enrollDeviceAsF9000Validator(String deviceA, final LockServiceCommandCallback<Void> callback) {

        try {

            // Resolves the lock by its id and enrolls the current user on it as an F9000
            // validator. Non-SDK exceptions lose their cause when wrapped.
            IV364 v364 = keyValidationService.getV364(deviceA);
            keyValidationService.enrollUser(v364);
            callback.onSuccess(null);

        } catch (V364SdkException e) {
            callback.onFailure(new DeviceIOException(DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e.getV364SdkErrorCode())));
        } catch (Exception e) {
            callback.onFailure(new DeviceIOException(DeviceIoFailureCode.GENERIC_ERROR, e.getMessage()));
        }
    }

    /**
     * Refresh all credentials for a lock. Delete and re-download the keys, if there is an internal error.
     *
     * @param lockId the lock address
     * @param plantName the plant name
     * @param callback the callback to be notified
     */
    public void refreshCredentials(String lockId, String plantName,final LockServiceCommandCallback<Void> callback) {
        try {
            mobileCredentialService.refreshMobileCredential(lockId,plantName);
            callback.onSuccess(null);
        } catch (V364SdkException e) {
            DeviceIoFailureCode failureCode = DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e.getV364SdkErrorCode());

            // Only MC_V364_API_CMD_FAILED triggers the delete-then-refresh retry. Any other mapped
            // code is reported at once.
            if(failureCode.equals(DeviceIoFailureCode.MC_V364_API_CMD_FAILED)){
                deleteCredentialsAndRefreshAgain(lockId,plantName, callback);
            }else {
                callback.onFailure(new DeviceIOException(failureCode,e.getMessage()));
            }
        } catch (Exception e) {
            callback.onFailure(new DeviceIOException(DeviceIoFailureCode.GENERIC_ERROR,e.getMessage()));
        }
    }

    /**
     * Refreshes once more whether or not the delete succeeded. A second failure is reported to the
     * caller with no further retry.
     */
    private void deleteCredentialsAndRefreshAgain(final String address,final String plantName,final LockServiceCommandCallback<Void> callback) {
        deleteCredentials(address,new LockServiceCommandCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                try {
                    // Runs inside the synchronous callback of deleteCredentials, so the whole
                    // retry finishes before refreshCredentials returns.
                    mobileCredentialService.refreshMobileCredential(address,plantName);
                    callback.onSuccess(null);
                } catch (V364SdkException e) {
                    DeviceIoFailureCode failureCode = DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e.getV364SdkErrorCode());
                    callback.onFailure(new DeviceIOException(failureCode,e.getMessage()));
                }
            }

            @Override
            public void onFailure(DeviceIOException e) {
                try {
                    mobileCredentialService.refreshMobileCredential(address,plantName);
                    callback.onSuccess(null);
                } catch (V364SdkException e1) {
                    DeviceIoFailureCode failureCode = DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e1.getV364SdkErrorCode());
                    callback.onFailure(new DeviceIOException(failureCode,e1.getMessage()));
                }
            }
        });
    }

    /**
     *
     * Delete the credential for a lock
     * @param lockId the lock address
     * @param callback the callback to be notified
     */
    public void deleteCredentials(String lockId,final LockServiceCommandCallback<Void> callback) {
        try {
            // Runs synchronously, so the callback fires on the calling thread before this method
            // returns.
            mobileCredentialService.deleteCredentials(lockId);
            callback.onSuccess(null);
        } catch (V364SdkException e) {
            DeviceIoFailureCode failureCode = DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e.getV364SdkErrorCode());
            callback.onFailure(new DeviceIOException(failureCode,e.getMessage()));
        } catch (Exception e) {
            callback.onFailure(new DeviceIOException(DeviceIoFailureCode.GENERIC_ERROR,e.getMessage()));
        }
    }

    /**
     *
     * connect to a lock
     * @param lockId the lock address
     * @param callback to notify the connected device
     */
    public void connect(String lockId,String plantName,final LockServiceCommandCallback<ILock> callback) {
        // The inner callback stores the lock before passing it on, so open can use it once the
        // caller hears of success. connect itself returns as soon as the command is queued.
        V364ConnectCommand connectCommand = new V364ConnectCommand(mobileConnLockService, lockId,plantName,new LockServiceCommandCallback<ILock>() {

            @Override
            public void onSuccess(ILock device) {
                connectedDevice = device;
                callback.onSuccess(device);
            }

            @Override
            public void onFailure(DeviceIOException e) {
                callback.onFailure(e);
            }
        });
        es.submit(connectCommand);
    }

    /**
     * open the connected lock device
     *
     * @param callback the callback to be notified
     */
    public void open(final LockServiceCommandCallback<Void> callback) {
        // Checks that a connect has stored a lock before an open command is queued for it.
        ArgUtils.assertNotNull(connectedDevice);
        V364OpenCommand connectCommand = new V364OpenCommand(mobileUserCmdService, connectedDevice, callback);
        es.submit(connectCommand);
    }

    public void uploadLogs(String groupId, LockServiceCommandCallback<Void> callback) {
        try {
            // Runs synchronously for the given group, with the same error mapping as the
            // credential calls.
            mobileCredentialService.uploadLogs(groupId);
            callback.onSuccess(null);
        } catch (V364SdkException e) {
            callback.onFailure(new DeviceIOException(DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e.getV364SdkErrorCode())));
        } catch (Exception e) {
            callback.onFailure(new DeviceIOException(DeviceIoFailureCode.GENERIC_ERROR, e.getMessage()));
        }
    }

    public void validateF9000Key(String lockId, IseoScanF9000 iseoScanF9000, LockServiceCommandCallback<IValidationResult> callback) {

        try {
            // Rebuilds the SDK scan record from the three fields IseoScanService copied. It then
            // resolves the lock, connects to the key and validates the pair, passing null as the
            // third argument. A failure at any step skips the remaining steps.
            KeyScanInfo iKeyScanInfo = new KeyScanInfo(iseoScanF9000.getUuid(),
                    iseoScanF9000.getName(),iseoScanF9000.getKeySwState());
            IV364 v364 = keyValidationService.getV364(lockId);
            IF9000Application application = keyValidationService.keyConnect(iKeyScanInfo);
            callback.onSuccess(keyValidationService.doValidation(v364, application, null));
        }catch (V364SdkException e) {
            callback.onFailure(new DeviceIOException(DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e.getV364SdkErrorCode())));
        } catch (Exception e) {
            callback.onFailure(new DeviceIOException(DeviceIoFailureCode.GENERIC_ERROR, e.getMessage()));
        }
    }
}
