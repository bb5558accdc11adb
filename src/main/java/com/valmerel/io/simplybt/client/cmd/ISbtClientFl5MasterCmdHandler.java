/*
 * Manages log notification registrations: register or unregister a user, list the registrations,
 * or clear them. Each command has a Raw TLV form beside the typed one.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLogNotifRegistration;

/**
 * Commands added by feature level 5 for the master: log notification registrations.
 */
public interface ISbtClientFl5MasterCmdHandler extends ISbtClientFl4MasterCmdHandler {

    /**
     * Registration returns an SbtLogNotifSlotIdx taken from the reply, in both forms;
     * unregistering returns nothing.
     */
    SbtLogNotifSlotIdx registerLogNotification(SbtUserId userId)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtLogNotifSlotIdx registerLogNotificationRaw(SbtTlv userIdReqTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void unregisterLogNotification(SbtUserId userId)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void unregisterLogNotificationRaw(SbtTlv userIdReqTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Listing returns SbtUserLogNotifRegistration entries, or the raw TLV array in the Raw form.
     */
    SbtUserLogNotifRegistration[] readLogNotificationRegistrations()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtTlv[] readLogNotificationRegistrationsRaw()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Takes no user, unlike unregisterLogNotification, and returns nothing.
     */
    void clearLogNotificationRegistrations()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
