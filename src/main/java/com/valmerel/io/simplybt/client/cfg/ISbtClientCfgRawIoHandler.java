/*
 * Key-based reads and writes of configuration parameters, with an optional cache of the values
 * read. The cache can be switched on or off, filled in one step or cleared.
 */
package com.valmerel.io.simplybt.client.cfg;

import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

/**
 * Reads and writes configuration parameters by key, with an optional cache of the values read.
 */
public interface ISbtClientCfgRawIoHandler {

    void clearCache();

    /**
     * Fills the cache in one step; its failures are raw command, task and connection exceptions,
     * not parameter exceptions.
     */
    void fillCache()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException;

    /**
     * Reports the cache switch that setParamValueCacheEnabled sets.
     */
    boolean isParamValueCacheEnabled();

    void setParamValueCacheEnabled(boolean cacheEnabled);

    /**
     * Reads take either a typed key or a plain key.
     */
    SbtCfgParamInfo readParam(SbtCfgParamTypedKey key)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    SbtCfgParamInfo readParam(SbtCfgParamKey key)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * Writes take a key and a typed value separately.
     */
    void writeParam(SbtCfgParamKey key, SbtCfgParamTypedValue value)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;

    /**
     * Takes the same key and value bundled in one entry.
     */
    void writeParam(SbtCfgParamEntry cfgParamEntry)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException;
}
