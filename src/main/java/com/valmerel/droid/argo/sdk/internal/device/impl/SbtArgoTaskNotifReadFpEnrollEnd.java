/*
 * Reads the notification data for the end of a fingerprint enrollment by plugging the FL4 master
 * call into the fingerprint notification base task. It only supplies the read step and its minimum
 * feature level.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;

/**
 * Call a specific <em>simplyBT</em>&reg; command.
 */
class SbtArgoTaskNotifReadFpEnrollEnd extends AbstractSbtArgoTaskNotifFpData {
        
    /**
     * Returned by getMinFeatureLevel; it matches the FL4 handler passed to the read step.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;
    
    SbtArgoTaskNotifReadFpEnrollEnd(final IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
        super(deviceIoHelper);
    }
    
    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }
    
    /**
     * Overrides the parent's read step. It delegates to readNotificationFpEnrollEnd and returns
     * the fingerprint data unchanged, letting its exceptions propagate.
     */
    @Override
    protected SbtNotificationFingerprintData doReadNotificationData(final ISbtClientFl4MasterCmdHandler masterCmdHandler)
                throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        return masterCmdHandler.readNotificationFpEnrollEnd();
    }

}
