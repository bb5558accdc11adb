/*
 * Declares one method per Hermes command, each taking the request payload as UBytes and returning
 * the response payload as UBytes, with no typed model in between. Every call may wait on the
 * device. It throws InterruptedException if the waiting thread is interrupted,
 * CsrClientNotConnectedException when there is no connection, and CsrClientCmdException when the
 * command itself fails. The execution strategy the handler works with is exposed alongside the
 * commands.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

/**
 * Runs the commands of the CSR Hermes class: lock management commands whose payloads are passed through raw.
 */
public interface ICsrClientHermesCmdHandler {

    /**
     * Returns the strategy the commands of this handler are executed with;
     * DefaultCsrClientCmdExecutionStrategyFactory builds such a strategy from a connection.
     */
    ICsrClientCmdExecutionStrategy getCmdExecutionStrategy();

    /**
     * Each method from here to keepAlive has the same shape: raw request in, raw response out, and
     * IllegalArgumentException for a request argument the handler rejects.
     */
    UBytes writeClock(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes getDeviceInfo(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes init(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes getLogs(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes commitLogs(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes writeSettings(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes writeTimeProfile(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes writeCardConfig(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes updateBlacklist(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes writeHolidays(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes writeDst(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes resetToFactory(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * fwUploadInit, fwUploadBlock and fwUploadApply are three separate calls. Nothing in this
     * interface ties them together or enforces their order, so the caller has to sequence them.
     */
    UBytes fwUploadInit(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes fwUploadBlock(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes fwUploadApply(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    UBytes keepAlive(UBytes reqData)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * ctSleep is the only command here without a request payload, which is why it declares no
     * IllegalArgumentException.
     */
    UBytes ctSleep() throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;
}
