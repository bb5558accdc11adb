/*
 * Builds the command handlers for each command class (system, firmware update, real-time clock, RF
 * report, APDU, Hermes, mobile credential) from two collaborators fixed at construction: a
 * provider of per-class command spec factories and a factory of execution strategies. Every class
 * has a pair of methods. The connection variant gets a strategy through createCmdExecutionStrategy
 * and hands it to the strategy variant. The strategy variant checks it, fetches that class's spec
 * factory from the provider and wraps both in the matching Default handler. Handlers built from
 * one strategy share it, while each connection call asks the factory again.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientApduCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategyFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientFwUpdateCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientHermesCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientMobileCredCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientRfRptCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientRtcCmdHandler;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.core.cmd.ICsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.cmd.classes.apdu.ICsrApduClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.fwupdate.ICsrFwUpdateClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.hermes.ICsrHermesClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.mobilecred.ICsrMobileCredClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rfrpt.ICsrRfRptClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.rtc.ICsrRtcClassCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.classes.system.ICsrSystemClassCmdSpecFactory;

/**
 * Holds no state beyond the two final collaborators, so one instance can serve any number of
 * handler requests.
 */
public class DefaultCsrClientCmdHandlerFactory implements ICsrClientCmdHandlerFactory {

  /**
   * Supplies the spec factory for each command class; it is asked again on every handler creation
   * rather than cached here.
   */
  protected final ICsrCmdSpecFactoryProvider cmdSpecFactoryProvider;
  /**
   * Turns a connection into the execution strategy that handlers send their commands through.
   */
  protected final ICsrClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory;

  /**
   * Both collaborators are required; a null for either is rejected before any field is assigned.
   */
  public DefaultCsrClientCmdHandlerFactory(ICsrCmdSpecFactoryProvider cmdSpecFactoryProvider,
      ICsrClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory) throws IllegalArgumentException {

    ArgUtils.assertNotNull(cmdSpecFactoryProvider);
    ArgUtils.assertNotNull(cmdExecutionStrategyFactory);

    this.cmdSpecFactoryProvider = cmdSpecFactoryProvider;
    this.cmdExecutionStrategyFactory = cmdExecutionStrategyFactory;
  }

  @Override
  public ICsrClientCmdExecutionStrategyFactory getCmdExecutionStrategyFactory() {
    return cmdExecutionStrategyFactory;
  }

  /**
   * Every connection variant below goes through this hook, so a subclass that overrides it changes
   * how all seven handler kinds get their strategy.
   */
  protected ICsrClientCmdExecutionStrategy createCmdExecutionStrategy(ICsrClientConnection connection) throws IllegalArgumentException {
    return cmdExecutionStrategyFactory.createCmdExecutionStrategy(connection);
  }

  @Override
  public ICsrClientSystemCmdHandler createSystemCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException {
    // A new strategy request is made per call, so two handlers made from the same connection do
    // not share a strategy unless the caller uses the strategy variant with one instance.
    return createSystemCmdHandler(createCmdExecutionStrategy(connection));
  }

