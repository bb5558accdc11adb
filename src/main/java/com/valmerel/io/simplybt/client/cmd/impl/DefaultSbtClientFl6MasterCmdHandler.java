/*
 * Adds the proxied account-login command to the previous level's master handler and inherits all
 * log-notification commands unchanged. The typed login checks that the proxied device is a
 * Bluetooth gateway and that the credentials belong to an account user. It then builds a request
 * from the device ID TLV, an account-user TLV holding the ID and password, and an optional
 * login-options TLV. That request goes to the Raw method, which only null-checks and runs the
 * command on the shared execution strategy. A three-argument user-type check with an optional
 * sub-type backs the gateway test.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl6MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl6CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserCredentials;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

public class DefaultSbtClientFl6MasterCmdHandler extends DefaultSbtClientFl5MasterCmdHandler implements ISbtClientFl6MasterCmdHandler {
    /**
     * Takes the login request as a TLV array and returns no data.
     */
    protected final ISbtCmdSpec<SbtTlv[], SbtEmpty> tlvAccountLoginCmdSpec;

    public DefaultSbtClientFl6MasterCmdHandler(
            /*@NotNull*/ final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
            /*@NotNull*/ final ISbtFl6CmdSpecFactory cmdSpecFactory,
            /*@NotNull*/ final ISbtClientModelCodecProvider modelCodecProvider
    ) throws IllegalArgumentException {
        // super creates all inherited specs, including the log-notification ones; the same factory
        // instance then supplies the login spec.
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);
        this.tlvAccountLoginCmdSpec = cmdSpecFactory.createTlvAccountLoginCmdSpec();
    }

    /* === Log Notification feature === */

    // inherited; registerLogNotification(SbtUserId)
    // inherited: registerLogNotificationRaw(SbtTlv)
    // inherited: unregisterLogNotification(SbtUserId)
    // inherited: unregisterLogNotificationRaw(SbtTlv)
    // inherited: readLogNotificationRegistrations()
    // inherited: readLogNotificationRegistrationsRaw()
    // inherited: clearLogNotificationRegistrations()

    /* === Account feature === */

    @Override
    public void performProxyAcctUserLogin(/*@NotNull*/ final SbtUserId proxiedDeviceId, /*@NotNull*/ final SbtUserCredentials acctUserCreds)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Null options make the request two TLVs long: device ID and account user, with no options
        // TLV.
        performProxyAcctUserLogin(proxiedDeviceId, acctUserCreds, (SbtLoginOptions) null);
    }

    @Override
    public void performProxyAcctUserLogin(/*@NotNull*/ final SbtUserId proxiedDeviceId, /*@NotNull*/ final SbtUserCredentials acctUserCreds, /*@Nullable*/ final SbtLoginOptions loginOptions)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(proxiedDeviceId);
        // The sub-type must equal BT_GATEWAY exactly, so a Bluetooth device of any other sub-type
        // is rejected before the credentials are read.
        doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_GATEWAY, proxiedDeviceId);
        ArgUtils.assertNotNull(acctUserCreds);
        final SbtUserId acctUserId = acctUserCreds.getUserId();
        //noinspection ConstantConditions
        doAssertUserType(SbtUserType.ACCOUNT, acctUserId);
        final SbtTlv[] loginAcctTlvs;
        try {
            final SbtTlv proxiedDeviceIdTlv = modelCodecProvider.getUserIdTlvCodec().encode(proxiedDeviceId);
            // Only the ID and password are set on this user model, so the account-user TLV carries
            // no other user fields.
            final SbtUser acctUserModel = new SbtUser.Builder()
                    .setId(acctUserId)
                    .setPassword(acctUserCreds.getUserPassword())
                    .build();
            final SbtTlv acctUserTlv = modelCodecProvider.getUserTlvCodec().encode(acctUserModel);
            // With options the request is [device ID, account user, options], three TLVs; without
            // options it is [device ID, account user], two TLVs.
            loginAcctTlvs = (loginOptions != null) ?
                    new SbtTlv[] { proxiedDeviceIdTlv, acctUserTlv, modelCodecProvider.getLoginOptionsTlvEncoder().encode(loginOptions) } :
                    new SbtTlv[] { proxiedDeviceIdTlv, acctUserTlv };
        } catch (RuntimeException | CodecException e) {
            // RuntimeException is caught alongside CodecException, so a failure from the builder
            // or an encoder also surfaces as an invalid-request error tagged with the login
            // opcode.
            throw new SbtClientCmdInvalidRequestException(tlvAccountLoginCmdSpec.getOpcode(), e);
        }
        performProxyAcctUserLoginRaw(loginAcctTlvs);
    }

    @Override
    public void performProxyAcctUserLoginRaw(/*@NotNull*/ final SbtTlv[] loginAcctTlvs)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(loginAcctTlvs);
        // The Raw path skips the gateway and account checks; the caller must supply the TLVs in
        // the order the typed method builds them.
        cmdExecutionStrategy.execAndProcessCmd(tlvAccountLoginCmdSpec, loginAcctTlvs);
    }

    /* === Misc helpers === */

    protected void doAssertUserType(/*@NotNull*/ final SbtUserType expectedType, /*@Nullable*/ final SbtUserSubType expectedSubType, /*@NotNull*/ final SbtUserId userId)
            throws IllegalArgumentException {
        // The type is checked first. A null expected sub-type ends the check there; otherwise the
        // ID's sub-type must be equal, and a null or different sub-type throws
        // IllegalArgumentException naming both values.
        doAssertUserType(expectedType, userId);
        if (null == expectedSubType) {
            return;
        }
        if (!expectedSubType.equals(userId.getSubType())) {
            throw new IllegalArgumentException("user sub-type mismatch - exp: " + expectedSubType + ", got: " + userId.getSubType());
        }
    }
}
