/*
 * Unregisters a log notification on the device for one gateway user by sending the feature-level 5
 * master command, and returns nothing on success. The constructor rejects a null user id. doCall
 * turns a command failure with status 0x40 into an ArgoDeviceIoException with code
 * CMD_EC_LNS_DENIED and rethrows any other command failure unchanged.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Call a specific <em>simplyBT</em>&reg; command.
 */
class SbtArgoTaskLogNotifUnregister extends AbstractSbtArgoDeviceIoTask<Void> {
    
    /**
     * Returned by isMasterModeRequired, since the command goes through a master command handler.
     */
    public static final boolean MASTER_MODE_REQUIRED = true;
    
    /**
     * Returned by getMinFeatureLevel; FL_5 matches the FL5 handler that doCall uses.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;
    
    /**
     * User whose log notification is removed; the constructor checks that it is not null.
     */
    private final SbtUserId sbtBtGwUserId;
    
    SbtArgoTaskLogNotifUnregister(final IArgoSbtDeviceIoHandler deviceIoHelper, final SbtUserId sbtBtGwUserId) throws IllegalArgumentException {
        super(deviceIoHelper);
        ArgUtils.assertNotNull(sbtBtGwUserId);
        this.sbtBtGwUserId = sbtBtGwUserId;
    }
    
    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected Void doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        final ISbtClientFl5MasterCmdHandler fl5MasterCmdHandler = deviceIoHandler.getFl5MasterCmdHandler();
        try {
            fl5MasterCmdHandler.unregisterLogNotification(sbtBtGwUserId);
        } catch (SbtClientCmdFailureException e) {
            // Only status 0x40 gets its own Argo failure code; the original exception is kept as
            // the cause.
            if (0x40 == e.getCmdStatus().getValue()) {
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_LNS_DENIED, e.getMessage(), e);
            } else {
                throw e;
            }
        }
        // The task's result type is Void, so null is the only value it can return.
        return null;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

}
