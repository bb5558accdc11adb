/*
 * Declares the blocking calls of the mobile credential class. All but ack take a raw UBytes
 * request and return the raw UBytes response. All of them report interruption, a missing
 * connection or a failed command through the declared exceptions.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

/**
 * Runs the commands of the CSR mobile credential class: opens a lock and sets its modes with a credential.
 */
public interface ICsrClientMobileCredCmdHandler {

    ICsrClientCmdExecutionStrategy getCmdExecutionStrategy();

    /**
     * ack is the only call with neither a request nor a response, so it validates no argument and
     * returns no data.
     */
    void ack() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes open(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Switching always-open or emergency on and off uses separate commands rather than one call
     * with a flag.
     */
    UBytes setAlwaysOpenOn(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes setAlwaysOpenOff(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes setEmergencyOn(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes setEmergencyOff(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes resetOwnership(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes enterMaintenanceMode(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;
}
