/*
 * Writes one configuration parameter entry to the device through the raw cfg I/O handler and
 * returns no value. doCall checks that the handler exists and calls writeParam. It then turns each
 * kind of cfg-layer exception into an ArgoDeviceIoException with its own failure code. Command
 * failures whose status says the operation is not allowed get a separate code. The task declares
 * that it needs master mode and feature level 2.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamCmdException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamInvalidValueException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamNotFoundException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTypeMismatchException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamWriteNotPermittedException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

class SbtArgoTaskCfgParamWrite extends AbstractSbtArgoDeviceIoTask<Void> {

    private static final String CMD_ERROR_MSG_PREFIX = "failed to write cfg param - ";

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private final SbtCfgParamEntry sbtCfgParamEntry;


    SbtArgoTaskCfgParamWrite(final IArgoSbtDeviceIoHandler deviceIoHelper,
                             final SbtCfgParamEntry sbtCfgParamEntry) throws IllegalArgumentException {
        super(deviceIoHelper);
        // A null entry fails at construction, so writeParam always receives one.
        ArgUtils.assertNotNull(sbtCfgParamEntry);

        this.sbtCfgParamEntry = sbtCfgParamEntry;
    }


    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected Void doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ISbtClientCfgRawIoHandler cfgRawIoHandler = deviceIoHandler.getCfgRawIoHandler();
        // If there is no raw cfg handler, the write is reported as CMD_UNSUPPORTED before anything
        // is sent.
        if (cfgRawIoHandler == null) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_UNSUPPORTED, "unsupported - no compatible cfg i/o handler available");
        }


        try {
            cfgRawIoHandler.writeParam(sbtCfgParamEntry);
            // The Void result is reached only when writeParam returns without throwing.
            return null;
        } catch (SbtClientCfgParamNotFoundException e) {
            // Not-found, type-mismatch, invalid-value and write-not-permitted each map to their
            // own failure code, so callers can tell a bad key apart from a bad value or a refused
            // write.
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        } catch (SbtClientCfgParamTypeMismatchException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_TYPE_MISMATCH, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        } catch (SbtClientCfgParamInvalidValueException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_VALUE_INVALID, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        } catch (SbtClientCfgParamWriteNotPermittedException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        } catch (SbtClientCfgParamCmdException e) {

            /*
             * forward some underlying-cfg-layer cmd error code
             */
            SbtClientCmdException cause = (SbtClientCmdException) e.getCause();
            // A command failure is split by its status. ERROR_UUID_OP_NOT_ALLOWED becomes
            // CMD_EC_OP_NOT_ALLOWED with the fixed text "op not allowed". Any other status becomes
            // CMD_EC_CFG_GENERIC with the cfg exception's message.
            if (cause instanceof SbtClientCmdFailureException) {
                SbtClientCmdFailureException cmdFailureException = (SbtClientCmdFailureException) cause;
                if (SbtStatus.ERROR_UUID_OP_NOT_ALLOWED.equals(cmdFailureException.getCmdStatus())) {
                    throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_OP_NOT_ALLOWED, CMD_ERROR_MSG_PREFIX + "op not allowed", e);
                } else {
                    throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
                }
            } else {
                // Command exceptions that are not failure exceptions are rethrown unchanged as the
                // SbtClientCmdException that doCall declares.
                throw cause;
            }
        } catch (SbtClientCfgParamException e) {
            // This handler is last in the catch order, so it takes only the cfg exceptions not
            // matched above and maps them to CMD_EC_CFG_GENERIC.
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_CFG_GENERIC, CMD_ERROR_MSG_PREFIX + e.getMessage(), e);
        }
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }
}
