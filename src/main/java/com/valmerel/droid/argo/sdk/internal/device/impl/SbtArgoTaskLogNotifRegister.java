/*
 * Registers one user id for log notifications through the feature-level-5 master command handler
 * and returns the slot index the device assigned, as an Integer. A failure with status value 8
 * becomes CMD_EC_LNS_NO_FREE_SLOTS, keeping the device message and the original exception as its
 * cause. Every other failure status, including the 7 and 64 that other log notification tasks map,
 * is rethrown as the raw SbtClientCmdFailureException.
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
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

class SbtArgoTaskLogNotifRegister extends AbstractSbtArgoDeviceIoTask<Integer> {

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    /**
     * Sent to the device as given; unlike the fingerprint template task, its user type is not
     * checked.
     */
    private final SbtUserId sbtBtGwUserId;

    SbtArgoTaskLogNotifRegister(final IArgoSbtDeviceIoHandler deviceIoHelper, final SbtUserId sbtBtGwUserId) throws IllegalArgumentException {
        super(deviceIoHelper);
        ArgUtils.assertNotNull(sbtBtGwUserId);
        this.sbtBtGwUserId = sbtBtGwUserId;
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

    @Override
    protected Integer doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final ISbtClientFl5MasterCmdHandler fl5MasterCmdHandler = deviceIoHandler.getFl5MasterCmdHandler();

        final SbtLogNotifSlotIdx sbtLogNotifSlotIdx;
        try {
            sbtLogNotifSlotIdx = fl5MasterCmdHandler.registerLogNotification(sbtBtGwUserId);
        } catch (final SbtClientCmdFailureException e) {
            switch (e.getCmdStatus().getValue()) {
                case 8:
                    throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_LNS_NO_FREE_SLOTS, e.getMessage(), e);
                default:
                    throw e;
            }
        }
        // Reached only after a successful registration, because the catch block throws on every
        // path.
        return sbtLogNotifSlotIdx.getValue();
    }
}
