/*
 * Reads all typed configuration keys through readCfgKeysTlv in blocks. The first request asks for
 * 65535 keys, and each later request starts after the keys already received and asks for the count
 * the device reported as remaining. When a reply reports nothing remaining, the collected arrays
 * are returned as one array. A single block is returned without copying.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;

import java.util.ArrayList;
import java.util.List;

public class SbtClientFl4ReadCfgKeysAllTask extends AbstractSbtClientTask<SbtCfgParamTypedKey[]> {

    protected final ISbtClientFl4MasterCmdHandler masterCmdHandler;

    public SbtClientFl4ReadCfgKeysAllTask(final ISbtClientFl4MasterCmdHandler masterCmdHandler)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(masterCmdHandler);
        this.masterCmdHandler = masterCmdHandler;
    }

    @Override
    protected SbtCfgParamTypedKey[] doCall()
            throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException, SbtClientTaskException {

        final List<SbtCfgParamTypedKey[]> paramKeyArrList = new ArrayList<>();

        // read param keys in blocks, until complete
        int offset = 0, remaining = 65535;
        while (remaining > 0) {
            checkCancelled();

            final SbtCfgParamKeysReadResponse cfgParamsKeysBlock = masterCmdHandler.readCfgKeysTlv(offset, remaining);
            final SbtCfgParamTypedKey[] paramKeyArr = cfgParamsKeysBlock.getParamKeys();
            paramKeyArrList.add(paramKeyArr);
            // The offset grows by the number of keys received, so after the loop it equals the
            // total key count used to size the combined array.
            offset += paramKeyArr.length;
            remaining = cfgParamsKeysBlock.getRemaining();

            // A reply that reports more remaining but carries no keys would repeat the same
            // request forever, so it fails the task instead.
            if(remaining > 0 && paramKeyArr.length == 0) {
                throw new SbtClientTaskException("got unexpected response: " + cfgParamsKeysBlock);
            }
            // notify task listeners
            fireTaskProgress(offset, offset + cfgParamsKeysBlock.getRemaining());
        }

        // optimize for 1 array only
        if(paramKeyArrList.isEmpty()) return new SbtCfgParamTypedKey[0];
        // A single block is returned exactly as the handler delivered it, without copying.
        if(paramKeyArrList.size() == 1) return paramKeyArrList.get(0);

        // combine multiple arrays to one
        final SbtCfgParamTypedKey[] paramKeyArr = new SbtCfgParamTypedKey[offset];
        int dstPos = 0;
        // Blocks are copied in request order, so keys keep the order in which the device sent
        // them.
        for (final SbtCfgParamTypedKey[] partParamKeyArr : paramKeyArrList) {
            System.arraycopy(partParamKeyArr, 0, paramKeyArr, dstPos, partParamKeyArr.length);
            dstPos += partParamKeyArr.length;
        }
        return paramKeyArr;
    }
}
