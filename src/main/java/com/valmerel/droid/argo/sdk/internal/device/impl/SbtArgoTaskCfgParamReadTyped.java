/*
 * Reads one configuration parameter through a typed key and returns it as the public
 * ArgoCfgParamInfo model. doCall takes the same path as the untyped read. It gets the raw cfg
 * handler, calls readParam with the typed key, turns cfg exceptions into ArgoDeviceIoException
 * codes, and wraps the raw info with the cfg model adapter. The task declares that it needs master
 * mode and feature level 2.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamCmdException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamNotFoundException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

class SbtArgoTaskCfgParamReadTyped extends AbstractSbtArgoDeviceIoTask<ArgoCfgParamInfo> {

    private static final String CMD_ERROR_MSG_PREFIX = "failed to read cfg param - ";

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private final SbtCfgParamTypedKey sbtTypedKey;


    SbtArgoTaskCfgParamReadTyped(final IArgoSbtDeviceIoHandler deviceIoHelper,
                                 final SbtCfgParamTypedKey sbtTypedKey) throws IllegalArgumentException {
        super(deviceIoHelper);
        // A null typed key fails at construction, so readParam always receives one.
        ArgUtils.assertNotNull(sbtTypedKey);

        this.sbtTypedKey = sbtTypedKey;
    }


    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected ArgoCfgParamInfo doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ISbtClientCfgRawIoHandler cfgRawIoHandler = deviceIoHandler.getCfgRawIoHandler();
        // If no raw cfg handler is available, the read cannot run, and the task reports
        // CMD_UNSUPPORTED.
        if (cfgRawIoHandler == null) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, "unsupported - no compatible cfg i/o handler available");
        }

        SbtCfgParamInfo sbtCfgParamInfo;

        try {
            // Unlike the untyped read, this task has no dedicated CMD_EC_CFG_PARAM_TYPE_MISMATCH
            // mapping. Apart from not-found, any cfg exception that is not a command error reaches
            // the final handler and becomes CMD_EC_CFG_GENERIC.
            sbtCfgParamInfo = cfgRawIoHandler.readParam(sbtTypedKey);
        } catch (SbtClientCfgParamNotFoundException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        } catch (SbtClientCfgParamCmdException e) {

            /*
             * forward underlying-cfg-layer cmd error code
             */
            SbtClientCmdException cause = (SbtClientCmdException) e.getCause();
            // Only a SbtClientCmdFailureException cause becomes CMD_EC_CFG_GENERIC. Other command
            // exceptions are rethrown as the SbtClientCmdException that doCall declares, so the
            // original command error reaches the caller.
            if (cause instanceof SbtClientCmdFailureException) {
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
            } else {
                throw cause;
            }
        } catch (SbtClientCfgParamException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        }


        // An IllegalArgumentException from wrapParamInfo marks parameter info that the adapter
        // cannot convert, and the whole read then fails with CMD_EC_CFG_GENERIC.
        IArgoSbtCfgModelAdapter cfgModelAdapter = deviceIoHandler.getCfgModelAdapter();
        try {
            return cfgModelAdapter.wrapParamInfo(sbtCfgParamInfo);
        } catch (IllegalArgumentException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, CMD_ERROR_MSG_PREFIX + "unsupported cfgParamInfo", e);
        }
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }
}
