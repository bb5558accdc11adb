/*
 * Reads and writes the device clock as a CsrTimestamp. Unlike the other handlers, neither call
 * declares IllegalArgumentException, and setTime returns nothing, so only an exception signals
 * failure.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.model.common.CsrTimestamp;

/**
 * Runs the commands of the CSR real-time clock class.
 */
public interface ICsrClientRtcCmdHandler {

    ICsrClientCmdExecutionStrategy getCmdExecutionStrategy();

    CsrTimestamp getTime() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    void setTime(CsrTimestamp timestamp)
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;
}
