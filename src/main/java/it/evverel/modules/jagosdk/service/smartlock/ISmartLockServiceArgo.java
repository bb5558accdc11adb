/*
 * Commands for Argo locks, each reporting through a LockServiceCommandCallback. A typical sequence
 * is connect, then open or user-block changes, then disconnect from the base interface.
 */
package it.evverel.modules.jagosdk.service.smartlock;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;

import java.util.List;

/**
 * Commands on Argo locks. Every command but connect acts on the device of the last successful
 * connect.
 */
public interface ISmartLockServiceArgo extends ISmartLockService<ArgoDevice> {

    /**
     * On success it delivers the ArgoDevice that the later commands work on.
     */
    void connect(String deviceSerialNumber, LockServiceCommandCallback<ArgoDevice> callback);

    void open(String serialNumber, String password, ArgoUserOptions userOptions, ArgoDeviceOpenType openType,
              LockServiceCommandCallback<Void> callback);

    /**
     * Model manager used to build the ArgoUser and ArgoUserId values passed to setUsersBlock and
     * eraseUsersBlock.
     */
    ArgoModelMgr getIseoModelManager();

    void setUsersBlock(String deviceSerialNumber, List<ArgoUser> users, LockServiceCommandCallback<Void> callback);

    /**
     * Takes only ids, so removing users needs no full user records.
     */
    void eraseUsersBlock(String deviceSerialNumber, List<ArgoUserId> usersId, LockServiceCommandCallback<Void> callback);
}
