/*
 * Exposes reading of blocks of device log entries. The async method submits a read task for a
 * start index and maximum count through the shared I/O handler. The blocking method hands that
 * Future to doWaitIoFutureDone and returns the block it yields.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLog;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.concurrent.Future;

public class SbtArgoDeviceLog implements ArgoDeviceLog
{
    /** 目标通讯处理对象 */
    private final IArgoSbtDeviceIoHandler deviceIoHandler;


    /**
     * 构造器
     * @param deviceIoHandler 目标通讯处理对象
     * @throws IllegalArgumentException (deviceIoHandler == null)
     */
    SbtArgoDeviceLog(IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException
    {
    	ArgUtils.assertNotNull(deviceIoHandler);

        //记录目标通讯处理对象
    	this.deviceIoHandler = deviceIoHandler;
    }

    @Override
    public ArgoLogEntriesBlock readEntriesBlock(int startIndex, int maxCount)
    		throws ArgoDeviceIoException, InterruptedException
    {
        Future<ArgoLogEntriesBlock> ft = readEntriesBlockAsync(startIndex, maxCount);

		return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<ArgoLogEntriesBlock> readEntriesBlockAsync(int startIndex, int maxCount)
    {
        // startIndex and maxCount are passed to the task as given, with no check in this class.
        return new SbtArgoTaskLogReadEntries(deviceIoHandler, startIndex, maxCount).submit();
    }
}
