/*
 * Runs maintenance commands on a lock for a credential that has maintenance permission. Each
 * public command first checks that the keychain was updated in this session. It then looks up the
 * credential, and the plant where needed, from the keychain. The matching Hermes task goes to the
 * single-thread command executor, and the caller blocks until it finishes, so commands run one at
 * a time in call order. Some commands then report to the MobileCredentialService, for example by
 * uploading a maintenance log or saving and uploading lock logs. Firmware updates go either
 * through the firmware service's application path or through the lock's bootloader.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.LogMobileMaintenance;
import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesEnterMaintenanceModeTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesInitTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesKeepAliveTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesLockDisconnectTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesReadDeviceInfoTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesReadLogsCommitTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesReadLogsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesResetToFactoryTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesUpdateBlacklistTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesUpdateFimwareTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesWriteCardConfigTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesWriteClockTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesWriteDstTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesWriteHolidaysTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesWriteSettingsTask;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes.HermesWriteTimeProfileTask;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.IFirmwareUpdateService;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IBTBootloader;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareUpdateEvent;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IPackageInfo;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileHermesCmdService;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredential;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.HermesUpdateType;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IDeviceInfo;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.LogMode;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MobileHermesCmdService implements IMobileHermesCmdService {
    // region variables
    private static final String TAG = "MobileHermesCmdService";
    private final Logger logger = Logger.getLogger(TAG);

    protected MobileCredentialService mobileCredentialService;
    protected IUserIdentity userIdentity;

    protected MobileTaskExecutor mobileTaskExecutor;
    protected IKeyChain keyChain;

    protected IFirmwareUpdateService firmwareUpdateService;

    /**
     * Gate UID to fall back on when no keychain credential is stored under the lock name. It stays
     * null until setMobileCredential is called, and while it is null that fallback is not tried.
     */
    private String selGateUid = null;

    /**
     * Milliseconds to wait after sending the firmware switch command and before connecting to the
     * bootloader at the lock's MAC address.
     */
    private static int MILLISEC_SWITCH_WAIT = 8000;
    // endregion

    @Override
    public void setMobileCredential(IMobileCredential credential) {
        // Only the gate UID of the credential is kept; the credential itself is read from the
        // keychain again for each command.
        this.selGateUid = credential.getGateUid();
    }

    /**
     * Looks up the credential by lock name first, then by gateUid. If the lock name finds nothing
     * and gateUid is null, it throws KEYCHAIN_CREDENTIAL_NOT_FOUND at once. If the gate UID lookup
     * also finds nothing, it throws the same code.
     */
    private MobileCredential getMobileCredentialFromKeyChain(ILock lock, String gateUid) throws V364SdkException {
        MobileCredential mCred = keyChain.getMobileCredential(lock.getLockName());
        if(mCred == null){
            if(gateUid != null){
                mCred = keyChain.getMobileCredential(gateUid);
            } else {
                throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_CREDENTIAL_NOT_FOUND, "MobileCredential is null");
            }
        }

        if(mCred == null){
            throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_CREDENTIAL_NOT_FOUND, "MobileCredential is null");
        }

        // A credential that is found but lacks the maintenance flag fails with a permission error
        // instead of a not-found error, so callers can tell the two cases apart.
        if (mCred.isMaintenance()) {
            return mCred;
        } else {
            throw new V364SdkException(V364SdkErrorCode.V364_API_INVALID_CREDENTIAL_PERMISSION, "Maintenance permission is not available");
        }
    }

    /**
     * Resolves the plant by the credential's plant address. Commands that call this fail before
     * any task is submitted if the keychain has no plant for that address.
     */
    private Plant getPlantFromKeyChain(MobileCredential mCred) throws V364SdkException {
        Plant plant = keyChain.getPlant(mCred.getPlantAddress());
        if (plant == null) {
            throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_CREDENTIAL_NOT_FOUND, "MobileCredential is null");
        }
        return plant;
    }

    /**
     * A negative last-update time means the keychain has not been updated in this session, so
     * every command that calls this refuses to run until that update has happened.
     */
    private void checkCurrSession() throws V364SdkException {
        if (mobileCredentialService.getLastKeyChainUpdateMonotonicTime() < 0) {
            throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_NOT_UPDATED, "Keychain not updated in current session");
        }
    }

    @Override
    public IDeviceInfo readDeviceInfo(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "readDeviceInfo");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);

        // tryTask runs the lambda on the caller's thread, and res.get() blocks it until the
        // command executor has run the task. Errors the task throws as V364SdkException therefore
        // reach the caller unchanged.
        return mobileTaskExecutor.tryTask(() -> {
            Future<IDeviceInfo> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesReadDeviceInfoTask(mCred, lock));
            return res.get();
        });


    }

    @Override
    public void writeClock(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "writeClock");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        Plant plant = getPlantFromKeyChain(mCred);

        // Time since the last keychain update on the monotonic clock. For example, a current time
        // of 5000 and a last update at 3000 give 2000, which goes to the clock task together with
        // the plant.
        long elapsed_kc_update = mobileCredentialService.getCurrentMonotonicTime() - mobileCredentialService.getLastKeyChainUpdateMonotonicTime();

        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesWriteClockTask(mCred, plant, lock, elapsed_kc_update));
            return res.get();
        });
    }

    @Override
    public void writeSettings(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "writeSettings");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);

        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesWriteSettingsTask(mCred, lock));
            return res.get();
        });
    }

    @Override
    public void writeTimeProfile(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "writeTimeProfile");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        Plant plant = getPlantFromKeyChain(mCred);

        // A negative profile index or missing raw data makes this a silent no-op. The plant is
        // still resolved above, so a missing plant throws even when nothing would be written.
        if (mCred.getMaintTimeProfilesIdx() < 0 || mCred.getMaintTimeProfilesRawData() == null) {
            return;
        }

        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesWriteTimeProfileTask(mCred, plant, lock));
            return res.get();
        });
    }

    @Override
    public void writeCardConfig(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "writeCardConfig");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        Plant plant = getPlantFromKeyChain(mCred);

        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesWriteCardConfigTask(mCred, plant, lock));
            return res.get();
        });
    }

    @Override
    public void writeHolidays(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "writeHolidays");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        Plant plant = getPlantFromKeyChain(mCred);

        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesWriteHolidaysTask(mCred, plant, lock));
            return res.get();
        });
    }

    @Override
    public void writeDst(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "writeDst");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        Plant plant = getPlantFromKeyChain(mCred);

        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesWriteDstTask(mCred, plant, lock));
            return res.get();
        });
    }

    @Override
    public void initCmd(ILock lock, IDeviceInfo mDevInfo) throws V364SdkException {
        logger.log(Level.INFO, "initCmd");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        Plant plant = getPlantFromKeyChain(mCred);

        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesInitTask(mCred, plant, lock));
            return res.get();
        });

        // Reached only after the init task succeeded, because tryTask throws on failure. mDevInfo
        // is read only here, after the command has run, to take its MAC address for the log.
        LogMobileMaintenance mobileMaintenance = new LogMobileMaintenance(new Date(), mCred.getGateId(), 1, mDevInfo.getMacAddress());

        mobileCredentialService.uploadMaintenanceLog(mCred.getPlantAddress(), mobileMaintenance);
    }

    @Override
    public void initLock(ILock lock, IDeviceInfo mDevInfo) throws V364SdkException {
        logger.log(Level.INFO, "initLock");

        // Runs the steps in this fixed order, and each one checks the session and credential
        // again. The first step that throws stops the sequence; steps already done stay applied.
        // initCmd uploads its maintenance log before any of the writes.
        this.initCmd(lock, mDevInfo);
        this.writeClock(lock);
        this.writeSettings(lock);
        this.writeCardConfig(lock);
        this.writeHolidays(lock);
        this.writeDst(lock);
        this.writeTimeProfile(lock);

        // Device info is read again after the writes, so updateBlacklist gets the lock's current
        // blacklist update index rather than the one in mDevInfo.
        IDeviceInfo deviceInfo = this.readDeviceInfo(lock);

        this.updateBlacklist(lock, deviceInfo);
    }

    @Override
    public void enterInMaintenanceMode(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "enterInMaintenanceMode");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        Plant plant = getPlantFromKeyChain(mCred);

        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesEnterMaintenanceModeTask(mCred, plant, userIdentity, lock));
            return res.get();
        });
    }

    @Override
    public void disconnect(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "disconnect");
        this.checkCurrSession();

        // Only the session is checked here; no credential or plant lookup is needed to disconnect.
        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesLockDisconnectTask(lock));
            return res.get();
        });
    }

    @Override
    public void resetToFactory(ILock lock, IDeviceInfo mDevInfo) throws V364SdkException {
        logger.log(Level.INFO, "resetToFactory");
        this.checkCurrSession();

        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesResetToFactoryTask(mCred, lock));
            return res.get();
        });

        // Same log shape as in initCmd, but with 1 << 13 (8192) as the value in place of the 1
        // used there.
        LogMobileMaintenance mobileMaintenance = new LogMobileMaintenance(new Date(), mCred.getGateId(), 1 << 13, mDevInfo.getMacAddress());

        mobileCredentialService.uploadMaintenanceLog(mCred.getPlantAddress(), mobileMaintenance);
    }

    @Override
    public void updateBlacklist(ILock lock, IDeviceInfo mDevInfo) throws V364SdkException {
        logger.log(Level.INFO, "updateBlacklist");
        this.checkCurrSession();
        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);

        // With no blacklist raw data in the credential, nothing is sent and the method returns
        // without error.
        if (mCred.getMaintBlackListRawData() == null) return;

        mobileTaskExecutor.tryTask(() -> {
            // The device's current blacklist update index goes to the task alongside the
            // credential's blacklist data.
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesUpdateBlacklistTask(mCred, lock, mDevInfo.getUpateIdx().getBlackList()));
            return res.get();
        });
    }

    @Override
    public void updateFirmware(ILock lock, IDeviceInfo mDevInfo, HermesUpdateType updateType, IFirmwareUpdateEvent listener) throws V364SdkException {
        logger.log(Level.INFO, "updateFirmware");
        this.checkCurrSession();

        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        Plant plant = getPlantFromKeyChain(mCred);

        IPackageInfo[] packages = firmwareUpdateService.getPackageInfos(plant.getAddress());
        IPackageInfo mPackageInfo = null;
        // Takes the first package, in the order the firmware service returns them, whose name
        // starts with the device's firmware prefix. Later matches are ignored.
        for (IPackageInfo pkg : packages) {
            if (pkg.getName().startsWith(mDevInfo.getFirmwarePrefix())) {
                mPackageInfo = pkg;
                break;
            }
        }

        if (mPackageInfo == null) {
            throw new V364SdkException(V364SdkErrorCode.FIRMWARE_FILE_ERROR, "Fw File not found");
        }

        IFirmwareFile mFile = firmwareUpdateService.getFirmwareFile(plant.getAddress(), mPackageInfo);

        doUpdateFirmwareTask(lock, updateType, mCred, plant, mFile, listener);
    }

    @Override
    public void updateFirmware(ILock lock, HermesUpdateType updateType, IFirmwareFile mFile, IFirmwareUpdateEvent listener) throws V364SdkException {
        logger.log(Level.INFO, "updateFirmware");
        this.checkCurrSession();

        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);
        Plant plant = getPlantFromKeyChain(mCred);

        doUpdateFirmwareTask(lock, updateType, mCred, plant, mFile, listener);
    }

    private void doUpdateFirmwareTask(ILock lock, HermesUpdateType updateType, MobileCredential mCred, Plant plant, IFirmwareFile mFile, IFirmwareUpdateEvent listener) throws V364SdkException {
        if (mFile == null) {
            throw new V364SdkException(V364SdkErrorCode.FIRMWARE_FILE_ERROR, "Fw File not found");
        }

        // The application path is chosen when the type is MAIN_APP_APPLICATION_PROTOCOL or when
        // the file name ends in ".bic" in any case. A file named "Main.BIC" therefore takes this
        // path whatever updateType is. Every other case uses the bootloader path below.
        if(updateType == HermesUpdateType.MAIN_APP_APPLICATION_PROTOCOL || mFile.getName().toLowerCase().endsWith(".bic")){
            firmwareUpdateService.updateLockFirmwareOnApplication(lock, mCred.getMaintGateSignatureRawData(), mFile, listener);
        } else {
            mobileTaskExecutor.tryTask(() -> {
                Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesUpdateFimwareTask(mCred, lock, updateType.getValue(), -1));
                return res.get();
            });

            try {
                // The caller's thread sleeps for the whole wait. An interrupt ends the update with
                // SDK_INTERNAL_ERROR before the bootloader connection is tried.
                Thread.sleep(MILLISEC_SWITCH_WAIT);
            } catch (InterruptedException e) {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }

            // The bootloader is reached through the MAC address of the same lock the switch
            // command was sent to.
            IBTBootloader mBootloader = firmwareUpdateService.connectBootDevice(lock.getMacAddress());

            firmwareUpdateService.updateFirmware(mBootloader, mFile, listener);
        }
    }



    @Override
    public List<ILockLogRecord> readLogs(ILock lock, LogMode logMode) throws V364SdkException {
        logger.log(Level.INFO, "readLogs");
        this.checkCurrSession();

        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);

        List<ILockLogRecord> res = mobileTaskExecutor.tryTask(() -> {
            Future<List<ILockLogRecord>> resL = mobileTaskExecutor.getCommandExecutor().submit(new HermesReadLogsTask(mCred, lock, logMode));
            return resL.get();
        });

        // Records are saved under the credential's plant address. A null result counts as not
        // saved, because only Boolean.TRUE passes the check below.
        Boolean saved = mobileCredentialService.saveLockLogListOnKeyChain(res, mCred.getPlantAddress());

        // Only INCREMENTAL reads are committed, and only once the records are saved to the
        // keychain; after a failed save the lock keeps them for the next read.
        if (logMode == LogMode.INCREMENTAL && Boolean.TRUE.equals(saved)) {
            this.readLogsCommit(lock);
        }

        // Any exception from the upload is dropped, so the read records are returned even when the
        // upload fails.
        try {
            mobileCredentialService.uploadLogs(mCred.getPlantAddress());
        } catch (Exception e) {}

        return res;
    }

    @Override
    public void readLogsCommit(ILock lock) throws V364SdkException {
        logger.log(Level.INFO, "readLogsCommit");
        this.checkCurrSession();

        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);

        mobileTaskExecutor.tryTask(() -> {
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesReadLogsCommitTask(mCred, lock));
            return res.get();
        });
    }

    @Override
    public void keepAlive(ILock lock, int timeout_sec) throws V364SdkException {
        logger.log(Level.INFO, "keepAlive");
        this.checkCurrSession();

        MobileCredential mCred = getMobileCredentialFromKeyChain(lock, selGateUid);

        mobileTaskExecutor.tryTask(() -> {
            // timeout_sec goes to the task unchanged; this method does no range check on it.
            Future<Void> res = mobileTaskExecutor.getCommandExecutor().submit(new HermesKeepAliveTask(mCred, lock, timeout_sec));
            return res.get();
        });
    }
}
