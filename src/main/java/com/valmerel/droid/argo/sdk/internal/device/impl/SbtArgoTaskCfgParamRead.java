/*
 * Reads one configuration parameter from the device by its key and returns it as the public
 * ArgoCfgParamInfo model. doCall first gets the raw cfg I/O handler and reads the parameter. It
 * then turns cfg-layer exceptions into ArgoDeviceIoException failure codes. Finally it wraps the
 * raw SbtCfgParamInfo through the device's cfg model adapter. The task declares that it needs
 * master mode and feature level 2.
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
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTypeMismatchException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

class SbtArgoTaskCfgParamRead extends AbstractSbtArgoDeviceIoTask<ArgoCfgParamInfo> {

    /**
     * Every failure message built below starts with this prefix, so each message names the
     * operation that failed.
     */
    private static final String CMD_ERROR_MSG_PREFIX = "failed to read cfg param - ";

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private final SbtCfgParamKey sbtKey;


    SbtArgoTaskCfgParamRead(final IArgoSbtDeviceIoHandler deviceIoHelper,
                            final SbtCfgParamKey sbtKey) throws IllegalArgumentException {
        super(deviceIoHelper);
        // A null key fails at construction, so readParam always receives a key.
        ArgUtils.assertNotNull(sbtKey);

        this.sbtKey = sbtKey;
    }


    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected ArgoCfgParamInfo doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ISbtClientCfgRawIoHandler cfgRawIoHandler = deviceIoHandler.getCfgRawIoHandler();
        // If there is no raw cfg handler, the task reports CMD_UNSUPPORTED before it tries any
        // read.
        if (cfgRawIoHandler == null) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, "unsupported - no compatible cfg i/o handler available");
        }

        SbtCfgParamInfo sbtCfgParamInfo;

        // Catch clauses are tried in order. The closing SbtClientCfgParamException handler
        // therefore sees only cfg exceptions that the specific handlers above did not take, and it
        // maps them to CMD_EC_CFG_GENERIC.
        try {
            sbtCfgParamInfo = cfgRawIoHandler.readParam(sbtKey);
        } catch (SbtClientCfgParamNotFoundException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        } catch (SbtClientCfgParamTypeMismatchException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_TYPE_MISMATCH, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        } catch (SbtClientCfgParamCmdException e) {

            /*
             * forward underlying-cfg-layer cmd error code
             */
            SbtClientCmdException cause = (SbtClientCmdException) e.getCause();
            // The cause is treated as a command exception. A SbtClientCmdFailureException becomes
            // CMD_EC_CFG_GENERIC. Any other command exception is rethrown unchanged as the
            // SbtClientCmdException that doCall declares, so callers see the original command
            // error.
            if (cause instanceof SbtClientCmdFailureException) {
                throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
            } else {
                throw cause;
            }
        } catch (SbtClientCfgParamException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        }

        // Conversion runs only after a successful read. An IllegalArgumentException from
        // wrapParamInfo means the adapter cannot convert this parameter info, and the whole read
        // then fails with CMD_EC_CFG_GENERIC instead of returning anything.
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
