/*
 * Adds account login, the top level, which takes a TLV array and returns no payload.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Commands added by feature level 6: account login.
 */
public interface ISbtFl6CmdSpecFactory extends ISbtFl5CmdSpecFactory {

    ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvAccountLoginCmdSpec();
}
