/*
 * Builds client-level parts from core collaborators: command handler factories, lazy handler
 * provider factories and client contexts. The no-argument create methods feed their argument
 * forms: createCmdHandlerProviderFactory() uses createCmdHandlerFactory(), which uses
 * createDefaultClientCmdExecutorFactory(). Subclasses can override that last method to change the
 * execution strategy for both chains. Every context made by createContext shares this factory's
 * command-spec provider, while the core I/O context factory is asked for a core I/O context on
 * each call. The static create method takes all three collaborators from a core factory.
 */
package com.valmerel.io.csr.client.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.ICsrClientBasicFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategyFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProviderFactory;
import com.valmerel.io.csr.client.cmd.impl.DefaultCsrClientCmdExecutionStrategyFactory;
import com.valmerel.io.csr.client.cmd.impl.DefaultCsrClientCmdHandlerFactory;
import com.valmerel.io.csr.client.cmd.impl.LazyCsrClientCmdHandlerProviderFactory;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.context.impl.DefaultCsrClientContext;
import com.valmerel.io.csr.core.ICsrCoreFactory;
import com.valmerel.io.csr.core.cmd.ICsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.context.ICsrCoreIoContextFactory;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCodeMnemonicUtils;

/**
 * A 'default' client-level basic elements factory.
 */
public class DefaultCsrClientBasicFactory implements ICsrClientBasicFactory {

  protected final ICsrCmdSpecFactoryProvider cmdSpecFactoryProvider;
  protected final ICsrCoreIoContextFactory coreIoContextFactory;
  /**
   * Taken from the provider once, in the constructor, so later changes in what the provider
   * returns are not seen here.
   */
  protected final ICsrModelCodecFactory modelCodecFactory;
  protected final CsrErrorCodeMnemonicUtils ecMnemonicUtils;

  public DefaultCsrClientBasicFactory(ICsrCmdSpecFactoryProvider cmdSpecFactoryProvider, ICsrCoreIoContextFactory coreIoContextFactory,
      CsrErrorCodeMnemonicUtils ecMnemonicUtils) throws IllegalArgumentException {
    ArgUtils.assertNotNull(cmdSpecFactoryProvider);
    ArgUtils.assertNotNull(coreIoContextFactory);
    ArgUtils.assertNotNull(ecMnemonicUtils);

    this.cmdSpecFactoryProvider = cmdSpecFactoryProvider;
    this.coreIoContextFactory = coreIoContextFactory;
    // The provider was null-checked just above, so this call cannot dereference null.
    this.modelCodecFactory = cmdSpecFactoryProvider.getModelCodecFactory();
    this.ecMnemonicUtils = ecMnemonicUtils;
  }
  
  @Override
  public CsrErrorCodeMnemonicUtils getErrorCodeMnemonicUtils() {
    return ecMnemonicUtils;
  }

  @Override
  public ICsrClientCmdHandlerFactory createCmdHandlerFactory() {
    // Uses the overridable default hook, so a subclass changing the strategy also changes what
    // this overload and createCmdHandlerProviderFactory() produce.
    return createCmdHandlerFactory(createDefaultClientCmdExecutorFactory());
  }
  
  @Override
  public ICsrClientCmdHandlerFactory createCmdHandlerFactory(ICsrClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory)
      throws IllegalArgumentException {
    // Fails here, before a handler factory is built, when no strategy factory is given.
    ArgUtils.assertNotNull(cmdExecutionStrategyFactory);
    return new DefaultCsrClientCmdHandlerFactory(cmdSpecFactoryProvider, cmdExecutionStrategyFactory);
  }

  @Override
  public ICsrClientCmdHandlerProviderFactory createCmdHandlerProviderFactory() {
    // The provider factory is built on a handler factory that uses the default execution strategy.
    return createCmdHandlerProviderFactory(createCmdHandlerFactory());
  }
  
  @Override
  public ICsrClientCmdHandlerProviderFactory createCmdHandlerProviderFactory(final ICsrClientCmdHandlerFactory cmdHandlerFactory)
      throws IllegalArgumentException {
    return new LazyCsrClientCmdHandlerProviderFactory(cmdHandlerFactory);
  }
  
  @Override
  public ICsrClientContext createContext(Object loweLayerContext) {
    // A core I/O context is requested for each new client context; the lower-layer context is
    // passed through unchecked and may be null.
    ICsrCoreIoContext coreIoContext = coreIoContextFactory.createCoreIoContext();    
    return new DefaultCsrClientContext(cmdSpecFactoryProvider, coreIoContext, loweLayerContext);
  }

  /**
   * Protected hook with a new default strategy factory per call; override to supply another one to
   * the no-argument create methods.
   */
  protected ICsrClientCmdExecutionStrategyFactory createDefaultClientCmdExecutorFactory() {
    return new DefaultCsrClientCmdExecutionStrategyFactory();
  }
  
  /**
   * Create a 'default' new instance of {@code DefaultCsrClientBasicFactory}.
   * 
   * @param csrCoreFactory
   * @return
   * @throws IllegalArgumentException
   */
  public static DefaultCsrClientBasicFactory create(ICsrCoreFactory csrCoreFactory) throws IllegalArgumentException {
    ArgUtils.assertNotNull(csrCoreFactory);

    // The three core factory results are passed straight in, so a null from any of them is
    // reported as IllegalArgumentException by the constructor.
    return new DefaultCsrClientBasicFactory(csrCoreFactory.createCmdSpecFactoryProvider(), csrCoreFactory.createCoreIoContextFactory(),
        csrCoreFactory.createErrorCodeMnemonicUtils());
  }

}
