package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdPipeException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Navigating the unreliable I/O layer, we imagine it might be useful in a bunch of cases to have a client context for
 * which the commands are atomic, in the sense that they're either successfully executed, or the client is informed the
 * cmd failed at all.
 *
 * Of course, full atomicity cannot be ideally guaranteed, but we can do our best for the most common failure scenarios,
 * e.g. I/O error or timeout.
 *
 * To this end, this class is somehow a decorator of another {@link ISbtClientCmdExecutionStrategy cmd execution
 * strategies} which augment it with a limited set of retry mechanisms (mainly handled in
 * {@link #execAndProcessCmd(ISbtCmdSpec, Object)}) that can transparently re-execute failed client commands (i.e/ when
 * an exception is thrown), while still reporting the judgement to the calling thread.
 *
 * As already said, this strategy supports only a limited set of failure scenarios, and its capabilities can be
 * configured via the dedicated setters.
 *
 * Instances of this class (as well as the underlying strategies) should always be accessed from one thread at a time,
 * or a locking mechanism should be implemented for the sake of data safety and correctness.
 */
public class RetryingSbtClientCmdExecutionStrategy implements ISbtClientCmdExecutionStrategy {

    /**
     * @see #setRetryOnTimeout(boolean)
     */
    public static final boolean DEFAULT_RETRY_ON_TIMEOUT = true;

    /**
     * @see #setRetryOnIoFailure(boolean)
     */
    public static final boolean DEFAULT_RETRY_ON_IO_FAILURE = false;

    /**
     * @see #setMaxRetries(int)
     */
    public static final int DEFAULT_MAX_RETRIES = 2;

    private static final Logger LOGGER = LoggerFactory.getLogger(RetryingSbtClientCmdExecutionStrategy.class);

    private final ISbtClientCmdExecutionStrategy realStrategy; // constructor-time dependency

    private boolean retryOnTimeout = DEFAULT_RETRY_ON_TIMEOUT;

    private boolean retryOnIoFailure = DEFAULT_RETRY_ON_IO_FAILURE;

    /**
     * The default of 2 allows up to three attempts in all.
     */
    private int maxRetries = RetryingSbtClientCmdExecutionStrategy.DEFAULT_MAX_RETRIES;

    /**
     * Defaults to {@link #DEFAULT_MAX_RETRIES}
     *
     * @param realStrategy the decorated cmd execution strategy.
     * @throws IllegalArgumentException
     * if {@code realStrategy} is {@code null}.
     */
    public RetryingSbtClientCmdExecutionStrategy(final ISbtClientCmdExecutionStrategy realStrategy)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(realStrategy);
        this.realStrategy = realStrategy;
    }

    /**
     * @return the maximum number of retries which are allowed for command execution
     */
    public int getMaxRetries() {
        return this.maxRetries;
    }

    /**
     * The maximum number of retries which are allowed for command execution
     *
     * @param maxRetries
     * the new max number of retries.
     * @throws IllegalArgumentException
     * if {@code maxRetries} contains a negative value
     *
     * @see #DEFAULT_MAX_RETRIES
     */
    public void setMaxRetries(final int maxRetries) throws IllegalArgumentException {
        // Negative values are rejected. A value of 0 disables retries, leaving a single attempt.
        ArgUtils.assertUInt(maxRetries);
        this.maxRetries = maxRetries;
    }

    /**
     * @return
     * {@code true} IFF the client is configured to retry the command execution attempt when a timeout exception is
     * thrown by {@link ISbtClientCmdExecutionStrategy#execAndProcessCmd(ISbtCmdSpec, Object)}
     */
    public boolean isRetryOnTimeout() {
        return this.retryOnTimeout;
    }

    /**
     * Controls whether the client is allowed to try cmd re-execution when a timeout exception is thrown by
     * {@link ISbtClientCmdExecutionStrategy#execAndProcessCmd(ISbtCmdSpec, Object)}
     *
     * @param enable
     * {@code true} to allow re-execution.
     *
     * @see #DEFAULT_RETRY_ON_TIMEOUT
     */
    public void setRetryOnTimeout(final boolean enable) {
        this.retryOnTimeout = enable;
    }

    /**
     * @return
     * {@code true} IFF the client is configured to retry the command execution attempt when a
     * {@link SbtClientCmdPipeException} is thrown by {@link ISbtClientCmdExecutionStrategy#execAndProcessCmd(ISbtCmdSpec,
     * Object)}
     */
    public boolean isRetryOnIoFailure() {
        return this.retryOnIoFailure;
    }

    /**
     * Controls whether the client is allowed to try cmd re-execution when a {@link SbtClientCmdPipeException} is thrown
     * by {@link ISbtClientCmdExecutionStrategy#execAndProcessCmd(ISbtCmdSpec, Object)}
     *
     * @param enable
     * {@code true} to allow re-execution.
     *
     * @see #DEFAULT_RETRY_ON_IO_FAILURE
     */
    public void setRetryOnIoFailure(final boolean enable) {
        this.retryOnIoFailure = enable;
    }

    /**
     * Directly delegates.
     */
    @Override
    public ISbtClientConnection getConnection() {
        return this.realStrategy.getConnection();
    }

    /**
     * Directly delegates.
     */
    @Override
    public ISbtClientContext getContext() {
        return this.realStrategy.getContext();
    }

    /**
     * Directly delegates.
     */
    @Override
    public ISbtClientSession getSession() throws SbtClientNotConnectedException {
        return this.realStrategy.getSession();
    }

    /**
     * Directly delegates.
     */
    @Override
    public SbtDeviceBatteryLevel getLastCmdExecutionBatteryLevel() {
        // With retries, the wrapped strategy may have run the command more than once, and this
        // returns whatever it recorded.
        return this.realStrategy.getLastCmdExecutionBatteryLevel();
    }

    /**
     * @throws IllegalArgumentException
     * {@inheritDoc}
     * @throws InterruptedException
     * {@inheritDoc}
     * @throws SbtClientNotConnectedException
     * {@inheritDoc}
     * @throws SbtClientCmdException
     * if the cmd can't be successfully executed, possibly after the retries allowed by this configuration.
     */
    @Override
    public <I, O> O execAndProcessCmd(final ISbtCmdSpec<I, O> cmdSpec, final I streamable) throws IllegalArgumentException,
                                                                                                  InterruptedException,
                                                                                                  SbtClientNotConnectedException,
                                                                                                  SbtClientCmdException {
        // Only the spec is asserted. The streamable is passed through as is on every attempt, even
        // when null.
        ArgUtils.assertNotNull(cmdSpec);

        // Counts attempts, including the one in progress. Timeouts and pipe failures share this
        // counter, so a timeout on attempt 1 followed by a pipe failure uses up attempt 2.
        int i = 0;

        // first attempt plus retries
        while (true) {
            i++;

            try {
                // A success returns at once. Exceptions other than timeout and pipe failure, such
                // as InterruptedException or SbtClientNotConnectedException, propagate without
                // retry. A timed-out command is sent again unchanged, and whether the device
                // already acted on it is not checked here.
                return this.realStrategy.execAndProcessCmd(cmdSpec, streamable);
            }
            catch (final SbtClientCmdTimeoutException e) {
                if (this.canRetryAfterTimeout(i)) {
                    // The log shows the failed attempt against the maximum, e.g. "retrying 1/3"
                    // with the default. The loop then retries immediately, with no delay between
                    // attempts.
                    RetryingSbtClientCmdExecutionStrategy.LOGGER.debug("cmd execution failed, retrying " + i + "/" + (this.maxRetries + 1), e);
                }
                else {
                    // we've done
                    throw e;
                }
            }
            catch (final SbtClientCmdPipeException e) {
                if (this.canRetryAfterIoFailure(i)) {
                    RetryingSbtClientCmdExecutionStrategy.LOGGER.debug("cmd execution failed, retrying " + i + "/" + (this.maxRetries + 1), e);
                }
                else {
                    // we've done
                    throw e;
                }
            }
        }
    }

    /**
     * Decides the client can re-execute a cmd which has thrown a timeout exception.
     *
     * @param attemptNo
     * the absolute index of the current execution attempt, i.e. first attempt = 1, second attempt = 2, and so on.
     */
    protected boolean canRetryAfterTimeout(final int attemptNo) {
        // Attempt n may be followed by another only while n ≤ maxRetries, so at most maxRetries +
        // 1 attempts run. With the default of 2, timeouts on attempts 1 and 2 are retried and a
        // timeout on attempt 3 is rethrown. With 0, a timeout is never retried.
        return this.retryOnTimeout && this.maxRetries >= attemptNo;
    }

    /**
     * Decides the client can re-execute a cmd which has thrown an I/O exception.
     *
     * @param attemptNo
     * the absolute index of the current execution attempt, i.e. first attempt = 1, second attempt = 2, and so on.
     */
    protected boolean canRetryAfterIoFailure(final int attemptNo) {
        // The bound is the same as for timeouts, but retryOnIoFailure defaults to false. Unless it
        // is enabled, a pipe failure is rethrown on the first attempt.
        return this.retryOnIoFailure && this.maxRetries >= attemptNo;
    }

}
