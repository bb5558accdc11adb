/*
 * Runs commands on one connected Argo lock through the Argo SDK manager. connect stops any scan,
 * queues a ConnectCommand and, once it succeeds, keeps the device; the command methods then
 * require that device, build a command object from the manager, the device, their arguments and
 * the caller's callback, and submit it to a thread pool, so they return at once and results arrive
 * only through the callback. disconnect differs: it runs on the calling thread and clears the
 * device. connect must therefore succeed before any other command is called.
 */
package it.evverel.modules.argosdk.commons.lockservice;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.iclc.utils.lang.ArgUtils;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.ConnectCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.DisableOemLoginCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.EnableOemLoginCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.EraseUsersBlockCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.OpenCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.ReadAllUsersCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.ReadLogsCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.SetAndLockNameCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.SetScheduledPassageModeCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.SetUsersBlockCommand;
import it.evverel.modules.argosdk.commons.lockservice.commands.argo.UnlockAndSetDeviceNameCommand;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoOfficeModeData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IseoArgoService {

    /**
     * Passed to every command object and exposed through getIseoModelManager.
     */
    private ArgoSdkMgr sdk;

    /**
     * Used only by connect, to stop scanning first.
     */
    private IseoScanService scanService;

    /**
     * Target of every command; set only by connect's success callback, cleared only by a
     * successful disconnect, and null before the first connect.
     */
    private ArgoDevice connectedDevice;

    /**
     * Cached pool: threads are created on demand and reused when idle, and nothing serialises
     * submissions, so two commands queued back to back can run at the same time.
     */
    private ExecutorService es = Executors.newCachedThreadPool();

    public IseoArgoService(ArgoSdkMgr sdk, IseoScanService scanService) {
        this.sdk = sdk;
        this.scanService = scanService;
    }

    public ArgoModelMgr getIseoModelManager() {
        return sdk.getModelMgr();
    }

    public ArgoDevice getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * Returns right after queueing; callback gets the device once ConnectCommand succeeds, or its
     * DeviceIOException.
     */
    public void connect(final String serialNumber, final ArgoDeviceConnectionSettings settings, final LockServiceCommandCallback<ArgoDevice> callback) {
        scanService.stopScan(null);
        ConnectCommand connect = new ConnectCommand(sdk, serialNumber, settings, new LockServiceCommandCallback<ArgoDevice>() {
            @Override
            public void onSuccess(ArgoDevice response) {
                // Stored before the caller is told, so commands issued from inside onSuccess
                // already find the device, while commands issued before this point find it null.
                connectedDevice = response;
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(DeviceIOException exception) {
                callback.onFailure(exception);
            }
        });
        es.submit(connect);
    }

    /**
     * Requires a connected device, checked with ArgUtils.assertNotNull before the command is
     * built; the same check guards every method below.
     */
    public void open(String userId, String password, ArgoUserOptions options, ArgoDeviceOpenType type, LockServiceCommandCallback<Void> callback) {
        ArgUtils.assertNotNull(connectedDevice);
        OpenCommand openCommand = new OpenCommand(sdk, connectedDevice, userId, password, options, type, callback);
        es.submit(openCommand);
    }

    /**
     * Runs synchronously on the caller's thread, so callback fires before this method returns.
     */
    public void disconnect(LockServiceCommandCallback<Void> callback) {
        ArgUtils.assertNotNull(connectedDevice);
        try {

            boolean result = connectedDevice.disconnect();
            // A false result from the device becomes a GENERIC_ERROR failure, so the reference
            // below is not cleared.
            if (!result) {
                throw new DeviceIOException(DeviceIoFailureCode.GENERIC_ERROR, "Could not disconnect from device");
            }
            connectedDevice = null;
            callback.onSuccess(null);
        } catch (DeviceIOException e) {
            callback.onFailure(e);
        } catch (InterruptedException e) {
            // Interruption uses the same message as the false-result case, so callers tell the two
            // apart by IO_INTERRUPTED versus GENERIC_ERROR.
            callback.onFailure(new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, "Could not disconnect from device"));
        }
    }

    /**
     * Both commands are built, but only the one chosen by enable is submitted: enabling also needs
     * masterPassword, while disabling needs only oemPassword.
     */
    public void setOemPassword(final Boolean enable,final String oemPassword,final String masterPassword, final LockServiceCommandCallback<Void> callback) {
        ArgUtils.assertNotNull(connectedDevice);
        DisableOemLoginCommand disableCommand = new DisableOemLoginCommand(sdk, connectedDevice, oemPassword, callback);
        EnableOemLoginCommand enableCommand = new EnableOemLoginCommand(sdk, connectedDevice, oemPassword, masterPassword, callback);
        // enable is a Boolean, so null here throws NullPointerException on unboxing.
        if(enable){
            es.submit(enableCommand);
        }
        else {
            es.submit(disableCommand);
        }
    }

    /**
     * The user list arrives through callback after the command runs on the pool.
     */
    public void readAllUsers(final String accessKey, LockServiceCommandCallback<List<ArgoUser>> callback) {
        ArgUtils.assertNotNull(connectedDevice);
        ReadAllUsersCommand readAllUsersCommand = new ReadAllUsersCommand(sdk, connectedDevice, accessKey, callback);
        es.submit(readAllUsersCommand);
    }

    public void setUsersBlock(String masterPassword, List<ArgoUser> userBlock, LockServiceCommandCallback<Void> callback) {
        ArgUtils.assertNotNull(connectedDevice);
        SetUsersBlockCommand setUsersBlockCommand = new SetUsersBlockCommand(sdk, connectedDevice, masterPassword, userBlock, callback);
        es.submit(setUsersBlockCommand);
    }

    public void eraseUsersBlock(String masterPassword, List<ArgoUserId> userIdsToErase, LockServiceCommandCallback<Void> callback) {
        ArgUtils.assertNotNull(connectedDevice);
        EraseUsersBlockCommand eraseUsersBlockCommand = new EraseUsersBlockCommand(sdk, connectedDevice,masterPassword, userIdsToErase, callback);
        es.submit(eraseUsersBlockCommand);
    }

    public void setAndLockDeviceName(String masterPassword, String deviceName, LockServiceCommandCallback<Void> callback) {
        ArgUtils.assertNotNull(connectedDevice);
        SetAndLockNameCommand setAndLockNameCommand = new SetAndLockNameCommand(sdk, connectedDevice, masterPassword, deviceName, callback);
        es.submit(setAndLockNameCommand);
    }

    public void unlockAndSetDeviceNameInMaster(String accessKey, LockServiceCommandCallback<Void> callback) {
        ArgUtils.assertNotNull(connectedDevice);
        UnlockAndSetDeviceNameCommand unlockAndSetDeviceNameCommand = new UnlockAndSetDeviceNameCommand(sdk, connectedDevice, accessKey, callback);
        es.submit(unlockAndSetDeviceNameCommand);
    }

    /**
     * offset and nBlocks are handed to ReadLogsCommand unchanged; the result is one
     * ArgoLogEntriesBlock.
     */
    public void readLogs(String masterPassword, int offset, int nBlocks, LockServiceCommandCallback<ArgoLogEntriesBlock> readLogsCallback) {
        ArgUtils.assertNotNull(connectedDevice);
        ReadLogsCommand readLogsCommand = new ReadLogsCommand(sdk, connectedDevice, masterPassword, offset, nBlocks, readLogsCallback);
        es.submit(readLogsCommand);
    }

    /**
     * officeModeData is passed as given, and completion reaches callback with no payload.
     */
    public void setScheduledPassageMode(String masterPassword, IseoOfficeModeData officeModeData, LockServiceCommandCallback<Void> callback) {
        ArgUtils.assertNotNull(connectedDevice);
        SetScheduledPassageModeCommand setScheduledPassageModeCommand = new SetScheduledPassageModeCommand(sdk, connectedDevice,masterPassword, officeModeData, callback);
        es.submit(setScheduledPassageModeCommand);
    }


}
