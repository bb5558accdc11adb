/*
 * Sends the FL2 open, read-user and update-user commands through one shared execution strategy.
 * Each command spec is fetched from the factory once, in the constructor. The typed methods encode
 * model objects to TLVs with codecs from the provider, call the matching raw method, and decode
 * the reply. Codec failures are rethrown as invalid-request or invalid-response exceptions tagged
 * with that command's opcode. The raw methods only null-check their TLV and hand it to the
 * strategy, and subclasses reuse the protected fields and helpers.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl2CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUserChangePinRequest;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class DefaultSbtClientFl2NormalCmdHandler implements ISbtClientFl2NormalCmdHandler {

    /**
     * Runs every command in this class and its subclasses: it sends the request built from a spec
     * and returns the processed response.
     */
    protected final ISbtClientCmdExecutionStrategy cmdExecutionStrategy;

    /**
     * Supplies the TLV encoders and decoders for the typed methods; the raw methods never use it.
     */
    protected final ISbtClientModelCodecProvider modelCodecProvider;

    protected final ISbtCmdSpec<SbtOpenRequest, SbtOpenResponse> openCmdSpec;

    /**
     * Read command: one request TLV in, one response TLV out.
     */
    protected final ISbtCmdSpec<SbtTlv, SbtTlv> tlvReadBtUserCmdSpec;

    /**
     * Update command: the reply is SbtEmpty, so callers only learn about success or failure
     * through exceptions.
     */
    protected final ISbtCmdSpec<SbtTlv, SbtEmpty> tlvUpdateBtUserCmdSpec;


    /**
     * All three arguments are checked before any field is set, so a null factory fails before any
     * spec is created.
     */
    public DefaultSbtClientFl2NormalCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
        final ISbtFl2CmdSpecFactory cmdSpecFactory, final ISbtClientModelCodecProvider modelCodecProvider)
        throws IllegalArgumentException {

        super();

        ArgUtils.assertNotNull(cmdExecutionStrategy);
        ArgUtils.assertNotNull(cmdSpecFactory);
        ArgUtils.assertNotNull(modelCodecProvider);

        this.cmdExecutionStrategy = cmdExecutionStrategy;
        this.modelCodecProvider = modelCodecProvider;

        // The specs are created here once and every call reuses them; subclass constructors call
        // this first, then add their own specs.
        this.openCmdSpec = cmdSpecFactory.createOpenCmdSpec();
        this.tlvUpdateBtUserCmdSpec = cmdSpecFactory.createTlvUpdateBtUserCmdSpec();
        this.tlvReadBtUserCmdSpec = cmdSpecFactory.createTlvReadBtUserCmdSpec();
    }


    @Override
    public ISbtClientCmdExecutionStrategy getCmdExecutionStrategy() {
        return this.cmdExecutionStrategy;
    }


    /**
     * Builds a request without an extra PIN and forwards it to open(SbtOpenRequest); checking
     * userUuid and type is left to the SbtOpenRequest constructor.
     */
    @Override
    public SbtOpenResponse open(final SbtUserUuid userUuid, final SbtOpenType type)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        return open(new SbtOpenRequest(userUuid, type));
    }


    @Override
    public SbtOpenResponse open(final SbtUserUuid userUuid, final SbtOpenType type, final SbtUserExtraPin extraPin)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        return open(new SbtOpenRequest(userUuid, type, extraPin));
    }


    @Override
    public SbtOpenResponse open(final SbtOpenRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertNotNull(request);

        // The strategy's result is already typed as SbtOpenResponse by the spec, so no decoding
        // step is needed here.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.openCmdSpec, request);
    }


    @Override
    public SbtTlv readBtUserRaw(final SbtTlv idRequestTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertNotNull(idRequestTlv);

        return this.cmdExecutionStrategy.execAndProcessCmd(this.tlvReadBtUserCmdSpec, idRequestTlv);
    }


    /**
     * Only BLUETOOTH ids are accepted. The id is encoded with the read opcode, sent through
     * readBtUserRaw, and the reply TLV is decoded into SbtUserLimitedBtData.
     */
    @Override
    public SbtUserLimitedBtData readBtUser(final SbtUserId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        doAssertUserType(SbtUserType.BLUETOOTH, id);

        // The read spec's opcode is passed so that an encoding failure is reported against the
        // read command.
        final SbtTlv checkPinResponseTlv = this.readBtUserRaw(doEncodeUserIdRequestTlv(id, this.tlvReadBtUserCmdSpec
            .getOpcode()));

        try {

            return this.modelCodecProvider.getUserLimitedBtDataTlvDecoder().decode(checkPinResponseTlv);
        }
        catch (final CodecException e) {

            // Only decode failures are wrapped here; command and connection errors from
            // readBtUserRaw propagate unchanged.
            throw new SbtClientCmdInvalidResponseException(this.tlvReadBtUserCmdSpec.getOpcode(), e);
        }
    }


    /**
     * Checks for null first, then type equality. For example, an INVITATION id with expUserType
     * BLUETOOTH is rejected with a message naming both types.
     */
    protected void doAssertUserType(final SbtUserType expUserType, final SbtUserId id)
        throws IllegalArgumentException {

        ArgUtils.assertNotNull(id);

        if (!id.getType().equals(expUserType)) {

            throw new IllegalArgumentException("user type mismatch - exp: " + expUserType + ", got: " + id.getType());
        }
    }


    /**
     * The opcode is used only to tag the exception. RuntimeException is caught alongside
     * CodecException, so any encoder failure surfaces as an invalid request.
     */
    protected SbtTlv doEncodeUserIdRequestTlv(final SbtUserId id, final SbtOpcode opcode)
        throws IllegalArgumentException, SbtClientCmdInvalidRequestException {

        ArgUtils.assertNotNull(id);
        ArgUtils.assertNotNull(opcode);

        try {

            return this.modelCodecProvider.getUserIdTlvCodec().encode(id);
        }
        catch (final RuntimeException | CodecException e) {

            throw new SbtClientCmdInvalidRequestException(opcode, e);
        }
    }


    @Override
    public void updateBtUserRaw(final SbtTlv idNewPinTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertNotNull(idNewPinTlv);

        // The SbtEmpty result is discarded.
        this.cmdExecutionStrategy.execAndProcessCmd(this.tlvUpdateBtUserCmdSpec, idNewPinTlv);
    }


    @Override
    public void updateBtUser(final SbtUserId id, final SbtUserExtraPin extraPinOld, final SbtUserExtraPin extraPinNew)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        // Builder failures are not caught here, so they propagate as thrown rather than as
        // invalid-request exceptions.
        final SbtUserChangePinRequest request =
            new SbtUserChangePinRequest.Builder()
                .setId(id)
                .setExtraPinOld(extraPinOld)
                .setExtraPinNew(extraPinNew)
                .build();

        updateBtUser(request);
    }


    /**
     * The request is not null-checked before encoding. Only CodecException is mapped to an invalid
     * request with the update opcode; the encoded TLV then goes through updateBtUserRaw.
     */
    @Override
    public void updateBtUser(final SbtUserChangePinRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        SbtTlv requestTlv;

        try {

            requestTlv = this.modelCodecProvider.getUserChangePinRequestTlvEncoder().encode(request);
        }
        catch (final CodecException e) {

            throw new SbtClientCmdInvalidRequestException(this.tlvUpdateBtUserCmdSpec.getOpcode(), e);
        }

        this.updateBtUserRaw(requestTlv);
    }
}
