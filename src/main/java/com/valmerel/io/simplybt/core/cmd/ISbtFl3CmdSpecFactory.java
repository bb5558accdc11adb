/*
 * Adds TLV-based login, open and invitation enrollment. Only the open returns data: a single TLV
 * for the array it sends.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Commands added by feature level 3: TLV login, TLV open and enrollment through an invitation.
 */
public interface ISbtFl3CmdSpecFactory extends ISbtFl2CmdSpecFactory {

    ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvLoginCmdSpec();

    ISbtCmdSpec<SbtTlv[], SbtTlv> createTlvOpenCmdSpec();

    ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvInvitationEnrollCmdSpec();
}
