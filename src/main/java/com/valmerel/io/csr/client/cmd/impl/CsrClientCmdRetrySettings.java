/*
 * Holds an immutable retry policy for commands: the retry count, whether timeouts and I/O failures
 * trigger a retry, and the pause between attempts. Outside code can only get instances through the
 * nested Builder or DEFAULT, because the constructor is private. Builder starts from the DEFAULT_
 * constants or copies an existing instance, the setters change single values, and build() calls
 * the private constructor.
 */
package com.valmerel.io.csr.client.cmd.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class CsrClientCmdRetrySettings extends AbstractSimplePojo
{
    public static final int DEFAULT_MAX_RETRIES = 2;
    public static final boolean DEFAULT_RETRY_ON_TIMEOUT = true;
    public static final boolean DEFAULT_RETRY_ON_IO_FAILURE = false;
    public static final int DEFAULT_RETRY_PAUSE_MS = 100;


    /**
     * Built from a fresh Builder, so it holds 2 retries, retry on timeout, no retry on I/O failure
     * and a 100 ms pause.
     */
    public static final CsrClientCmdRetrySettings DEFAULT = new Builder().build();


    private final int maxRetries;
    private final boolean retryOnTimeout;
    private final boolean retryOnIoFailure;
    private final int retryPauseMs;


    private CsrClientCmdRetrySettings(int maxRetries,
                                      boolean retryOnTimeout,
                                      boolean retryOnIoFailure,
                                      int retryPauseMs)
    {
        super();

        // Applies the same assertUInt check the setters use. Every path into an instance,
        // including the defaults and copied values, therefore passes it.
        ArgUtils.assertUInt(maxRetries);
        ArgUtils.assertUInt(retryPauseMs);

        this.maxRetries = maxRetries;
        this.retryOnTimeout = retryOnTimeout;
        this.retryOnIoFailure = retryOnIoFailure;
        this.retryPauseMs = retryPauseMs;
    }


    public int getMaxRetries()
    {
        return this.maxRetries;
    }


    public boolean isRetryOnTimeout()
    {
        return this.retryOnTimeout;
    }


    public boolean isRetryOnIoFailure()
    {
        return this.retryOnIoFailure;
    }


    public int getRetryPauseMs()
    {
        return this.retryPauseMs;
    }


    public static class Builder
    {
        private int maxRetries;
        private boolean retryOnTimeout;
        private boolean retryOnIoFailure;
        private int retryPauseMs;


        public Builder()
        {
            super();

            this.maxRetries = DEFAULT_MAX_RETRIES;
            this.retryOnTimeout = DEFAULT_RETRY_ON_TIMEOUT;
            this.retryOnIoFailure = DEFAULT_RETRY_ON_IO_FAILURE;
            this.retryPauseMs = DEFAULT_RETRY_PAUSE_MS;
        }


        /**
         * Copies all four values of settings so that single ones can be changed before build()
         * makes a new instance; the source instance is left unchanged. A null settings fails
         * assertNotNull.
         */
        public Builder(CsrClientCmdRetrySettings settings) throws IllegalStateException
        {
            super();

            ArgUtils.assertNotNull(settings);

            this.maxRetries = settings.maxRetries;
            this.retryOnIoFailure = settings.retryOnIoFailure;
            this.retryOnTimeout = settings.retryOnTimeout;
            this.retryPauseMs = settings.retryPauseMs;
        }


        /**
         * The value is checked before it is stored, so a rejected call leaves the builder's
         * previous value in place. The method returns this for chaining.
         */
        public Builder setMaxRetries(int maxRetries) throws IllegalArgumentException
        {
            ArgUtils.assertUInt(maxRetries);

            this.maxRetries = maxRetries;

            return this;
        }


        public Builder setRetryOnTimeout(boolean retryOnTimeout)
        {
            this.retryOnTimeout = retryOnTimeout;

            return this;
        }


        public Builder setRetryOnIoFailure(boolean retryOnIoFailure)
        {
            this.retryOnIoFailure = retryOnIoFailure;

            return this;
        }


        public Builder setRetryPauseMs(int retryPauseMs) throws IllegalArgumentException
        {
            ArgUtils.assertUInt(retryPauseMs);

            this.retryPauseMs = retryPauseMs;

            return this;
        }


        /**
         * Each call creates a new instance from the current values, so the builder can be changed
         * and built again.
         */
        public CsrClientCmdRetrySettings build()
        {
            return new CsrClientCmdRetrySettings(this.maxRetries, this.retryOnTimeout, this.retryOnIoFailure, this.retryPauseMs);
        }
    }
}
