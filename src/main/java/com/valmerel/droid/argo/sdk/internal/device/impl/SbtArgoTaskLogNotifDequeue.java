/*
 * Reads queued log notification entries for one user id through the feature-level-5 normal command
 * handler, without master mode. The response's entries and its more-available flag go to the log
 * model adapter, which builds the ArgoLogEntriesBlock that is returned. A failure status of 64
 * becomes CMD_EC_LNS_DENIED, and any other failure status is rethrown unchanged. Each run sends
 * exactly one read command.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

class SbtArgoTaskLogNotifDequeue extends AbstractSbtArgoDeviceIoTask<ArgoLogEntriesBlock> {

    public static final boolean MASTER_MODE_REQUIRED = false;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_5;

    private final SbtUserId sbtBtGwUserId;

    SbtArgoTaskLogNotifDequeue(final IArgoSbtDeviceIoHandler deviceIoHelper, final SbtUserId sbtBtGwUserId) throws IllegalArgumentException {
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
    protected ArgoLogEntriesBlock doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final ISbtClientFl5NormalCmdHandler fl5NormalCmdHandler = deviceIoHandler.getFl5NormalCmdHandler();

        // Declared outside the try so that it is definitely assigned after the catch block, which
        // throws on every path.
        final SbtLogEntriesReadResponse sbtLogEntriesReadResponse;
        try {
            sbtLogEntriesReadResponse = fl5NormalCmdHandler.readLogNotification(sbtBtGwUserId);
        }
        catch (final SbtClientCmdFailureException e) {
            switch (e.getCmdStatus().getValue()) {
                case 64:
                    throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.CMD_EC_LNS_DENIED, e.getMessage(), e);
                default:
                    throw e;
            }
        }
        // The first argument is a fixed 0 rather than a value from the response; only the
        // more-available flag and the entries come from the device reply.
        return deviceIoHandler.getLogModelAdapter().wrapLogEntriesBlock(0, sbtLogEntriesReadResponse.isMoreAvailable(), sbtLogEntriesReadResponse.getEntries());
    }
}
