/*
 * A write to the parameter is refused, e.g. because it is read-only or locked; built with the key
 * and either a text detail or the failure that caused it.
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

/**
 * The parameter may not be written, e.g. it is read-only or locked.
 */
public class SbtClientCfgParamWriteNotPermittedException extends SbtClientCfgParamException {

    private static final long serialVersionUID = 1L;

    public SbtClientCfgParamWriteNotPermittedException(final SbtCfgParamKey key, final String detail) {
        super(key, detail);
    }

    public SbtClientCfgParamWriteNotPermittedException(final SbtCfgParamKey key, final Throwable cause) {
        super(key, cause);
    }
}
