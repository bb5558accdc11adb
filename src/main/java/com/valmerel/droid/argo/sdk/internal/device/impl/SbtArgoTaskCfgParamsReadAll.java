/*
 * Reads every configuration parameter from the device and returns, as a list of ArgoCfgParamInfo,
 * those that the cfg model adapter can convert. doCall picks a read-all client task by the
 * device's reported feature level and runs it through doRunCancelableSbtTask. It then wraps each
 * raw SbtCfgParamInfo and drops any that the adapter rejects. The task declares that it needs
 * master mode and feature level 2.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.AbstractSbtClientTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl2ReadCfgAllTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl4ReadCfgAllTask;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SbtArgoTaskCfgParamsReadAll extends AbstractSbtArgoDeviceIoTask<List<ArgoCfgParamInfo>> {

    public static final boolean MASTER_MODE_REQUIRED = true;
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private static final Logger LOGGER = LoggerFactory.getLogger(SbtArgoTaskCfgParamsReadAll.class);


    SbtArgoTaskCfgParamsReadAll(final IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
        super(deviceIoHelper);
    }


    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected List<ArgoCfgParamInfo> doCall() throws ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ISbtClientFl4MasterCmdHandler fl4MasterCmdHandler = deviceIoHandler.getFl4MasterCmdHandler();

        AbstractSbtClientTask task;

        int featureLevel = deviceIoHandler.getInfoServer().getFeatureLevel().getValue();
        // Feature level 4 or higher uses the FL4 read-all task, and lower levels use the FL2 one.
        // Both tasks get the FL4 master command handler. For example, a device reporting level 3
        // fails the check 3 >= 4 and runs SbtClientFl2ReadCfgAllTask.
        if (featureLevel >= 4) {
            task = new SbtClientFl4ReadCfgAllTask(fl4MasterCmdHandler);
        } else {
            task = new SbtClientFl2ReadCfgAllTask(fl4MasterCmdHandler);
        }

        SbtCfgParamInfo[] params;
        try {
            // The task's result is cast to SbtCfgParamInfo[]. A SbtClientTaskException from
            // running the task is reported as INTERNAL_ERROR with the task's message.
            params = (SbtCfgParamInfo[]) doRunCancelableSbtTask(task);
        } catch (SbtClientTaskException e) {
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, e.getMessage(), e);
        }

        /*
         * wrap SbtCfgParamInfo by ArgoCfgParamInfo
         */
        List<ArgoCfgParamInfo> result = new ArrayList<>(params.length);
        IArgoSbtCfgModelAdapter cfgModelAdapter = deviceIoHandler.getCfgModelAdapter();
        // The order of params is kept. A parameter whose wrapParamInfo throws
        // IllegalArgumentException is logged at info level and skipped instead of failing the
        // whole read. For example, 10 params with 2 unsupported give a list of 8.
        for (SbtCfgParamInfo param : params) {
            try {
                result.add(cfgModelAdapter.wrapParamInfo(param));
            } catch (IllegalArgumentException e) {
                LOGGER.info("DROPPING unsupported cfgParamInfo", e);
            }
        }

        return result;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }
}
