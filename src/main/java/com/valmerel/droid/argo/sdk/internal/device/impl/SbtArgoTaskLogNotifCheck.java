/*
 * Asks the device, through the feature-level-5 normal command handler and without master mode,
 * whether the given user id holds a log notification registration, and returns the slot index as
 * an Integer. A command failure with status value 7 or 64 becomes an ArgoDeviceIoException with
 * CMD_EC_LNS_DENIED, carrying the original message and cause. Any other failure status is rethrown
 * as the original SbtClientCmdFailureException.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

class SbtArgoTaskLogNotifCheck extends AbstractSbtArgoDeviceIoTask<Integer> {

    public static final boolean MASTER_MODE_REQUIRED = false;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    /**
     * User id sent with the check; unlike the fingerprint id in the template read task, its type
     * is not checked here.
     */
    private final SbtUserId sbtBtGwUserId;

    SbtArgoTaskLogNotifCheck(final IArgoSbtDeviceIoHandler deviceIoHelper, final SbtUserId sbtBtGwUserId) throws IllegalArgumentException {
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

        final ISbtClientFl5NormalCmdHandler fl5NormalCmdHandler = deviceIoHandler.getFl5NormalCmdHandler();

        final SbtLogNotifSlotIdx sbtLogNotifSlotIdx;
        try {
            sbtLogNotifSlotIdx = fl5NormalCmdHandler.checkLogNotificationRegistration(sbtBtGwUserId);
        } catch (final SbtClientCmdFailureException e) {
            // Both 7 and 64 lead to the same mapping, so the failure code alone does not tell them
            // apart; the wrapped cause still carries the original status.
            switch (e.getCmdStatus().getValue()) {
                case 7:
                case 64:
                    throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_LNS_DENIED, e.getMessage(), e);
                default:
                    throw e;
            }
        }
        // Only a successful call reaches this line, because every path through the catch block
        // throws.
        return sbtLogNotifSlotIdx.getValue();
    }
}
