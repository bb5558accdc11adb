/*
 * Performs an OEM password login through the feature-level 2 handler, then runs an optional hook.
 * Every command failure from the login is turned into an ArgoDeviceIoException. Status 0x47
 * becomes CMD_EC_SYSTEM_BLOCKED, 0x69 becomes CMD_EC_LOGIN_REFUSED, and any other status becomes
 * CMD_EC_PASSWORD_AUTHENTICATION. The hook, which may be null, runs only after a login that did
 * not throw.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

/**
 * Call a specific <em>simplyBT</em>&reg; command.
 */
class SbtArgoTaskLoginPassword extends AbstractSbtArgoDeviceIoTask<Void> {
    
    /**
     * Login runs without requiring master mode.
     */
    public static final boolean MASTER_MODE_REQUIRED = false;
    
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;
    
    /**
     * Password sent with the OEM login; the constructor checks that it is not null.
     */
    private final SbtOemLoginPwd sbtLoginPwd;
    
    /**
     * Optional; when it is null, doCall skips the after-login step.
     */
    private final PostExecutionHook postExecutionHook;
    
    SbtArgoTaskLoginPassword(
            final IArgoSbtDeviceIoHandler deviceIoHelper,
            final SbtOemLoginPwd sbtLoginPwd,
            final PostExecutionHook postExecutionHook) throws IllegalArgumentException {
        super(deviceIoHelper);
        ArgUtils.assertNotNull(sbtLoginPwd);
        this.sbtLoginPwd = sbtLoginPwd;
        this.postExecutionHook = postExecutionHook;
    }
    
    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected Void doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        final ISbtClientFl2MasterCmdHandler fl2MasterCmdHandler = deviceIoHandler.getFl2MasterCmdHandler();
        try {
            fl2MasterCmdHandler.performOemLogin(sbtLoginPwd);
        } catch (SbtClientCmdFailureException e) {
            // Each failure status is mapped here, and the original exception is kept as the cause.
            final int cmdStatusCode = e.getCmdStatus().getValue();
            if (0x47 == cmdStatusCode) {
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_SYSTEM_BLOCKED, e.getMessage(), e);
            } else if (0x69 == cmdStatusCode) {
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_LOGIN_REFUSED, e.getMessage(), e);
            } else {
                // Any status other than 0x47 and 0x69 falls back to the generic password
                // authentication code.
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_PASSWORD_AUTHENTICATION, e.getMessage(), e);
            }
        }
        // The hook is reached only when performOemLogin returned normally.
        if (postExecutionHook != null) {
            postExecutionHook.afterLogin();
        }
        return null;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }
    
    /**
     * Callback run after a successful password login. Its checked exceptions match doCall's and
     * pass through unchanged.
     */
    @FunctionalInterface
    static interface PostExecutionHook {
        
        void afterLogin() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
        
    }

}
