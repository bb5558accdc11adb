/*
 * Adds the level 3 specs to the level 2 factory it extends. All of them use the NORMAL timeout and
 * are built through the inherited doCreateCmdSpec.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl3CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

/**
 * Each method builds a fresh spec with new codec instances on every call; nothing is cached.
 */
public class DefaultSbtFl3CmdSpecFactory extends DefaultSbtFl2CmdSpecFactory
        implements ISbtFl3CmdSpecFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvLoginCmdSpec() {
        // Login sends a single TLV, whereas the level 4 extended login sends a TLV array.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_LOGIN,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv[], SbtTlv> createTlvOpenCmdSpec() {
        // Open is the only spec in this class with a response payload: the request is encoded as a
        // TLV array and the reply is decoded as a single TLV.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_OPEN,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvArrayCodec(),
                new SbtTlvCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvInvitationEnrollCmdSpec() {
        // Enrollment sends a TLV array and gets no payload back, so NO_PAYLOAD_CODEC handles the
        // response direction.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_INVITATION_ENROLL,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvArrayCodec(),
                NO_PAYLOAD_CODEC);
    }
}
