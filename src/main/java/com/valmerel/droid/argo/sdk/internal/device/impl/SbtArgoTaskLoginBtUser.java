/*
 * Logs in a Bluetooth-type user with an extra PIN through the feature-level 3 handler, then runs
 * an optional hook. The constructor requires a non-null user id and PIN and throws
 * IllegalArgumentException for any user whose type is not BLUETOOTH. The hook may be null. doCall
 * performs the login first and calls the hook only if the login call returns normally, so
 * exceptions from either step reach the caller.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * Call a specific <em>simplyBT</em>&reg; command.
 */
class SbtArgoTaskLoginBtUser extends AbstractSbtArgoDeviceIoTask<Void> {
    
    /**
     * Login runs without requiring master mode.
     */
    public static final boolean MASTER_MODE_REQUIRED = false;
    
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_3;
    
    /**
     * Must have type BLUETOOTH, which the constructor checks.
     */
    private final SbtUserId sbtBtUserId;
    private final SbtUserExtraPin sbtLoginPin;
    
    /**
     * Optional; when it is null, doCall skips the after-login step.
     */
    private final PostExecutionHook postExecutionHook;
    
    SbtArgoTaskLoginBtUser(
            final IArgoSbtDeviceIoHandler deviceIoHelper,
            final SbtUserId sbtBtUserId, final SbtUserExtraPin sbtLoginPin,
            final PostExecutionHook postExecutionHook) throws IllegalArgumentException {
        super(deviceIoHelper);
        ArgUtils.assertNotNull(sbtBtUserId);
        ArgUtils.assertNotNull(sbtLoginPin);
        // The type check runs after the null checks, so a null id fails in ArgUtils before getType
        // is called.
        if (!SbtUserType.BLUETOOTH.equals(sbtBtUserId.getType())) {
            throw new IllegalArgumentException("invalid user id"); //$NON-NLS-1$
        }
        this.sbtBtUserId = sbtBtUserId;
        this.sbtLoginPin = sbtLoginPin;
        this.postExecutionHook = postExecutionHook;
    }
    
    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected Void doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        final ISbtClientFl3MasterCmdHandler fl3MasterCmdHandler = deviceIoHandler.getFl3MasterCmdHandler();
        fl3MasterCmdHandler.performBtUserLogin(sbtBtUserId, sbtLoginPin);
        // The hook runs only after performBtUserLogin returns without throwing.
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
     * Callback run after a successful login. It may throw the same checked exceptions as doCall,
     * and these pass through unchanged.
     */
    @FunctionalInterface
    static interface PostExecutionHook {
        
        void afterLogin() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
        
    }

}
