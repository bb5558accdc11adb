/*
 * Bundles one handler per command class over a single execution strategy, so commands of different
 * classes all go through one strategy and its connection.
 */
package com.valmerel.io.csr.client.cmd;

/**
 * Gives the command handler of each CSR class, all running their commands through one execution
 * strategy.
 */
public interface ICsrClientCmdHandlerProvider {

    ICsrClientCmdExecutionStrategy getCmdExecutionStrategy();

    ICsrClientSystemCmdHandler getSystemCmdHandler();

    ICsrClientFwUpdateCmdHandler getFwUpdateCmdHandler();

    ICsrClientRtcCmdHandler getRtcCmdHandler();

    ICsrClientRfRptCmdHandler getRfRptCmdHandler();

    ICsrClientApduCmdHandler getApduCmdHandler();

    ICsrClientHermesCmdHandler getHermesCmdHandler();

    ICsrClientMobileCredCmdHandler getMobileCredCmdHandler();
}
