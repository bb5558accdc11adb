/*
 * Creates retrying execution strategies. Each call builds a plain
 * DefaultCsrClientCmdExecutionStrategy for the connection through an overridable hook. It then
 * wraps that strategy in a RetryingCsrClientCmdExecutionStrategy with the factory's current retry
 * settings.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategyFactory;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;

public class RetryingCsrClientCmdExecutionStrategyFactory implements ICsrClientCmdExecutionStrategyFactory {

    /**
     * Starts as DEFAULT, and neither the constructor nor the setter lets it become null.
     */
    protected CsrClientCmdRetrySettings retrySettings = CsrClientCmdRetrySettings.DEFAULT;

    public RetryingCsrClientCmdExecutionStrategyFactory() {
    }

    public RetryingCsrClientCmdExecutionStrategyFactory(CsrClientCmdRetrySettings retrySettings) throws IllegalArgumentException {
        setRetrySettings(retrySettings);
    }


    public CsrClientCmdRetrySettings getRetrySettings() {
        return retrySettings;
    }

    /**
     * Affects only strategies created after this call, since each strategy keeps the settings
     * reference it was built with.
     */
    public void setRetrySettings(CsrClientCmdRetrySettings retrySettings) throws IllegalArgumentException {
        ArgUtils.assertNotNull(retrySettings);
        this.retrySettings = retrySettings;
    }


    @Override
    public ICsrClientCmdExecutionStrategy createCmdExecutionStrategy(final ICsrClientConnection connection) throws IllegalArgumentException {
        ArgUtils.assertNotNull(connection);

        final ICsrClientCmdExecutionStrategy realStrategy = doCreateRealCmdExecutionStrategy(connection);
        return new RetryingCsrClientCmdExecutionStrategy(realStrategy, retrySettings);
    }

    /**
     * Subclasses can override this to supply a different underlying strategy, and
     * createCmdExecutionStrategy still wraps the result in retry handling.
     */
    protected ICsrClientCmdExecutionStrategy doCreateRealCmdExecutionStrategy(ICsrClientConnection connection) {
        return new DefaultCsrClientCmdExecutionStrategy(connection);
    }

}
