/*
 * The device has no parameter for the key; the detail is always the fixed text "not found".
 */
package com.valmerel.io.simplybt.client.cfg.exception;

import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;

/**
 * The device has no parameter with the key.
 */
public class SbtClientCfgParamNotFoundException extends SbtClientCfgParamException {

    private static final long serialVersionUID = 1L;

    public SbtClientCfgParamNotFoundException(final SbtCfgParamKey key) {
        super(key, "not found");
    }
}
