/*
 * Declares the proxy account-user login that the master gains at feature level 6, on top of every
 * level-5 master command.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUserCredentials;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

/**
 * Commands added by feature level 6 for the master: account login.
 */
public interface ISbtClientFl6MasterCmdHandler extends ISbtClientFl5MasterCmdHandler {

    /**
     * Logs the account user in on the proxied device given by id, without explicit login options.
     */
    void performProxyAcctUserLogin(SbtUserId proxiedDeviceId, SbtUserCredentials acctUserCreds)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Adds SbtLoginOptions to the two-argument form.
     */
    void performProxyAcctUserLogin(SbtUserId proxiedDeviceId, SbtUserCredentials acctUserCreds, SbtLoginOptions loginOptions)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Takes the login request as a ready TLV array instead of typed arguments.
     */
    void performProxyAcctUserLoginRaw(SbtTlv[] loginAcctTlvs)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
