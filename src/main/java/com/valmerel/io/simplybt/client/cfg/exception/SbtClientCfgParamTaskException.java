/*
 * Parameter failure caused by a failed read task rather than by a single command; the task's
 * exception is its cause.
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

/**
 * A task that reads the parameters failed; the task failure is the cause.
 */
public class SbtClientCfgParamTaskException extends SbtClientCfgParamException {

    private static final long serialVersionUID = 1L;

    public SbtClientCfgParamTaskException(final SbtCfgParamKey key, final Throwable cause) {
        super(key, cause);
    }
}
