/*
 * Adds, on top of every inherited level 2 normal command, enrollment through an invitation and the
 * advanced open commands for a normal user. Enrollment names the Bluetooth user by SbtUserId and
 * the invitation either by code or by its own SbtUserId.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserInvitationCode;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;

/**
 * Commands added by feature level 3 for a normal user: TLV open and enrollment through an
 * invitation.
 */
public interface ISbtClientFl3NormalCmdHandler extends ISbtClientFl2NormalCmdHandler {

    void enrollBtUserViaInvitation(SbtUserId btId, SbtUserInvitationCode invitationCode)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void enrollBtUserViaInvitation(SbtUserId btId, SbtUserId invitationId)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * The advanced open returns an SbtUser decoded from the reply, unlike the level 2 open, which
     * returns SbtOpenResponse.
     */
    SbtUser openAdvWithWhitelistCred(SbtOpenType openType, SbtUserId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUser openAdvWithWhitelistCred(SbtOpenType openType, SbtUserId id, SbtUserExtraPin extraPin)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Virtual credential form: instead of an extra PIN it takes an OEM login password together
     * with the user's options and description.
     */
    SbtUser openAdvWithVirtualCred(SbtOpenType openType, SbtOemLoginPwd loginPwd, SbtUserId id, SbtUserOptions options, SbtUserDescription description)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Raw form that sends several request TLVs and returns the single reply TLV.
     */
    SbtTlv openAdvRaw(SbtTlv[] requestTlvs)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
