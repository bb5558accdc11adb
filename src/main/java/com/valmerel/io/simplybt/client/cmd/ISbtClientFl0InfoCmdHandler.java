/*
 * Two forms of one command: exchangeInfoRaw sends and returns bare TLVs, while exchangeInfo takes
 * an SbtInfoClient and returns an SbtInfoServer.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Exchanges the client and server info, the first command of every session.
 */
public interface ISbtClientFl0InfoCmdHandler {

    ISbtClientCmdExecutionStrategy getCmdExecutionStrategy();

    /**
     * Use this form when the reply TLVs are wanted as they arrived rather than as an
     * SbtInfoServer.
     */
    SbtTlv[] exchangeInfoRaw(SbtTlv[] infoClientTlvs)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtInfoServer exchangeInfo(SbtInfoClient infoClient)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
