/*
 * Wraps another execution strategy and re-runs a command after a timeout or a pipe (I/O) failure,
 * as far as the retry settings allow. Connection and session queries pass straight to the wrapped
 * strategy. Each command call runs its own attempt loop, so the two final fields are the only
 * state shared between calls.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdExecutionStrategy;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdPipeException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdTimeoutException;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.session.ICsrClientSession;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingCsrClientCmdExecutionStrategy implements ICsrClientCmdExecutionStrategy {
    private static final Logger LOGGER = LoggerFactory.getLogger(RetryingCsrClientCmdExecutionStrategy.class);

    /**
     * The wrapped strategy that actually executes each attempt.
     */
    protected final ICsrClientCmdExecutionStrategy realStrategy;
    protected final CsrClientCmdRetrySettings retrySettings;

    public RetryingCsrClientCmdExecutionStrategy(ICsrClientCmdExecutionStrategy realStrategy,
                                                 CsrClientCmdRetrySettings retrySettings) throws IllegalArgumentException {
        ArgUtils.assertNotNull(realStrategy);
        ArgUtils.assertNotNull(retrySettings);
        this.realStrategy = realStrategy;
        this.retrySettings = retrySettings;
    }


    public CsrClientCmdRetrySettings getRetrySettings() {
        return retrySettings;
    }

    @Override
    public ICsrClientConnection getConnection() {
        return realStrategy.getConnection();
    }

    @Override
    public ICsrClientSession getSession() throws CsrClientNotConnectedException {
        return realStrategy.getSession();
    }

    @Override
    public <I, O> O execAndProcessCmd(ICsrCmdSpec<I, O> cmdSpec, I input) throws IllegalArgumentException,
        InterruptedException, CsrClientNotConnectedException, CsrClientCmdException {
        // Only cmdSpec is checked; input is handed to the wrapped strategy as given.
        ArgUtils.assertNotNull(cmdSpec);

        // maxAttempts only appears in log text, and the canRetry methods decide when to stop. With
        // maxRetries 2, attempts 1 and 2 pass 2 >= attempt and retry, while attempt 3 fails 2 >=
        // 3, so the exception is rethrown after three tries.
        final int maxAttempts = retrySettings.getMaxRetries() + 1;
        final int retryPauseMs = retrySettings.getRetryPauseMs();
        int i = 0;
        while (true) {
            i++;
            final String attemptInfo = i + "/" + maxAttempts;
            // After a timeout this is set to 0, so the next attempt starts at once. After an I/O
            // failure it takes retryPauseMs, so the loop waits unless that setting is 0 or less.
            int pauseMs = 1;
            try {
                LOGGER.trace("command execution attempt: {}", attemptInfo);
                // Any exception other than the two caught below, including InterruptedException
                // and not-connected errors, leaves the loop at once without a retry.
                final O res = realStrategy.execAndProcessCmd(cmdSpec, input);
                LOGGER.trace("command sucessfully executed");
                return res;

            } catch (CsrClientCmdTimeoutException e) {
                if (!canRetryAfterTimeout(i)) {
                    // Rethrows the exception from the last attempt itself, so the caller sees that
                    // attempt's failure.
                    throw e;
                } else {
                    LOGGER.debug("cmd execution failed (TIMEOUT), {} (attempt: {}) - retrying ..", e.getMessage(), attemptInfo);
                    pauseMs = 0;
                }
            } catch (CsrClientCmdPipeException e) {
                if (!canRetryAfterIoFailure(i)) {
                    throw e;
                } else {
                    LOGGER.debug("cmd execution failed (I/O), {} (attempt: {}) - retrying ..", e.toString(), attemptInfo);
                    pauseMs = retryPauseMs;
                }

            }
            // cmd failed, we have retries left, retrying ..
            if (pauseMs > 0) {
                LOGGER.trace("sleep before next try (ms): {}", retryPauseMs);
                // An interrupt during this sleep throws InterruptedException out of the method and
                // ends the retries.
                Thread.sleep(retryPauseMs);
            }
        }
    }

    /**
     * attempt counts the attempts made so far, starting at 1. A retry is allowed only when timeout
     * retries are enabled and that count has not passed maxRetries.
     */
    protected boolean canRetryAfterTimeout(int attempt) {
        return retrySettings.isRetryOnTimeout() && (retrySettings.getMaxRetries() >= attempt);
    }

    /**
     * Same counting rule as for timeouts, gated by the I/O-failure switch instead.
     */
    protected boolean canRetryAfterIoFailure(int attempt) {
        return retrySettings.isRetryOnIoFailure() && (retrySettings.getMaxRetries() >= attempt);
    }

}
