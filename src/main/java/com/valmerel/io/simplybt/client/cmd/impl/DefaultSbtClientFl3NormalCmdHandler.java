/*
 * Adds the FL3 multi-TLV open and invitation-enrollment commands on top of the FL2 normal handler.
 * The typed methods build an ordered TLV array from model objects using the inherited codec
 * provider, send it through openAdvRaw or the enroll spec, and, for opens, decode the single reply
 * TLV back into an SbtUser. Both open variants share doOpenAdvWithWhitelistCred-style encoding and
 * the doDecodeOpenAdvResponse decoding. They differ in the validation mode and the extra TLVs they
 * add.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl3CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvEncoder;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class DefaultSbtClientFl3NormalCmdHandler extends DefaultSbtClientFl2NormalCmdHandler
    implements ISbtClientFl3NormalCmdHandler {

    /**
     * Open command: an ordered array of TLVs in, one user TLV out.
     */
    protected final ISbtCmdSpec<SbtTlv[], SbtTlv> tlvOpenCmdSpec;

    /**
     * Enrollment command: two id TLVs in, and an empty reply.
     */
    protected final ISbtCmdSpec<SbtTlv[], SbtEmpty> tlvInvitationEnrollCmdSpec;


    public DefaultSbtClientFl3NormalCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
        final ISbtFl3CmdSpecFactory cmdSpecFactory, final ISbtClientModelCodecProvider modelCodecProvider)
        throws IllegalArgumentException {

        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        this.tlvOpenCmdSpec = cmdSpecFactory.createTlvOpenCmdSpec();
        this.tlvInvitationEnrollCmdSpec = cmdSpecFactory.createTlvInvitationEnrollCmdSpec();
    }


    @Override
    public void enrollBtUserViaInvitation(final SbtUserId btId, final SbtUserInvitationCode invitationCode)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertNotNull(btId);
        ArgUtils.assertNotNull(invitationCode);

        // The invitation code is turned into the uuid of an INVITATION id. Builder failures
        // propagate as thrown, and the result is validated again by the id-based overload.
        final SbtUserId id = new SbtUserId.Builder()
            .setType(SbtUserType.INVITATION)
            .setUuid(SbtUserUuid.fromInvitationCode(invitationCode))
            .build();

        enrollBtUserViaInvitation(btId, id);
    }


    @Override
    public void enrollBtUserViaInvitation(final SbtUserId btId, final SbtUserId invitationId)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        // Both ids are type-checked before any encoding, so a swapped pair fails with
        // IllegalArgumentException before anything is sent.
        doAssertUserType(SbtUserType.BLUETOOTH, btId);
        doAssertUserType(SbtUserType.INVITATION, invitationId);

        // The order is fixed: slot 0 holds the Bluetooth id and slot 1 the invitation id.
        final SbtTlv[] requestTlvs = new SbtTlv[2];

        try {

            final ISbtModelTlvEncoder<SbtUserId> codec = this.modelCodecProvider.getUserIdTlvCodec();

            // Only CodecException is wrapped below. A RuntimeException from the encoder propagates
            // unchanged, unlike in doEncodeUserIdRequestTlv.
            requestTlvs[0] = codec.encode(btId);
            requestTlvs[1] = codec.encode(invitationId);
        }
        catch (final CodecException e) {

            throw new SbtClientCmdInvalidRequestException(this.tlvInvitationEnrollCmdSpec.getOpcode(), e);
        }

        this.cmdExecutionStrategy.execAndProcessCmd(this.tlvInvitationEnrollCmdSpec, requestTlvs);
    }


    @Override
    public SbtUser openAdvWithWhitelistCred(final SbtOpenType openType, final SbtUserId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        // EMPTY means the user is encoded without an extra PIN.
        return openAdvWithWhitelistCred(openType, id, SbtUserExtraPin.EMPTY);
    }


    @Override
    public SbtUser openAdvWithWhitelistCred(final SbtOpenType openType, final SbtUserId id,
        final SbtUserExtraPin extraPin)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        // The id type is not restricted here, unlike openAdvWithVirtualCred. openType is checked
        // only later, in doOpenAdvWithWhitelistCred, so builder errors can surface first.
        ArgUtils.assertNotNull(id);
        ArgUtils.assertNotNull(extraPin);

        SbtUser.Builder bldr = new SbtUser.Builder().setId(id);

        if (!extraPin.isEmpty()) {
            bldr.setExtraPin(extraPin);
        }

        return doOpenAdvWithWhitelistCred(openType, bldr.build());

    }


    /**
     * Sends three TLVs in a fixed order: open type, WHITELIST_CREDENTIAL mode, then the user. It
     * returns the user decoded from the reply.
     */
    protected SbtUser doOpenAdvWithWhitelistCred(final SbtOpenType openType, final SbtUser user)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertNotNull(openType);
        ArgUtils.assertNotNull(user);

        final SbtOpenValidationMode valMode = SbtOpenValidationMode.WHITELIST_CREDENTIAL;

        SbtTlv[] requestTlvs;

        try {

            requestTlvs = new SbtTlv[] {
                this.modelCodecProvider.getOpenTypeTlvEncoder().encode(openType),
                this.modelCodecProvider.getOpenValidationModeTlvEncoder().encode(valMode),
                this.modelCodecProvider.getUserTlvCodec().encode(user) };
        }
        catch (final CodecException e) {

            throw new SbtClientCmdInvalidRequestException(this.tlvOpenCmdSpec.getOpcode(), e);
        }

        return doDecodeOpenAdvResponse(this.openAdvRaw(requestTlvs));
    }


    /**
     * Requires a BLUETOOTH id and a non-empty password. The user is built with options and a
     * description but no extra PIN, and the password TLV goes last, after type, VIRTUAL_CREDENTIAL
     * mode and user.
     */
    @Override
    public SbtUser openAdvWithVirtualCred(final SbtOpenType openType, final SbtOemLoginPwd loginPwd,
        final SbtUserId id, final SbtUserOptions options, final SbtUserDescription description)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertNotNull(openType);
        ArgUtils.assertNotNull(loginPwd);
        doAssertUserType(SbtUserType.BLUETOOTH, id);
        ArgUtils.assertNotNull(options);
        ArgUtils.assertNotNull(description);

        // An empty password is rejected locally, before any encoding or I/O.
        if (loginPwd.isEmpty()) {

            throw new IllegalArgumentException("pwd must not be empty");
        }

        final SbtOpenValidationMode valMode = SbtOpenValidationMode.VIRTUAL_CREDENTIAL;
        // The user is built outside the try block, so builder exceptions are not wrapped as
        // invalid-request exceptions.
        final SbtUser user = new SbtUser.Builder().setId(id).setOptions(options).setDescription(description).build();

        SbtTlv[] requestTlvs;

        try {

            requestTlvs = new SbtTlv[] {
                this.modelCodecProvider.getOpenTypeTlvEncoder().encode(openType),
                this.modelCodecProvider.getOpenValidationModeTlvEncoder().encode(valMode),
                this.modelCodecProvider.getUserTlvCodec().encode(user),
                this.modelCodecProvider.getOpenOemLoginPwdTlvEncoder().encode(loginPwd) };
        }
        catch (final CodecException e) {

            throw new SbtClientCmdInvalidRequestException(this.tlvOpenCmdSpec.getOpcode(), e);
        }

        return doDecodeOpenAdvResponse(this.openAdvRaw(requestTlvs));
    }


    /**
     * Used by both open variants. A reply that does not decode as a user is reported with the open
     * opcode and the "invalid user data TLV" message.
     */
    protected SbtUser doDecodeOpenAdvResponse(final SbtTlv responseTlv) throws SbtClientCmdInvalidResponseException {

        try {

            return this.modelCodecProvider.getUserTlvCodec().decode(responseTlv);
        }
        catch (final CodecException e) {

            throw new SbtClientCmdInvalidResponseException(this.tlvOpenCmdSpec.getOpcode(), "invalid user data TLV", e);
        }
    }


    @Override
    public SbtTlv openAdvRaw(final SbtTlv[] requestTlvs)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertArrayNotNull(requestTlvs);

        // Both typed open variants go through this method, so overriding it changes how both are
        // sent.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.tlvOpenCmdSpec, requestTlvs);
    }
}
