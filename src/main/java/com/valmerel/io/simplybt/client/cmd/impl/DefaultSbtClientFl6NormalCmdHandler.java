/*
 * Sends advanced open commands in which a Bluetooth opener opens on behalf of a proxied user. It
 * adds these on top of the inherited Fl5 handler, using its codec provider, open command spec and
 * helpers. The four partial proxyOpen overloads each build an SbtUser from their arguments, and
 * all of them reach the SbtUser overload. That overload encodes the proxied user into one TLV,
 * choosing the encoder by the user type value. It then picks a path by the opener's subtype: the
 * inherited gateway path or the reader path here. The reader path encodes its TLVs, sends them
 * through openAdvRaw and decodes the single response TLV into the returned user.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl6NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtFl6CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserCredentials;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserPassword;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

/**
 * {@inheritDoc}
 *
 * @see DefaultSbtClientFl5NormalCmdHandler
 */
public class DefaultSbtClientFl6NormalCmdHandler extends DefaultSbtClientFl5NormalCmdHandler implements ISbtClientFl6NormalCmdHandler {

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException
     * {@inheritDoc}
     */
    public DefaultSbtClientFl6NormalCmdHandler(final ISbtClientCmdExecutionStrategy execStrategy,
                                               final ISbtFl6CmdSpecFactory cmdSpecFactory,
                                               final ISbtClientModelCodecProvider modelCodecProvider) throws IllegalArgumentException {
        // Checking the three dependencies is left to the superclass constructor, and this class
        // declares no fields of its own.
        super(execStrategy, cmdSpecFactory, modelCodecProvider);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException
     * {@inheritDoc}
     * @throws InterruptedException
     * {@inheritDoc}
     * @throws SbtClientNotConnectedException
     * {@inheritDoc}
     * @throws SbtClientCmdException
     * {@inheritDoc}
     */
    @Override
    public SbtUser openAdvWithWhitelistCred(final SbtOpenType openType,
                                            final SbtUserId cmdUserId,
                                            final SbtUserRcButtons cmdUserRcBtns) throws IllegalArgumentException,
                                                                                         InterruptedException,
                                                                                         SbtClientNotConnectedException,
                                                                                         SbtClientCmdException {
        // The null check must come before isBtRcUserId, which dereferences the id, so a null id is
        // reported as an argument error rather than failing inside the helper.
        ArgUtils.assertNotNull(cmdUserId);
        if (this.isBtRcUserId(cmdUserId)) {
            // Buttons are only required when the id is type 1 with subtype 18; for any other id a
            // null cmdUserRcBtns is passed to the builder unchanged.
            ArgUtils.assertNotNull(cmdUserRcBtns);  // additional sanity check
        }

        final SbtUser cmdUser = new SbtUser.Builder().setId(cmdUserId).setRcButtons(cmdUserRcBtns).build();

        // openType is not checked here; it goes, with the built user, to the inherited whitelist
        // open logic.
        return this.doOpenAdvWithWhitelistCred(openType, cmdUser);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException
     * {@inheritDoc}
     * @throws InterruptedException
     * {@inheritDoc}
     * @throws SbtClientNotConnectedException
     * {@inheritDoc}
     * @throws SbtClientCmdException
     * {@inheritDoc}
     */
    @Override
    public SbtUser proxyOpen(final SbtOpenType openType,
                             final SbtUserId openerUserId,
                             final SbtUserId proxiedUserId,
                             final SbtRfidUid proxiedUserRfidUid) throws IllegalArgumentException,
                                                                         InterruptedException,
                                                                         SbtClientNotConnectedException,
                                                                         SbtClientCmdException {
        // No argument checks happen here; the values go straight into the builder and then into
        // the SbtUser overload.
        final SbtUser proxiedUser = new SbtUser.Builder().setId(proxiedUserId).setRfidUid(proxiedUserRfidUid).build();

        return this.proxyOpen(openType, openerUserId, proxiedUser);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException
     * {@inheritDoc}
     * @throws InterruptedException
     * {@inheritDoc}
     * @throws SbtClientNotConnectedException
     * {@inheritDoc}
     * @throws SbtClientCmdException
     * {@inheritDoc}
     */
    @Override
    public SbtUser proxyOpen(final SbtOpenType openType,
                             final SbtUserId openerUserId,
                             final SbtUserId proxiedUserId,
                             final SbtUserRcButtons proxiedUserRcBtns) throws IllegalArgumentException,
                                                                              InterruptedException,
                                                                              SbtClientNotConnectedException,
                                                                              SbtClientCmdException {
        // Only the id is checked here. Null buttons are accepted at this point and are rejected
        // later, by doEncodeOpenAdvProxiedBtRcUser, only when the id turns out to be a BT remote
        // control.
        ArgUtils.assertNotNull(proxiedUserId);

        final SbtUser proxiedUser =
                new SbtUser.Builder().setId(proxiedUserId).setRcButtons(proxiedUserRcBtns).build();

        return this.proxyOpen(openType, openerUserId, proxiedUser);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException
     * {@inheritDoc}
     * @throws InterruptedException
     * {@inheritDoc}
     * @throws SbtClientNotConnectedException
     * {@inheritDoc}
     * @throws SbtClientCmdException
     * {@inheritDoc}
     */
    @Override
    public SbtUser proxyOpen(final SbtOpenType openType,
                             final SbtUserId openerUserId,
                             final SbtUserCredentials proxiedUserCreds) throws IllegalArgumentException,
                                                                               InterruptedException,
                                                                               SbtClientNotConnectedException,
                                                                               SbtClientCmdException {
        ArgUtils.assertNotNull(proxiedUserCreds);

        // The credentials are split into id and password and sent through the password overload,
        // so an account-type id (type 5) still needs a non-null password when it is encoded.
        final SbtUserId proxiedUserId = proxiedUserCreds.getUserId();
        final SbtUserPassword proxiedUserPwd = proxiedUserCreds.getUserPassword();

        return this.proxyOpen(openType, openerUserId, proxiedUserId, proxiedUserPwd);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException
     * {@inheritDoc}
     * @throws InterruptedException
     * {@inheritDoc}
     * @throws SbtClientNotConnectedException
     * {@inheritDoc}
     * @throws SbtClientCmdException
     * {@inheritDoc}
     */
    @Override
    public SbtUser proxyOpen(final SbtOpenType openType,
                             final SbtUserId openerUserId,
                             final SbtUserId proxiedUserId,
                             final SbtUserPassword proxiedUserPwd) throws IllegalArgumentException,
                                                                          InterruptedException,
                                                                          SbtClientNotConnectedException,
                                                                          SbtClientCmdException {
        final SbtUser proxiedUser =
                new SbtUser.Builder().setId(proxiedUserId).setPassword(proxiedUserPwd).build();

        return this.proxyOpen(openType, openerUserId, proxiedUser);
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException
     * {@inheritDoc}
     * @throws InterruptedException
     * {@inheritDoc}
     * @throws SbtClientNotConnectedException
     * {@inheritDoc}
     * @throws SbtClientCmdException
     * {@inheritDoc}
     */
    @Override
    public SbtUser proxyOpen(final SbtOpenType openType,
                             final SbtUserId openerUserId,
                             final SbtUser proxiedUser) throws IllegalArgumentException,
                                                               InterruptedException,
                                                               SbtClientNotConnectedException,
                                                               SbtClientCmdException {
        // The order of checks is: open type present, then opener asserted to be of Bluetooth type,
        // then proxied user present. All three run before anything is encoded.
        ArgUtils.assertNotNull(openType);
        this.doAssertUserType(SbtUserType.BLUETOOTH, openerUserId);
        ArgUtils.assertNotNull(proxiedUser);

        // open command additionally encodes a TLV containing the proxied user data
        final SbtUserId proxiedUserId = proxiedUser.getId();
        // Each case of the switch below assigns this exactly once, which is what lets it stay
        // final.
        final SbtTlv proxiedUserTlv;

        // The encoder is chosen from the numeric type value of the proxied id. Any data in
        // proxiedUser that the chosen encoder does not take is not encoded, for example a password
        // on an RFID user.
        switch (proxiedUserId.getType().getValue()) {
            case 0: // RFID user
                // Type 0 encodes the id together with the RFID uid through the inherited RFID
                // helper.
                proxiedUserTlv = this.doEncodeOpenAdvProxiedRfidUser(proxiedUserId, proxiedUser.getRfidUid());
                break;
            case 1: // BT user, remote control subtype (18) carries its buttons
                // hasSubType is tested first; -1 stands in for a missing subtype and never equals
                // 18. Example: type 1 with subtype 18 goes to the buttons encoder, while type 1
                // with subtype 17, or with no subtype, encodes only the id.
                if (18 == (proxiedUserId.hasSubType() ? proxiedUserId.getSubType().getValue() : -1)) {
                    proxiedUserTlv = this.doEncodeOpenAdvProxiedBtRcUser(proxiedUserId, proxiedUser.getRcButtons());
                } else {
                    proxiedUserTlv = this.doEncodeOpenAdvUserId(proxiedUserId);
                }
                break;
            case 5: // account user
                // Type 5 needs the password; a null password fails in the helper with
                // SbtClientCmdInvalidRequestException.
                proxiedUserTlv = this.doEncodeOpenAdvProxiedAccountUser(proxiedUserId, proxiedUser.getPassword());
                break;
            default:
                // Every other type value is encoded from the id alone.
                proxiedUserTlv = this.doEncodeOpenAdvUserId(proxiedUserId);
                break;
        }

        final SbtUser ret;

        // BT fork
        final int subTypeE = openerUserId.getSubType().getValue();

        // The path is chosen from the opener's subtype value. 17 uses the inherited gateway path
        // and 19 uses the reader path. Any other value, such as 18, ends in
        // IllegalArgumentException after the proxied TLV has already been built.
        switch (subTypeE) {
            case 17: // BT gateway
                ret = this.doProxyOpenBtGw(openType, openerUserId, proxiedUserTlv);
                break;

            case 19: // BT reader
                ret = this.doProxyOpenBtReader(openType, openerUserId, proxiedUserTlv);
                break;

            default:
                throw new IllegalArgumentException("unsupoprted BT user subtype: " + openerUserId.getSubType());
        }

        return ret;
    }

    /**
     * Like
     * {@link #doProxyOpenBtGw(SbtOpenType, SbtUserId, SbtTlv)}, but with the BT-reader-specific validation mode.
     *
     * @throws IllegalArgumentException
     * if some of the parameters are invalid.
     * @throws InterruptedException
     * if thread is interrupted while waiting for the reply
     * @throws SbtClientNotConnectedException
     * if there is no session between this entity and the other SBT party
     * @throws SbtClientCmdException
     * if device rejects the cmd request, or any failure occurs on I/O layer
     */
    protected SbtUser doProxyOpenBtReader(final SbtOpenType openType,
                                          final SbtUserId openerId,
                                          final SbtTlv proxiedUserTlv) throws IllegalArgumentException,
                                                                              InterruptedException,
                                                                              SbtClientNotConnectedException,
                                                                              SbtClientCmdException {
        ArgUtils.assertNotNull(openType);
        // The type and subtype check is repeated because this protected method can be called
        // directly, without going through proxyOpen.
        this.doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_READER, openerId);

        // force hard-coded value
        final SbtOpenValidationMode openValModeTlvV = SbtOpenValidationMode.WHITELIST_CARRIED_CREDENTIAL_BT_READER;

        // This is filled inside the try block, so it is only used if all three encodings succeed.
        final SbtTlv[] openTlvs;

        // A CodecException from any of the three encoders is rethrown as
        // SbtClientCmdInvalidRequestException carrying the open command's opcode, and openAdvRaw
        // is then never reached.
        try {
            final SbtTlv openTypeTlv = this.modelCodecProvider.getOpenTypeTlvEncoder().encode(openType);
            final SbtTlv openValModeTlv = this.modelCodecProvider.getOpenValidationModeTlvEncoder().encode(openValModeTlvV);
            final SbtTlv openerUserTlv = this.modelCodecProvider.getUserIdTlvCodec().encode(openerId);

            // The TLVs are passed to openAdvRaw in exactly this order: open type, validation mode,
            // opener id, then the proxied user that was encoded by the caller.
            openTlvs = new SbtTlv[] { openTypeTlv, openValModeTlv, openerUserTlv, proxiedUserTlv };
        }
        catch (final CodecException e) {
            throw new SbtClientCmdInvalidRequestException(this.tlvOpenCmdSpec.getOpcode(), e);
        }

        // The inherited raw open returns a single response TLV, and that TLV is decoded into the
        // returned user.
        final SbtTlv ret = this.openAdvRaw(openTlvs);

        return this.doDecodeOpenAdvResponse(ret);
    }

    /**
     * Encodes a proxied BT remote control user, whose buttons are mandatory.
     *
     * @throws IllegalArgumentException
     * if {@code proxiedUserId} is {@code null}.
     * @throws SbtClientCmdInvalidRequestException
     * if {@code proxiedUserRcBtns} is {@code null}.
     */
    protected SbtTlv doEncodeOpenAdvProxiedBtRcUser(final SbtUserId proxiedUserId,
                                                    final SbtUserRcButtons proxiedUserRcBtns) throws IllegalArgumentException,
                                                                                                     SbtClientCmdInvalidRequestException {
        // A null id is an argument error. A missing buttons value instead becomes a request error
        // for the open opcode, wrapping IncompleteInputException.
        ArgUtils.assertNotNull(proxiedUserId);
        if (proxiedUserRcBtns == null) {
            throw new SbtClientCmdInvalidRequestException(this.tlvOpenCmdSpec.getOpcode(),
                    new IncompleteInputException("rcButtons not set for proxied user: " + proxiedUserId));
        }

        // A fresh user is built from only the id and the buttons, so nothing else is passed to the
        // shared encoder.
        final SbtUser proxiedUser =
                new SbtUser.Builder().setId(proxiedUserId).setRcButtons(proxiedUserRcBtns).build();

        // The inherited general user encoder turns this id-plus-buttons user into the proxied TLV.
        return this.doEncodeOpenAdvUser(proxiedUser);
    }

    // BT user type (1) with remote control subtype (18)
    private boolean isBtRcUserId(final SbtUserId userId) {
        // The && operator short-circuits, so getSubType is only called once hasSubType is true.
        // Example: type 1 with no subtype returns false without touching the subtype.
        return 1 == userId.getType().getValue() && userId.hasSubType() && 18 == userId.getSubType().getValue();
    }

    /**
     * Encodes a proxied account user, whose password is mandatory.
     *
     * @throws IllegalArgumentException
     * if {@code proxiedUserId} is {@code null}.
     * @throws SbtClientCmdInvalidRequestException
     * if {@code proxiedUserPwd} is {@code null}.
     */
    protected SbtTlv doEncodeOpenAdvProxiedAccountUser(final SbtUserId proxiedUserId,
                                                       final SbtUserPassword proxiedUserPwd) throws IllegalArgumentException,
                                                                                                    SbtClientCmdInvalidRequestException {
        // This mirrors the BT remote control encoder: a null id is an argument error, while a null
        // password is a request error for the open opcode.
        ArgUtils.assertNotNull(proxiedUserId);
        if (proxiedUserPwd == null) {
            throw new SbtClientCmdInvalidRequestException(this.tlvOpenCmdSpec.getOpcode(),
                    new IncompleteInputException("password not set for proxied user: " + proxiedUserId));
        }

        // Only the id and the password go into the user that is encoded.
        final SbtUser proxiedUser =
                new SbtUser.Builder().setId(proxiedUserId).setPassword(proxiedUserPwd).build();

        return this.doEncodeOpenAdvUser(proxiedUser);
    }

}