  @Override
  public ICsrClientSystemCmdHandler createSystemCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy) throws IllegalArgumentException {
    // The null check sits here rather than in the connection variant, so a null coming back from
    // the strategy factory is caught on that path too.
    ArgUtils.assertNotNull(cmdExecutionStrategy);
    // The spec factory is looked up at creation time, so a provider that returns a different
    // factory later affects only handlers made after that.
    ICsrSystemClassCmdSpecFactory cmdSpecFactory = cmdSpecFactoryProvider.getSystemClassCmdSpecFactory();
    return new DefaultCsrClientSystemCmdHandler(cmdExecutionStrategy, cmdSpecFactory);
  }

  @Override
  public ICsrClientFwUpdateCmdHandler createFwUpdateCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException {
    // Delegates like the other connection variants; the handler's commands run through the
    // strategy obtained here.
    return createFwUpdateCmdHandler(createCmdExecutionStrategy(connection));
  }

  @Override
  public ICsrClientFwUpdateCmdHandler createFwUpdateCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy) throws IllegalArgumentException {
    // Same check-fetch-construct sequence as the system handler, using the firmware-update spec
    // factory.
    ArgUtils.assertNotNull(cmdExecutionStrategy);
    ICsrFwUpdateClassCmdSpecFactory cmdSpecFactory = cmdSpecFactoryProvider.getFwUpdateClassCmdSpecFactory();
    return new DefaultCsrClientFwUpdateCmdHandler(cmdExecutionStrategy, cmdSpecFactory);
  }

  @Override
  public ICsrClientRtcCmdHandler createRtcCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException {
    // Delegates to the strategy variant with a strategy made from this connection.
    return createRtcCmdHandler(createCmdExecutionStrategy(connection));
  }

  @Override
  public ICsrClientRtcCmdHandler createRtcCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy) throws IllegalArgumentException {
    // Rejects a null strategy before the RTC spec factory is fetched.
    ArgUtils.assertNotNull(cmdExecutionStrategy);
    ICsrRtcClassCmdSpecFactory cmdSpecFactory = cmdSpecFactoryProvider.getRtcClassCmdSpecFactory();
    return new DefaultCsrClientRtcCmdHandler(cmdExecutionStrategy, cmdSpecFactory);
  }

  @Override
  public ICsrClientRfRptCmdHandler createRfRptCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException {
    // Delegates to the strategy variant with a strategy made from this connection.
    return createRfRptCmdHandler(createCmdExecutionStrategy(connection));
  }

  @Override
  public ICsrClientRfRptCmdHandler createRfRptCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy) throws IllegalArgumentException {
    // Rejects a null strategy before the RF report spec factory is fetched.
    ArgUtils.assertNotNull(cmdExecutionStrategy);
    ICsrRfRptClassCmdSpecFactory cmdSpecFactory = cmdSpecFactoryProvider.getRfRptClassCmdSpecFactory();
    return new DefaultCsrClientRfRptCmdHandler(cmdExecutionStrategy, cmdSpecFactory);
  }

  @Override
  public ICsrClientApduCmdHandler createApduCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException {
    // Delegates to the strategy variant with a strategy made from this connection.
    return createApduCmdHandler(createCmdExecutionStrategy(connection));
  }

  @Override
  public ICsrClientApduCmdHandler createApduCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy) throws IllegalArgumentException {
    // Rejects a null strategy before the APDU spec factory is fetched.
    ArgUtils.assertNotNull(cmdExecutionStrategy);
    ICsrApduClassCmdSpecFactory cmdSpecFactory = cmdSpecFactoryProvider.getApduClassCmdSpecFactory();
    return new DefaultCsrClientApduCmdHandler(cmdExecutionStrategy, cmdSpecFactory);
  }

  @Override
  public ICsrClientHermesCmdHandler createHermesCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException {
    // Delegates to the strategy variant with a strategy made from this connection.
    return createHermesCmdHandler(createCmdExecutionStrategy(connection));
  }

  @Override
  public ICsrClientHermesCmdHandler createHermesCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy) throws IllegalArgumentException {
    // Rejects a null strategy before the Hermes spec factory is fetched.
    ArgUtils.assertNotNull(cmdExecutionStrategy);
    ICsrHermesClassCmdSpecFactory cmdSpecFactory = cmdSpecFactoryProvider.getHermesClassCmdSpecFactory();
    return new DefaultCsrClientHermesCmdHandler(cmdExecutionStrategy, cmdSpecFactory);
  }

  @Override
  public ICsrClientMobileCredCmdHandler createMobileCredCmdHandler(ICsrClientConnection connection) throws IllegalArgumentException {
    // Delegates to the strategy variant with a strategy made from this connection.
    return createMobileCredCmdHandler(createCmdExecutionStrategy(connection));
  }

  @Override
  public ICsrClientMobileCredCmdHandler createMobileCredCmdHandler(ICsrClientCmdExecutionStrategy cmdExecutionStrategy)
      throws IllegalArgumentException {

    // Rejects a null strategy before the mobile credential spec factory is fetched; the last of
    // the seven identical creation paths.
    ArgUtils.assertNotNull(cmdExecutionStrategy);
    ICsrMobileCredClassCmdSpecFactory cmdSpecFactory = cmdSpecFactoryProvider.getMobileCredClassCmdSpecFactory();
    return new DefaultCsrClientMobileCredCmdHandler(cmdExecutionStrategy, cmdSpecFactory);
  }
}
