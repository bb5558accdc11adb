/*
 * Adds a user-login command to the FL2 master handler, using the inherited execution strategy and
 * codec provider. All performBtUserLogin overloads funnel into the (SbtUserId, SbtUserExtraPin)
 * form. That form checks the id type, builds an SbtUser, encodes it to one TLV and passes it to
 * performUserLoginRaw, which runs the login spec.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl3MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl3CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class DefaultSbtClientFl3MasterCmdHandler extends DefaultSbtClientFl2MasterCmdHandler
    implements ISbtClientFl3MasterCmdHandler {

    /**
     * Login command: one user TLV in, and an SbtEmpty reply that carries no data.
     */
    protected final ISbtCmdSpec<SbtTlv, SbtEmpty> tlvLoginCmdSpec;


    public DefaultSbtClientFl3MasterCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
        final ISbtFl3CmdSpecFactory cmdSpecFactory, final ISbtClientModelCodecProvider modelCodecProvider)
        throws IllegalArgumentException {

        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        // The same factory given to the superclass also supplies the login spec.
        this.tlvLoginCmdSpec = cmdSpecFactory.createTlvLoginCmdSpec();
    }


    public void performUserLoginRaw(final SbtTlv userIdTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertNotNull(userIdTlv);

        // The SbtEmpty result is discarded, so failure is reported only through exceptions.
        this.cmdExecutionStrategy.execAndProcessCmd(this.tlvLoginCmdSpec, userIdTlv);
    }


    @Override
    public void performBtUserLogin(final SbtUserUuid uuid)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        // SbtUserExtraPin.EMPTY means no extra PIN is put into the encoded user.
        performBtUserLogin(uuid, SbtUserExtraPin.EMPTY);
    }


    @Override
    public void performBtUserLogin(final SbtUserUuid uuid, final SbtUserExtraPin extraPin)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertNotNull(uuid);

        // The uuid is wrapped in a BLUETOOTH id, so the type check in the final overload passes on
        // this path.
        performBtUserLogin(new SbtUserId.Builder().setType(SbtUserType.BLUETOOTH).setUuid(uuid).build(), extraPin);
    }


    @Override
    public void performBtUserLogin(final SbtUserId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        // Same EMPTY default as the uuid overload, but the caller's id still has to pass the
        // BLUETOOTH check.
        performBtUserLogin(id, SbtUserExtraPin.EMPTY);
    }


    @Override
    public void performBtUserLogin(final SbtUserId id, final SbtUserExtraPin extraPin)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        ArgUtils.assertNotNull(id);

        // The constant is on the left, so a null type is reported as invalid rather than causing a
        // NullPointerException. The type is checked before extraPin is null-checked.
        if (!SbtUserType.BLUETOOTH.equals(id.getType())) {

            throw new IllegalArgumentException("invalid ID type: " + id.getType());
        }

        ArgUtils.assertNotNull(extraPin);

        SbtTlv userTlv;

        try {

            final SbtUser.Builder bldr = new SbtUser.Builder().setId(id);
            // An empty extra PIN is left unset on the builder rather than encoded.
            if (!extraPin.isEmpty()) {
                bldr.setExtraPin(extraPin);
            }
            final SbtUser user = bldr.build();

            userTlv = this.modelCodecProvider.getUserTlvCodec().encode(user);
        }
        catch (RuntimeException | CodecException e) {

            throw new SbtClientCmdInvalidRequestException(this.tlvLoginCmdSpec.getOpcode(), e);
        }

        performUserLoginRaw(userTlv);
    }
}
