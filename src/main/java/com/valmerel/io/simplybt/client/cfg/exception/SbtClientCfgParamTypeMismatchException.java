/*
 * The parameter has another type than the one asked for; both constructors use the fixed detail
 * "type mismatch".
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

/**
 * The parameter has another type than the one asked for.
 */
public class SbtClientCfgParamTypeMismatchException extends SbtClientCfgParamException {

    private static final long serialVersionUID = 1L;

    public SbtClientCfgParamTypeMismatchException(final SbtCfgParamKey key) {
        super(key, "type mismatch");
    }

    /**
     * Also keeps the underlying failure as the cause.
     */
    public SbtClientCfgParamTypeMismatchException(final SbtCfgParamKey key, final Throwable cause) {
        super(key, "type mismatch", cause);
    }
}
