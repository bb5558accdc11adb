/*
 * Reads all configuration parameters in blocks through readCfgParamsTlv and indexes them by key.
 * The first request asks for 65535 entries. Each later request starts at the transferred total and
 * asks for the count the previous reply reported as remaining. Reading stops once a reply reports
 * nothing remaining. Cancellation is checked before each request, and progress is reported as
 * transferred out of transferred plus remaining.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

import java.util.HashMap;
import java.util.Map;

public class SbtClientFl4ReadCfgAllMappedTask
        extends AbstractSbtClientTask<Map<SbtCfgParamKey, SbtCfgParamInfo>> {

    protected final ISbtClientFl4MasterCmdHandler masterCmdHandler;

    public SbtClientFl4ReadCfgAllMappedTask(final ISbtClientFl4MasterCmdHandler masterCmdHandler)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(masterCmdHandler);
        this.masterCmdHandler = masterCmdHandler;
    }

    @Override
    protected Map<SbtCfgParamKey, SbtCfgParamInfo> doCall()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException {

        final Map<SbtCfgParamKey, SbtCfgParamInfo> paramInfoMap = new HashMap<>();

        // read parameters in blocks, until complete
        int offset = 0, remaining = 65535;
        while (remaining > 0) {
            checkCancelled();

            final SbtCfgParamsReadResponse cfgParamsBlock = masterCmdHandler.readCfgParamsTlv(offset, remaining);
            final SbtCfgParamInfo[] paramInfoArr = cfgParamsBlock.getParamInfos();
            // The offset follows getTransferred, not the number of parameter infos in the reply.
            offset += cfgParamsBlock.getTransferred();
            remaining = cfgParamsBlock.getRemaining();

            // A reply that reports more remaining but carries no parameters would repeat the same
            // request forever, so it fails the task instead.
            if(remaining > 0 && paramInfoArr.length == 0) {
                throw new SbtClientTaskException("got unexpected response: " + cfgParamsBlock);
            }
            for(final SbtCfgParamInfo paramInfo : paramInfoArr) {
                // If a key occurs twice, the parameter info read last replaces the earlier one.
                paramInfoMap.put(paramInfo.getKey(), paramInfo);
            }
            // notify task listeners
            fireTaskProgress(offset, offset + cfgParamsBlock.getRemaining());
        }
        return paramInfoMap;
    }
}
