/*
 * Raised when a value is not valid for the parameter, e.g. out of range; it keeps the key.
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

/**
 * The value is not valid for the parameter, e.g. out of its range.
 */
public class SbtClientCfgParamInvalidValueException extends SbtClientCfgParamException {

    private static final long serialVersionUID = 1L;

    /**
     * Three forms, a text detail, a cause, or both, each passed unchanged to the parameter
     * exception base.
     */
    public SbtClientCfgParamInvalidValueException(final SbtCfgParamKey key, final String detail) {
        super(key, detail);
    }

    public SbtClientCfgParamInvalidValueException(final SbtCfgParamKey key, final Throwable cause) {
        super(key, cause);
    }

    public SbtClientCfgParamInvalidValueException(final SbtCfgParamKey key, final String detail, final Throwable cause) {
        super(key, detail, cause);
    }
}
