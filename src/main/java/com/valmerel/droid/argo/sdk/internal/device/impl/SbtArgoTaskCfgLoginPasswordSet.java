/*
 * Sets the device's OEM login password by passing the stored SbtOemLoginPwd to the feature-level-2
 * master command handler, and produces no result. The task declares feature level 2 as its
 * minimum. Unlike the cfg parameter tasks alongside it, it reports that master mode is not
 * required.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

class SbtArgoTaskCfgLoginPasswordSet extends AbstractSbtArgoDeviceIoTask<Void> {

    public static final boolean MASTER_MODE_REQUIRED = false;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private final SbtOemLoginPwd sbtLoginPwd;


    SbtArgoTaskCfgLoginPasswordSet(final IArgoSbtDeviceIoHandler deviceIoHelper,
                                   final SbtOemLoginPwd sbtLoginPwd) throws IllegalArgumentException {
        super(deviceIoHelper);
        // A null password fails here, at construction, as the declared IllegalArgumentException,
        // so doCall never passes null to setOemLogin.
        ArgUtils.assertNotNull(sbtLoginPwd);

        this.sbtLoginPwd = sbtLoginPwd;
    }


    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected Void doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        deviceIoHandler.getFl2MasterCmdHandler().setOemLogin(sbtLoginPwd);
        // The result is Void. Command failures from setOemLogin pass through unchanged as the
        // exceptions doCall declares.
        return null;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }
}
