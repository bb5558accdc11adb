/*
 * Reads every configuration parameter from the connected device and returns them as a map keyed by
 * each wrapped parameter's key. The two overrides report the minimum feature level and master-mode
 * requirement for this task. doCall picks a feature-level-4 or feature-level-2 read task from the
 * server's reported level, runs it as a cancelable task, and converts each result through the
 * configuration model adapter.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.util.ArrayMap;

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

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SbtArgoTaskCfgParamsReadAllAsMap
        extends AbstractSbtArgoDeviceIoTask<Map<Integer, ArgoCfgParamInfo>>
{
    /**
     * Returned by isMasterModeRequired.
     */
    public static final boolean MASTER_MODE_REQUIRED = true;
    /**
     * Returned by getMinFeatureLevel as the lowest level this task states it supports.
     */
    public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_2;

    private static final Logger LOGGER = LoggerFactory
            .getLogger(SbtArgoTaskCfgParamsReadAllAsMap.class);

    SbtArgoTaskCfgParamsReadAllAsMap(IArgoSbtDeviceIoHandler deviceIoHelper)
            throws IllegalArgumentException
    {
        super(deviceIoHelper);
    }

    @Override
    protected SbtFeatureLevel getMinFeatureLevel() {
        return FEATURE_LEVEL_MIN;
    }

    @Override
    protected boolean isMasterModeRequired() {
        return MASTER_MODE_REQUIRED;
    }

    @Override
    protected Map<Integer, ArgoCfgParamInfo> doCall() throws
            ArgoDeviceIoException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCmdException {

        ISbtClientFl4MasterCmdHandler fl4MasterCmdHandler = deviceIoHandler.getFl4MasterCmdHandler();

        // A level value of 4 or more selects the feature-level-4 task; a value of 2 or 3 selects
        // the feature-level-2 task. Both tasks get the same command handler.
        AbstractSbtClientTask fl4RequestTask =
                (deviceIoHandler.getInfoServer().getFeatureLevel().getValue() >= 4) ?
                        new SbtClientFl4ReadCfgAllTask(fl4MasterCmdHandler) :
                        new SbtClientFl2ReadCfgAllTask(fl4MasterCmdHandler);

        SbtCfgParamInfo[] sbtCfgParamInfoSet;
        try {
            // The cast expects the task's result to be a SbtCfgParamInfo array.
            sbtCfgParamInfoSet = (SbtCfgParamInfo[]) doRunCancelableSbtTask(fl4RequestTask);
        }
        catch (SbtClientTaskException tex) {
            // Task failures become INTERNAL_ERROR, keeping the message and cause.
            throw new ArgoDeviceIoException(ArgoDeviceIoFailureCode.INTERNAL_ERROR, tex.getMessage(), tex);
        }

        // Sized to the number of parameters read, so an empty array yields an empty map.
        final Map<Integer, ArgoCfgParamInfo> resultMap = new ArrayMap<>(sbtCfgParamInfoSet.length);
        final IArgoSbtCfgModelAdapter modelAdapter = deviceIoHandler.getCfgModelAdapter();

        for (SbtCfgParamInfo sbtCfgParamInfo : sbtCfgParamInfoSet) {

            try {
                ArgoCfgParamInfo argoCfgParamInfo = modelAdapter.wrapParamInfo(sbtCfgParamInfo);
                // If two parameters share a key, the later one replaces the earlier one.
                resultMap.put(argoCfgParamInfo.getKey(), argoCfgParamInfo);
            }
            catch(IllegalArgumentException iaEx) {
                // Parameters the adapter rejects are logged and skipped, so the map can hold fewer
                // entries than were read.
                LOGGER.info("DROPPING unsupported cfgParamInfo", iaEx);
            }
        }

        return (resultMap);
    }

}
