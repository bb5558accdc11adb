/*
 * Sends the master-level log-notification commands that this feature level adds to the inherited
 * handler: register and unregister a Bluetooth user, list the current registrations, and clear
 * them all. Each typed method first checks the user type. It then encodes the user ID into a
 * request TLV carrying the command's opcode and delegates to its Raw counterpart, which only
 * null-checks and runs the command through the shared execution strategy. The four command specs
 * are built once in the constructor and reused for every call. Listing calls the Raw read, then
 * decodes each returned TLV with a registration decoder taken from the codec provider.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl5CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvDecoder;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLogNotifRegistration;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

public class DefaultSbtClientFl5MasterCmdHandler extends DefaultSbtClientFl4MasterCmdHandler implements ISbtClientFl5MasterCmdHandler {
    protected final ISbtCmdSpec<SbtTlv, SbtLogNotifSlotIdx> tlvLogNotificationRegisterCmdSpec;
    protected final ISbtCmdSpec<SbtTlv, SbtEmpty> tlvLogNotificationUnregisterCmdSpec;
    /**
     * Takes no payload and answers with one TLV per registration, which
     * readLogNotificationRegistrations decodes one by one.
     */
    protected final ISbtCmdSpec<SbtEmpty, SbtTlv[]> tlvLogNotificationGetRegisteredListCmdSpec;
    protected final ISbtCmdSpec<SbtEmpty, SbtEmpty> tlvLogNotificationClearRegisteredListCmdSpec;

    public DefaultSbtClientFl5MasterCmdHandler(
            /*@NotNull*/ final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
            /*@NotNull*/ final ISbtFl5CmdSpecFactory cmdSpecFactory,
            /*@NotNull*/ final ISbtClientModelCodecProvider modelCodecProvider
    ) throws IllegalArgumentException {
        // super must run first because it sets the inherited execution strategy, codec provider
        // and earlier-level specs. The same factory instance also yields the four log-notification
        // specs below.
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);
        this.tlvLogNotificationRegisterCmdSpec = cmdSpecFactory.createTlvLogNotificationRegisterCmdSpec();
        this.tlvLogNotificationUnregisterCmdSpec = cmdSpecFactory.createTlvLogNotificationUnregisterCmdSpec();
        this.tlvLogNotificationGetRegisteredListCmdSpec = cmdSpecFactory.createTlvLogNotificationGetRegisteredListCmdSpec();
        this.tlvLogNotificationClearRegisteredListCmdSpec = cmdSpecFactory.createTlvLogNotificationClearRegisteredListCmdSpec();
    }

    /* === Log Notification feature === */

    @Override
    /*@NotNull*/
    public SbtLogNotifSlotIdx registerLogNotification(/*@NotNull*/ final SbtUserId userId)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Only Bluetooth users are accepted; a mismatch throws IllegalArgumentException before
        // anything is encoded or sent.
        doAssertUserType(SbtUserType.BLUETOOTH, userId);
        // The opcode comes from the register spec, so the encoded request TLV matches the command
        // it is sent with.
        return registerLogNotificationRaw((doEncodeUserIdRequestTlv(userId, tlvLogNotificationRegisterCmdSpec.getOpcode())));
    }

    @Override
    /*@NotNull*/
    public SbtLogNotifSlotIdx registerLogNotificationRaw(/*@NotNull*/ final SbtTlv userIdReqTlv)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // The Raw path skips the user-type check, so the caller is responsible for the TLV's
        // contents; only null is rejected here.
        ArgUtils.assertNotNull(userIdReqTlv);
        return cmdExecutionStrategy.execAndProcessCmd(tlvLogNotificationRegisterCmdSpec, userIdReqTlv);
    }

    @Override
    public void unregisterLogNotification(/*@NotNull*/ final SbtUserId userId)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        doAssertUserType(SbtUserType.BLUETOOTH, userId);
        unregisterLogNotificationRaw(doEncodeUserIdRequestTlv(userId, tlvLogNotificationUnregisterCmdSpec.getOpcode()));
    }

    @Override
    public void unregisterLogNotificationRaw(/*@NotNull*/ final SbtTlv userIdReqTlv)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(userIdReqTlv);
        cmdExecutionStrategy.execAndProcessCmd(tlvLogNotificationUnregisterCmdSpec, userIdReqTlv);
    }

    @Override
    /*@NotNull*/
    public SbtUserLogNotifRegistration[] readLogNotificationRegistrations()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Any command failure other than the empty-list status propagates from here. The
        // empty-list status yields a zero-length array, so the result is an empty registration
        // array.
        final SbtTlv[] notifRegTlvs = readLogNotificationRegistrationsRaw();
        final int notifRegCount = notifRegTlvs.length;
        final SbtUserLogNotifRegistration[] notifRegs = new SbtUserLogNotifRegistration[notifRegCount];
        final ISbtModelTlvDecoder<SbtUserLogNotifRegistration> userLogNotifReqDecoder = modelCodecProvider.getUserLogNotifRegistrationDecoder();
        for (int i = 0; i < notifRegCount; i++) {
            try {
                // Decoding keeps the device's order: three TLVs give three registrations at
                // indexes 0 to 2.
                notifRegs[i] = userLogNotifReqDecoder.decode(notifRegTlvs[i]);
            } catch (CodecException e) {
                // One undecodable entry fails the whole read, reported as an invalid response
                // tagged with the list command's opcode, so callers never receive a partly filled
                // array.
                throw new SbtClientCmdInvalidResponseException(tlvLogNotificationGetRegisteredListCmdSpec.getOpcode(), e);
            }
        }
        return notifRegs;
    }

    @Override
    /*@NotNull*/
    public SbtTlv[] readLogNotificationRegistrationsRaw()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        try {
            return cmdExecutionStrategy.execAndProcessCmd(tlvLogNotificationGetRegisteredListCmdSpec, SbtEmpty.INSTANCE);
        } catch (SbtClientCmdFailureException e) {
            // status 7: no registrations present
            if (7 == e.getCmdStatus().getValue()) {
                // Mapping this status to an empty array lets callers treat "none registered" as a
                // normal result instead of a command failure.
                return new SbtTlv[0];
            } else {
                // Every other failure status reaches the caller unchanged.
                throw e;
            }
        }
    }

    @Override
    public void clearLogNotificationRegistrations()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Clears all registrations with one command that has no payload and returns no data.
        cmdExecutionStrategy.execAndProcessCmd(tlvLogNotificationClearRegisteredListCmdSpec, SbtEmpty.INSTANCE);
    }
}
