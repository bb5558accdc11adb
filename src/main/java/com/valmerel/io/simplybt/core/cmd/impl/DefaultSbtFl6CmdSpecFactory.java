/*
 * Adds the TLV account login command to the specs inherited from DefaultSbtFl5CmdSpecFactory. The
 * spec's request is an array of TLVs and its response carries no payload, as its type arguments
 * show.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl6CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

/**
 * Each method builds a fresh spec with new codec instances on every call; nothing is cached.
 */
public class DefaultSbtFl6CmdSpecFactory extends DefaultSbtFl5CmdSpecFactory
        implements ISbtFl6CmdSpecFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvAccountLoginCmdSpec() {
        // The TLV array codec matches the SbtTlv[] request type and NO_PAYLOAD_CODEC matches the
        // SbtEmpty response. The spec uses the normal timeout level.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_ACCOUNT_LOGIN,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvArrayCodec(),
                NO_PAYLOAD_CODEC);
    }
}
