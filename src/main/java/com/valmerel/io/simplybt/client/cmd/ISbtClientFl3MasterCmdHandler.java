/*
 * Adds four performBtUserLogin overloads that identify the user either by SbtUserUuid or by
 * SbtUserId, each with or without an SbtUserExtraPin. Because it extends the level 2 master
 * handler, it keeps every earlier master command.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

/**
 * Commands added by feature level 3 for the master: TLV login.
 */
public interface ISbtClientFl3MasterCmdHandler extends ISbtClientFl2MasterCmdHandler {

    /**
     * Shortest form, UUID only; level 4 adds the same four shapes with SbtLoginOptions.
     */
    void performBtUserLogin(SbtUserUuid uuid)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void performBtUserLogin(SbtUserUuid uuid, SbtUserExtraPin extraPin)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void performBtUserLogin(SbtUserId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void performBtUserLogin(SbtUserId id, SbtUserExtraPin extraPin)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
