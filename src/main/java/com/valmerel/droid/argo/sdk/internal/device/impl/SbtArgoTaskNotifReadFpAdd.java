/*
 * Reads the notification data for a fingerprint added to the whitelist by plugging the FL4 master
 * call into the user-id notification base task. It only supplies the read step and its minimum
 * feature level.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;

/**
 * Call a specific <em>simplyBT</em>&reg; command.
 */
class SbtArgoTaskNotifReadFpAdd extends AbstractSbtArgoTaskNotifUserIdData {
    
    /**
     * Returned by getMinFeatureLevel; it matches the FL4 handler passed to the read step.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;
    
    SbtArgoTaskNotifReadFpAdd(final IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
        super(deviceIoHelper);
    }
    
    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }
    
    /**
     * Overrides the parent's read step. It delegates to readNotificationWlAddFingerprint and
     * returns the result unchanged, letting its exceptions propagate.
     */
    @Override
    protected SbtNotificationUserIdData doReadNotificationData(final ISbtClientFl4MasterCmdHandler masterCmdHandler)
                throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        return masterCmdHandler.readNotificationWlAddFingerprint();
    }

}
