/*
 * Reads all configuration parameters through readCfgParamsTlv and returns them as one ordered
 * array. The first request asks for 65535 entries, and later requests start at the transferred
 * total and ask for the remaining count the device reported. The loop stops once a reply reports
 * nothing remaining. Each reply's array is stored as received, and the arrays are joined in
 * request order after the last reply.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.ArrayUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

import java.util.ArrayList;
import java.util.List;

public class SbtClientFl4ReadCfgAllTask extends AbstractSbtClientTask<SbtCfgParamInfo[]> {

    protected final ISbtClientFl4MasterCmdHandler masterCmdHandler;

    public SbtClientFl4ReadCfgAllTask(final ISbtClientFl4MasterCmdHandler masterCmdHandler)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(masterCmdHandler);
        this.masterCmdHandler = masterCmdHandler;
    }

    @Override
    protected SbtCfgParamInfo[] doCall()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException {

        final List<SbtCfgParamInfo[]> cfgParamInfoArrList = new ArrayList<>();

        // read parameters in blocks, until complete
        int offset = 0, remaining = 65535;
        while (remaining > 0) {
            checkCancelled();

            final SbtCfgParamsReadResponse cfgParamsBlock = masterCmdHandler.readCfgParamsTlv(offset, remaining);
            final SbtCfgParamInfo[] paramInfoArr = cfgParamsBlock.getParamInfos();
            cfgParamInfoArrList.add(paramInfoArr);
            offset += cfgParamsBlock.getTransferred();
            remaining = cfgParamsBlock.getRemaining();

            // A reply that reports more remaining but carries no parameters cannot advance the
            // loop, so it fails the task instead.
            if(remaining > 0 && paramInfoArr.length == 0) {
                throw new SbtClientTaskException("got unexpected response: " + cfgParamsBlock);
            }
            // notify task listeners
            fireTaskProgress(offset, offset + cfgParamsBlock.getRemaining());
        }
        // combine to one array
        SbtCfgParamInfo[] cfgParamInfoArr = new SbtCfgParamInfo[0];
        for (final SbtCfgParamInfo[] paramInfoArr : cfgParamInfoArrList) {
            cfgParamInfoArr = ArrayUtils.append(cfgParamInfoArr, paramInfoArr, SbtCfgParamInfo.class);
        }
        return cfgParamInfoArr;
    }
}
