/*
 * Implements the mobile credential operations by wrapping each one in a task object and submitting
 * it to an executor from mobileTaskExecutor. Server work such as refreshes, log uploads and
 * version reads goes to the HTTP executor, while local credential reads, deletes and log saves go
 * to the keychain executor. Apart from validateUrl and the plain getters, each operation blocks on
 * Future.get() inside tryTask. The throwing methods pass tryTask's V364SdkException on, while the
 * query methods catch it and return null or false. Refresh calls store the time their task
 * returns, and the protected fields must be set before any call.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl;

import com.valmerel.soap.Soap;
import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.LogMobileMaintenance;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.IMonotonicClock;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.DeleteAllCredentialsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.DeleteCredentialsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.GetAllCredentialsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.GetCredentialsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.GetServerVersionTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.GetSolutionVersionTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.IsHttpsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.RefreshAllCredentialsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.RefreshCredentialsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.SaveLockLogListTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.UploadAllLogsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.UploadLogsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.UploadMaintenanceLogTask;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileCredentialService;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredentialsInfo;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class MobileCredentialService implements IMobileCredentialService {
    private static final String TAG = "MobileCredentialService";
    private final Logger logger = Logger.getLogger(TAG);
    protected IKeyChain keyChain;
    protected V364Factory v364Factory;
    protected MobileTaskExecutor mobileTaskExecutor;
    protected IUserIdentity userIdentity;
    protected IMonotonicClock monotonicClock;
    /**
     * Holds the monotonic time returned by the last successful refresh, in the clock's units, and
     * -1 means no refresh has completed yet. A failed refresh leaves the earlier value in place,
     * because the assignment is skipped when tryTask throws.
     */
    private long lastKeyChainUpdateMonotonicTime = -1;

    public long getLastKeyChainUpdateMonotonicTime() { return lastKeyChainUpdateMonotonicTime; }

    /**
     * Reads the same clock that the refresh tasks receive, so it can be compared with the stored
     * update time: a current value of 1300 against a stored 1000 gives 300 since the last refresh.
     */
    public long getCurrentMonotonicTime() { return monotonicClock.getCurrentSecTime(); }

    @Override
    public IUserIdentity getUserIdentity() {
        return this.userIdentity;
    }

    @Override
    public void refreshMobileCredential(String mobileCredentialId, String serverUrl) throws V364SdkException {
        logger.log(Level.INFO, "refreshMobileCredential");
        // This overload passes null for the certificate server argument and otherwise matches the
        // three-argument overload.
        this.lastKeyChainUpdateMonotonicTime = this.mobileTaskExecutor.tryTask(() -> {
            return this.mobileTaskExecutor.getHttpExecutor()
                    .submit(new RefreshCredentialsTask(keyChain, v364Factory,
                            mobileCredentialId, getUserIdentity(), serverUrl,
                            null, monotonicClock)).get();
        });
    }

    @Override
    public void refreshMobileCredential(String mobileCredentialId,
                                        String serverUrl, String certServer) throws V364SdkException {
        logger.log(Level.INFO, "refreshMobileCredential");
        this.lastKeyChainUpdateMonotonicTime = this.mobileTaskExecutor.tryTask(() -> {
            return this.mobileTaskExecutor.getHttpExecutor()
                    .submit(new RefreshCredentialsTask(keyChain, v364Factory,
                            mobileCredentialId, getUserIdentity(), serverUrl,
                            certServer, monotonicClock)).get();
        });
    }

    @Override
    public void refreshAllMobileCredentials() throws V364SdkException {
        logger.log(Level.INFO, "refreshAllMobileCredentials");
        // A single task handles the whole refresh, and its one returned time replaces the stored
        // value; no per-credential time is kept.
        this.lastKeyChainUpdateMonotonicTime = this.mobileTaskExecutor.tryTask(() -> {
            return this.mobileTaskExecutor.getHttpExecutor()
                    .submit(new RefreshAllCredentialsTask(keyChain, v364Factory,
                            getUserIdentity(), monotonicClock)).get();
        });
    }

    @Override
    public void deleteCredentials(String mobileCredentialId) throws V364SdkException {
        logger.log(Level.INFO, "deleteCredentials");
        this.mobileTaskExecutor.tryTask(() -> {
            // Keychain changes go to the keychain executor, not the HTTP one, and get() makes the
            // caller wait until the delete finishes. The lambda returns null only to satisfy the
            // generic result type.
            this.mobileTaskExecutor.getKeyChainExecutor()
                    .submit(new DeleteCredentialsTask(keyChain, mobileCredentialId)).get();
            return null;
        });
    }

    @Override
    public void deleteAllCredentials() throws V364SdkException {
        logger.log(Level.INFO, "deleteAllCredentials");
        this.mobileTaskExecutor.tryTask(() -> {
            this.mobileTaskExecutor.getKeyChainExecutor()
                    .submit(new DeleteAllCredentialsTask(keyChain)).get();
            return null;
        });
    }

    @Override
    public void uploadLogs(String mobileCredentialId) throws V364SdkException {
        logger.log(Level.INFO, "uploadLogs");
        this.mobileTaskExecutor.tryTask(() -> {
            // Unlike the keychain-only tasks, uploads are submitted to the HTTP executor, and the
            // method returns only after get() completes.
            this.mobileTaskExecutor.getHttpExecutor()
                    .submit(new UploadLogsTask(keyChain, v364Factory,
                            mobileCredentialId)).get();
            return null;
        });
    }

    public void uploadMaintenanceLog(String mobileCredentialId, LogMobileMaintenance logMobileMaintenance)
            throws V364SdkException {
        logger.log(Level.INFO, "uploadMaintenanceLog");
        this.mobileTaskExecutor.tryTask(() -> {
            // Unlike uploadLogs, the record to upload comes from the caller, and the keychain is
            // not passed to the task.
            this.mobileTaskExecutor.getHttpExecutor()
                    .submit(new UploadMaintenanceLogTask(logMobileMaintenance,
                            v364Factory,
                            mobileCredentialId)).get();
            return null;
        });
    }

    @Override
    public void uploadAllLogs() throws V364SdkException {
        logger.log(Level.INFO, "uploadAllLogs");
        this.mobileTaskExecutor.tryTask(() -> {
            this.mobileTaskExecutor.getHttpExecutor()
                    .submit(new UploadAllLogsTask(keyChain, v364Factory)).get();
            return null;
        });
    }

    @Override
    public Map<String, IMobileCredentialsInfo> getMobileCredentials() {
        logger.log(Level.INFO, "getMobileCredentials");
        // Failure is reported as null instead of as an exception, so callers must null-check the
        // returned map.
        try {
            return this.mobileTaskExecutor.tryTask(() -> {
                return this.mobileTaskExecutor.getKeyChainExecutor()
                        .submit(new GetAllCredentialsTask(keyChain)).get();
            });
        } catch (V364SdkException v364SdkException) {
            return null;
        }
    }

    @Override
    public IMobileCredentialsInfo getMobileCredentials(String mobileCredentialId) {
        logger.log(Level.INFO, "getMobileCredentials");
        try {
            return this.mobileTaskExecutor.tryTask(() -> {
                return this.mobileTaskExecutor.getKeyChainExecutor()
                        .submit(new GetCredentialsTask(keyChain, mobileCredentialId)).get();
            });
        } catch (V364SdkException v364SdkException) {
            return null;
        }
    }

    public Boolean saveLockLogListOnKeyChain(List<ILockLogRecord> lockLogRecordList,
                                             String keyChainId) {
        logger.log(Level.INFO, "saveLockLogListOnKeyChain");
        // The boxed Boolean lets failure be signalled with null, which is distinct from a true or
        // false returned by the task.
        try {
            return this.mobileTaskExecutor.tryTask(() -> {
                return this.mobileTaskExecutor.getKeyChainExecutor()
                        .submit(new SaveLockLogListTask(keyChain, lockLogRecordList,
                                keyChainId)).get();
            });
        } catch (V364SdkException v364SdkException) {
            return null;
        }
    }

    @Override
    public boolean isHttps(String serverUrl) {
        logger.log(Level.INFO, "isHttps");
        // Any V364SdkException yields false, which cannot be told apart from a task answer of
        // false.
        try {
            return this.mobileTaskExecutor.tryTask(() -> {
                return this.mobileTaskExecutor.getHttpExecutor()
                        .submit(new IsHttpsTask(serverUrl)).get();
            });
        } catch (V364SdkException v364SdkException) {
            return false;
        }
    }

    @Override
    public String validateUrl(String serverUrl) {
        logger.log(Level.INFO, "validateUrl");
        // Runs on the caller's thread through Soap.validateUrl, with no executor or tryTask, so
        // any exception it throws reaches the caller unchanged.
        return Soap.validateUrl(serverUrl);
    }

    @Override
    public String getServerVersion(String serverUrl) throws V364SdkException {
        logger.log(Level.INFO, "getServerVersion");
        // Version queries pass V364SdkException on to the caller instead of falling back to null.
        return this.mobileTaskExecutor.tryTask(() -> {
            return this.mobileTaskExecutor.getHttpExecutor()
                    .submit(new GetServerVersionTask(v364Factory, serverUrl)).get();
        });
    }

    @Override
    public String getSolutionVersion(String serverUrl) throws V364SdkException {
        return this.mobileTaskExecutor.tryTask(() -> {
            return this.mobileTaskExecutor.getHttpExecutor()
                    .submit(new GetSolutionVersionTask(v364Factory, serverUrl)).get();
        });
    }
}
