/*
 * Declares the open commands a normal user gains at feature level 6. It adds more proxyOpen
 * overloads and an open with whitelist credentials to the level-5 commands, and each of them
 * returns an SbtUser.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserCredentials;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserPassword;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;

/**
 * Commands added by feature level 6 for a normal user: open on behalf of readers and gateways.
 */
public interface ISbtClientFl6NormalCmdHandler extends ISbtClientFl5NormalCmdHandler {

    /**
     * Takes the commanding user's id and remote-control buttons rather than a proxied user.
     */
    SbtUser openAdvWithWhitelistCred(SbtOpenType openType, SbtUserId cmdUserId, SbtUserRcButtons cmdUserRcBtns)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * A literal null as the fourth argument does not compile, because it fits the SbtRfidUid,
     * SbtUserRcButtons and SbtUserPassword overloads alike; cast it to the intended type.
     */
    SbtUser proxyOpen(SbtOpenType openType, SbtUserId openerUserId, SbtUserId proxiedUserId, SbtUserRcButtons proxiedUserRcBtns)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUser proxyOpen(SbtOpenType openType, SbtUserId openerUserId, SbtUserCredentials proxiedUserCreds)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUser proxyOpen(SbtOpenType openType, SbtUserId openerUserId, SbtUserId proxiedUserId, SbtUserPassword proxiedUserPwd)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Takes the proxied user as one SbtUser instead of a separate id and credential.
     */
    SbtUser proxyOpen(SbtOpenType openType, SbtUserId openerUserId, SbtUser proxiedUser)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
