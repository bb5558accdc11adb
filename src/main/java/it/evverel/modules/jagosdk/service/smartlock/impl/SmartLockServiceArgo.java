/*
 * Adapts the Argo lock service to the SDK's Argo interface, passing most calls and callbacks
 * through unchanged. Opening is the exception: it reads the connected device before sending the
 * command, and turns an already-in-passage-mode failure into success when that device reports a
 * passage mode. Disconnect reports success without calling the service when nothing is connected,
 * so it can be called repeatedly.
 */
package it.evverel.modules.jagosdk.service.smartlock.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;

import it.evverel.modules.argosdk.commons.lockservice.IseoArgoService;
import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockServiceArgo;

import java.util.List;

public class SmartLockServiceArgo implements ISmartLockServiceArgo {
    private final IseoArgoService iseoArgoService;

    public SmartLockServiceArgo(IseoArgoService iseoArgoService) {
        this.iseoArgoService = iseoArgoService;
    }

    @Override
    public void open(String serialNumber, String password, ArgoUserOptions userOptions, ArgoDeviceOpenType openType, LockServiceCommandCallback<Void> callback) {
        // Fetched before the command so the failure handler can inspect this device's open-mode
        // state; this depends on an earlier connect.
        ArgoDevice device = iseoArgoService.getConnectedDevice();
        iseoArgoService.open(serialNumber, password, userOptions, openType, new LockServiceCommandCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(DeviceIOException exception) {
                // A lock already held open in passage mode counts as opened
                if((device.getSystemState().getOpenModesState().isPassageModeNormal() ||
                    device.getSystemState().getOpenModesState().isPassageModeLight()) &&
                        exception.getFailureCode().equals(DeviceIoFailureCode.CMD_EC_ALREADY_OPEN_PASSAGE_MODE)) {
                    // Success carries null because the open command itself reported a failure.
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(exception);
                }
            }
        });
    }

    @Override
    public ArgoModelMgr getIseoModelManager() {
        return iseoArgoService.getIseoModelManager();
    }

    @Override
    public void setUsersBlock(String deviceSerialNumber, List<ArgoUser> users, LockServiceCommandCallback<Void> callback) {
        iseoArgoService.setUsersBlock(deviceSerialNumber, users, callback);
    }

    @Override
    public void eraseUsersBlock(String deviceSerialNumber, List<ArgoUserId> usersId, LockServiceCommandCallback<Void> callback) {
        iseoArgoService.eraseUsersBlock(deviceSerialNumber, usersId, callback);
    }

    @Override
    public void connect(String deviceSerialNumber, LockServiceCommandCallback<ArgoDevice> callback) {
        // The underlying connect gets null as its second argument, and its result or failure goes
        // straight to the caller's callback.
        iseoArgoService.connect(deviceSerialNumber, null, callback);
    }

    @Override
    public void disconnect(LockServiceCommandCallback<Void> callback) {
        if(iseoArgoService.getConnectedDevice() == null) {
            // Nothing is connected, so the caller gets success without a service call.
            callback.onSuccess(null);
            return;
        }
        iseoArgoService.disconnect(callback);
    }
}
