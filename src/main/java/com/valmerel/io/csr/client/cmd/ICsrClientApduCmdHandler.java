/*
 * All calls run through the execution strategy it returns, so they share that strategy's
 * connection and session. isF9kExtensionSupported tells whether the two F9k calls can be used on
 * that connection.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

/**
 * Runs the commands of the CSR APDU class: starts the APDU protocol and exchanges APDUs, also
 * those that the device sends in parts (F9000 keys).
 */
public interface ICsrClientApduCmdHandler {

    ICsrClientCmdExecutionStrategy getCmdExecutionStrategy();

    void apduStart() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes apduExchange(UBytes requestApduData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Declares no command exception, only the not-connected one.
     */
    boolean isF9kExtensionSupported() throws CsrClientNotConnectedException;

    UBytes apduExchangeF9kResponse(int gapTimeoutMs)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Part-wise variant of apduExchangeF9kResponse. Both take their gap timeout in milliseconds.
     */
    UBytes apduExchangeF9kResponsePart(int gapTimeoutMs)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;
}
