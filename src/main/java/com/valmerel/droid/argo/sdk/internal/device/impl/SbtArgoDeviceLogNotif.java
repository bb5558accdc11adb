/*
 * Manages log-notification registrations on the device for the local side acting as a Bluetooth
 * gateway user. Each operation submits its own task through the shared I/O handler and returns the
 * Future, and its blocking twin waits on it via doWaitIoFutureDone. Operations on the local user's
 * own registration or queue first resolve the local user id and require it to be a Bluetooth
 * gateway, throwing IllegalStateException before any task is submitted. Clearing and reading all
 * registrations skip that check.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import android.util.Pair;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceLogNotif;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;

import java.util.concurrent.Future;

public class SbtArgoDeviceLogNotif implements ArgoDeviceLogNotif
{
    /** 目标通讯处理对象 */
    private final IArgoSbtDeviceIoHandler deviceIoHandler;


    /**
     * 构造器
     * @param deviceIoHandler 目标通讯处理对象
     * @throws IllegalArgumentException (deviceIoHandler == null)
     */
    SbtArgoDeviceLogNotif(IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException
    {
    	ArgUtils.assertNotNull(deviceIoHandler);

    	//记录目标通讯处理对象
    	this.deviceIoHandler = deviceIoHandler;
    }

    @Override
    public boolean isSupported()
    {
    	// Support is decided by the handler's feature-level comparison against FL_5.
    	return deviceIoHandler.isDeviceFeatureLevelAtLeast(SbtFeatureLevel.FL_5);
    }

    @Override
    public boolean clearRegistrations() throws ArgoDeviceIoException, InterruptedException
    {
        Future<Boolean> ft = clearRegistrationsAsync();

		return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Boolean> clearRegistrationsAsync()
    {
		// Not tied to the local user id, so this works without gateway mode.
		return new SbtArgoTaskLogNotifClearRegs(deviceIoHandler).submit();
    }

    @Override
    public Pair<ArgoUserId, Integer>[] readRegistrations() throws ArgoDeviceIoException, InterruptedException
    {
        Future<Pair<ArgoUserId, Integer>[]> ft = readRegistrationsAsync();

		return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Pair<ArgoUserId, Integer>[]> readRegistrationsAsync()
    {
		// Returns every registration as pairs of user id and Integer, with no gateway check.
		return new SbtArgoTaskLogNotifReadRegs(deviceIoHandler).submit();
    }

    @Override
    public int register() throws ArgoDeviceIoException, IllegalStateException, InterruptedException
    {
        Future<Integer> ft = registerAsync();

        return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Integer> registerAsync() throws IllegalStateException
    {
    	//获取本机蓝牙用户ID对象
    	SbtUserId sbtUserId = doGetSelfBtGatewayUserId();

		return new SbtArgoTaskLogNotifRegister(deviceIoHandler, sbtUserId).submit();
    }

    @Override
    public void unregister() throws ArgoDeviceIoException, IllegalStateException, InterruptedException
    {
        Future<Void> ft = unregisterAsync();

    	deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Void> unregisterAsync() throws IllegalStateException
    {
    	//获取本机蓝牙用户ID对象
    	SbtUserId sbtUserId = doGetSelfBtGatewayUserId();

		return new SbtArgoTaskLogNotifUnregister(deviceIoHandler, sbtUserId).submit();
    }

    @Override
    public int checkRegistration() throws ArgoDeviceIoException, IllegalStateException, InterruptedException
    {
        Future<Integer> ft = checkRegistrationAsync();

		return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Integer> checkRegistrationAsync() throws IllegalStateException
    {
    	//获取本机蓝牙用户ID对象
    	SbtUserId sbtUserId = doGetSelfBtGatewayUserId();

		return new SbtArgoTaskLogNotifCheck(deviceIoHandler, sbtUserId).submit();
    }

    @Override
    public void clearQueue() throws ArgoDeviceIoException, IllegalStateException, InterruptedException
    {
        Future<Void> ft = clearQueueAsync();

    	deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Void> clearQueueAsync() throws IllegalStateException
    {
    	//获取本机蓝牙用户ID对象
    	SbtUserId sbtUserId = doGetSelfBtGatewayUserId();

		return new SbtArgoTaskLogNotifClearQueue(deviceIoHandler, sbtUserId).submit();
    }

    @Override
    public ArgoLogEntriesBlock dequeueEntriesBlock() throws ArgoDeviceIoException, InterruptedException
    {
        Future<ArgoLogEntriesBlock> ft = dequeueEntriesBlockAsync();

		return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<ArgoLogEntriesBlock> dequeueEntriesBlockAsync()
    {
    	//获取本机蓝牙用户ID对象
    	SbtUserId sbtUserId = doGetSelfBtGatewayUserId();

		return new SbtArgoTaskLogNotifDequeue(deviceIoHandler, sbtUserId).submit();
    }

    /**
     * 获取本机蓝牙设备用户ID对象
     * @return 本机蓝牙设备用户ID对象
     * @throws IllegalStateException 本机自身不是BT_GATEWAY类型
     */
    private SbtUserId doGetSelfBtGatewayUserId() throws IllegalStateException
    {
        //获取本机用户ID对象
        SbtUserId sbtUserId = deviceIoHandler.getSelfUserInfo().getSbtUserId();

        //检查本机不是蓝牙设备用户类型或不是蓝牙设备网关用户子类型
        if (!SbtUserType.BLUETOOTH.equals(sbtUserId.getType()) ||
            !SbtUserSubType.BT_GATEWAY.equals(sbtUserId.getSubType()))
        {
        	throw new IllegalStateException("FAILED: gateway mode required");
        }

        // The same id is handed to every per-user task, so register, unregister, check, queue
        // clearing and dequeue all act for this one identity.
        return sbtUserId;
    }
}
