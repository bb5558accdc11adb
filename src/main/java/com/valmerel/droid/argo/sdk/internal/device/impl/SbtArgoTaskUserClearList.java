/*
 * Clears the device's user lists with a single FL_2 master command. Apart from the device IO
 * handler it takes no arguments, it needs master mode, and it returns nothing.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

class SbtArgoTaskUserClearList extends AbstractSbtArgoDeviceIoTask<Void> {

    /**
     * True because doCall goes through the FL_2 master command handler.
     */
    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    // ===========================================================================
    // ctor
    // ===========================================================================

    public SbtArgoTaskUserClearList(final IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
        super(deviceIoHelper);
    }

    // ===========================================================================
    // impl
    // ===========================================================================

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected Void doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // One command covers every list, with no per-list choice and no progress reporting;
        // failures leave doCall through the declared exceptions.
        deviceIoHandler.getFl2MasterCmdHandler().clearUserLists();
        return null;
    }
    
}
