/*
 * Holds a normal user's level 2 commands: open in three overloads, plus read and update of a
 * Bluetooth user in raw TLV and typed forms. The short open overloads take a user UUID, an open
 * type and optionally an extra PIN. The third takes a whole SbtOpenRequest, and all three return
 * SbtOpenResponse.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUserChangePinRequest;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

/**
 * Commands of feature level 2 for a normal user: open, and read or update of a Bluetooth user.
 */
public interface ISbtClientFl2NormalCmdHandler {

    ISbtClientCmdExecutionStrategy getCmdExecutionStrategy();

    SbtOpenResponse open(SbtUserUuid userUuid, SbtOpenType type)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtOpenResponse open(SbtUserUuid userUuid, SbtOpenType type, SbtUserExtraPin extraPin)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtOpenResponse open(SbtOpenRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Raw counterpart of readBtUser: it takes and returns one TLV instead of an SbtUserId and an
     * SbtUserLimitedBtData.
     */
    SbtTlv readBtUserRaw(SbtTlv idRequestTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUserLimitedBtData readBtUser(SbtUserId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Raw counterpart of updateBtUser: a single TLV replaces the id and the old and new
     * SbtUserExtraPin.
     */
    void updateBtUserRaw(SbtTlv idNewPinTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Takes both the old and the new extra PIN. The SbtUserChangePinRequest overload below carries
     * the change as one object.
     */
    void updateBtUser(SbtUserId id, SbtUserExtraPin extraPinOld, SbtUserExtraPin extraPinNew)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void updateBtUser(SbtUserChangePinRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
