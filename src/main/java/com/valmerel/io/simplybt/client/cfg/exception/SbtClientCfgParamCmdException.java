/*
 * Parameter failure caused by a failed read or write command; it keeps the key, and the command's
 * exception is its cause.
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

/**
 * A command that reads or writes the parameter failed; the command failure is the cause.
 */
public class SbtClientCfgParamCmdException extends SbtClientCfgParamException {

    private static final long serialVersionUID = 1L;

    public SbtClientCfgParamCmdException(final SbtCfgParamKey key, final Throwable cause) {
        super(key, cause);
    }
}
