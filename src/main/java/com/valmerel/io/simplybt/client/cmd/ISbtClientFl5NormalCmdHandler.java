/*
 * Declares the commands a normal user gains at feature level 5, on top of everything inherited
 * from level 4. Each log-notification operation comes twice: a typed form that takes an SbtUserId,
 * and a Raw form that takes a ready TLV for the user id of the request. Every method declares the
 * same four failures: a bad argument, an interrupted wait, a connection that is not open, and a
 * failed command.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Commands added by feature level 5 for a normal user: log notifications, proxy open and
 * described open.
 */
public interface ISbtClientFl5NormalCmdHandler extends ISbtClientFl4NormalCmdHandler {

    /**
     * Returns the log entries for the given user as one read response.
     */
    SbtLogEntriesReadResponse readLogNotification(SbtUserId userId)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Takes the request's user-id TLV as the caller built it, in place of an SbtUserId.
     */
    SbtLogEntriesReadResponse readLogNotificationRaw(SbtTlv userIdReqTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void clearLogNotification(SbtUserId userId)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void clearLogNotificationRaw(SbtTlv userIdReqTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Reports the registration as an SbtLogNotifSlotIdx rather than as a boolean.
     */
    SbtLogNotifSlotIdx checkLogNotificationRegistration(SbtUserId userId)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtLogNotifSlotIdx checkLogNotificationRegistrationRaw(SbtTlv userIdReqTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUser proxyOpen(SbtOpenType openType, SbtUserId userId, SbtUserId proxiedUserId)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Overload of the three-argument proxy open that also passes the proxied user's RFID UID.
     */
    SbtUser proxyOpen(SbtOpenType openType, SbtUserId userId, SbtUserId proxiedUserId, SbtRfidUid proxiedRfidUid)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Unlike proxyOpen, this returns nothing; the custom description is sent along with the open.
     */
    void openAdvWithCustomDesc(SbtOpenType openType, SbtUserId proxiedUserId, SbtUserDescription userDesc)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Takes the whole request as a TLV array instead of typed arguments.
     */
    void openAdvRaw2(SbtTlv[] fullOpenAdvReq2)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
