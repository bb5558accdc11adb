/*
 * Runs firmware-update operations by handing each one to a task object on a single-thread executor
 * and blocking the caller until that task finishes. The executor has one worker and each method
 * waits on its future, so operations run one at a time in submission order, even when called from
 * several threads. A V364SdkException raised inside a task is rethrown as is, and any other
 * failure becomes SDK_INTERNAL_ERROR with the original message. The constructor does not set
 * base64 or v364Factory, which are read as they stand when tasks are built.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.impl;

import com.valmerel.csr.model.ifb.IBase64;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.btproduct.bootloader.impl.IseoIBTBootloader;
import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.impl.FirmwareFileBuilder;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.task.ConnectBootDeviceTask;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.task.GetFirmwareFileTask;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.task.GetKeyFirmwareFileTask;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.task.GetPackageInfosTask;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.task.UpdateFirmwareTask;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.task.UpdateFwApplicationProtocolTask;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.IFirmwareUpdateService;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IBTBootloader;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareBuilder;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareUpdateEvent;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IPackageInfo;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.validationservice.model.IV364;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FirmwareUpdateService implements IFirmwareUpdateService {

    private static final String TAG = "FirmwareUpdateService";

    private final Logger logger = Logger.getLogger(TAG);
    private ExecutorService cmdExecutor;
    private BTProductFactory btProductFactory;
    /**
     * This field goes to the update tasks unchanged, but nothing in this class assigns it, so it
     * stays null unless set from a subclass or the same package.
     */
    protected IBase64 base64;
    private FirmwareFileBuilder firmwareFileBuilder;
    /**
     * Must be assigned before getPackageInfos or getFirmwareFile is called. Both call getV364 on
     * it, and a NullPointerException from a null field is not among the caught types.
     */
    protected V364Factory v364Factory;

    public FirmwareUpdateService(BTProductFactory btProductFactory) {
        this.cmdExecutor = Executors.newSingleThreadExecutor();
        this.firmwareFileBuilder = new FirmwareFileBuilder();
        this.btProductFactory = btProductFactory;
    }

    @Override
    public IFirmwareBuilder getFirmwareBuilder() {
        return this.firmwareFileBuilder;
    }

    @Override
    public IBTBootloader connectBootDevice(String btDeviceIdentifier) throws V364SdkException {
        logger.log(Level.INFO, "connectBootDevice");
        try {
            // get() blocks the calling thread until the task has connected or failed. A
            // V364SdkException thrown by the task arrives wrapped in ExecutionException and is
            // unwrapped below.
            return this.cmdExecutor.submit(new ConnectBootDeviceTask(btDeviceIdentifier, btProductFactory)).get();
        } catch (InterruptedException | ExecutionException e) {
            // Only the cause's type decides the branch here and in every method below, so a task
            // that needs a specific SDK error code must throw V364SdkException itself.
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void updateFirmware(IBTBootloader btBootloader, IFirmwareFile firmwareFile, IFirmwareUpdateEvent onUpdateListener) throws V364SdkException {
        logger.log(Level.INFO, "updateFirmware");
        try {

            if (firmwareFile != null) {
                // The cast to IseoIBTBootloader runs on the calling thread before submission. A
                // bootloader of another implementation therefore fails with ClassCastException,
                // which none of the catches handle.
                cmdExecutor.submit(new UpdateFirmwareTask((IseoIBTBootloader) btBootloader, firmwareFile, base64, onUpdateListener)).get();
            } else {
                // Thrown inside the try but not caught, because the catch only takes
                // InterruptedException and ExecutionException, so the caller gets this
                // FIRMWARE_FILE_ERROR directly.
                throw new V364SdkException(V364SdkErrorCode.FIRMWARE_FILE_ERROR, "Firmware file can't be null");
            }
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void updateFirmware(IBTBootloader btBootloader, IUserIdentity userIdentity, IV364 v364, IFirmwareUpdateEvent onUpdateListener) throws V364SdkException {
        logger.log(Level.INFO, "updateFirmware");
        try {
            // Fetches the firmware file for the given V364 and waits for it. Only after this task
            // finishes does the nested call submit the update task, so the single worker is free
            // to run it.
            IFirmwareFile firmwareFile= cmdExecutor.submit(new GetKeyFirmwareFileTask((V364)v364, userIdentity, "")).get();
            // A V364SdkException from the nested call, such as the null-file error when the fetch
            // task returned null, passes through unchanged because it is not a caught type.
            updateFirmware(btBootloader, firmwareFile, onUpdateListener);
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }


    @Override
    public void updateLockFirmwareOnApplication(ILock lock, String aip, IFirmwareFile firmwareFile, IFirmwareUpdateEvent onUpdateListener) throws V364SdkException {
        logger.log(Level.INFO, "updateLockFirmwareOnApplication");
        try {

            // A null aip is rejected together with a null file, and both cases raise the same
            // FIRMWARE_FILE_ERROR and text.
            if (firmwareFile != null && aip != null) {
                cmdExecutor.submit(new UpdateFwApplicationProtocolTask(lock, aip, firmwareFile, base64, onUpdateListener)).get();
            } else {
                throw new V364SdkException(V364SdkErrorCode.FIRMWARE_FILE_ERROR, "Firmware file can't be null");
            }
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public IPackageInfo[] getPackageInfos(String deviceIdentifier) throws V364SdkException {
        logger.log(Level.INFO, "getPackageInfos");
        try {
            // A PlatformException from this lookup is caught below and becomes SDK_INTERNAL_ERROR
            // with its message, unless its cause is a V364SdkException.
            V364 v364 = v364Factory.getV364(deviceIdentifier);
            return cmdExecutor.submit(new GetPackageInfosTask(v364)).get();
        } catch (InterruptedException | PlatformException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public IFirmwareFile getFirmwareFile(String deviceIdentifier, IPackageInfo packageInfo) throws V364SdkException {
        logger.log(Level.INFO, "getFirmwareFile");
        try {
            V364 v364 = v364Factory.getV364(deviceIdentifier);
            // Device lookup and error mapping work as in getPackageInfos. packageInfo goes to the
            // task unchanged, and the task's file is returned to the caller.
            return cmdExecutor.submit(new GetFirmwareFileTask(v364, packageInfo)).get();
        } catch (InterruptedException | PlatformException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }
}
