/*
 * Entry point for the CSR client parts that do not depend on the transport. Handler factories come
 * in two tiers: a provider factory holds a handler factory, and a handler factory holds an
 * execution strategy factory. The no-argument variants fill each tier with the default, and the
 * other overloads let a caller inject a custom lower tier.
 */
package com.valmerel.io.csr.client;

import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategyFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerFactory;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProviderFactory;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCodeMnemonicUtils;

/**
 * Creates the parts of the CSR client that do not depend on the transport: contexts and command
 * handler factories.
 */
public interface ICsrClientBasicFactory {

    CsrErrorCodeMnemonicUtils getErrorCodeMnemonicUtils();

    /**
     * @return a new handler factory with the default execution strategy
     */
    ICsrClientCmdHandlerFactory createCmdHandlerFactory();

    /**
     * Use this overload to run every handler's commands through a custom strategy factory.
     */
    ICsrClientCmdHandlerFactory createCmdHandlerFactory(ICsrClientCmdExecutionStrategyFactory cmdExecutionStrategyFactory)
            throws IllegalArgumentException;

    /**
     * @return a new provider factory with the default execution strategy
     */
    ICsrClientCmdHandlerProviderFactory createCmdHandlerProviderFactory();

    /**
     * Passing a handler factory built by the overload above carries a custom strategy down into
     * the providers.
     */
    ICsrClientCmdHandlerProviderFactory createCmdHandlerProviderFactory(ICsrClientCmdHandlerFactory cmdHandlerFactory)
            throws IllegalArgumentException;

    /**
     * @param lowerLayerContext the context of the layer below, or {@code null}
     * @return a new client context with a new core i/o context
     */
    ICsrClientContext createContext(Object lowerLayerContext);
}
