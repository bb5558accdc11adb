/*
 * Decides which firmware updates apply to a connected device and starts them. It holds a private
 * copy of the available firmware list given at construction. Each query reads the device's
 * download-info partitions through the handler, converts each partition's firmware info and pairs
 * it with the first available entry that has the same base name. It offers that entry when its
 * version is higher, or equal while developer mode is on. The query methods catch
 * RuntimeException, log it and return an empty array or false instead of throwing.
 * performUpdateAsync accepts only update infos whose available firmware's full name is in the held
 * list, then submits a firmware update task.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceFirmwareUpdMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoDeviceFirmwareUpdateInfo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SbtArgoDeviceFirmwareUpdMgr implements ArgoDeviceFirmwareUpdMgr
{
    /** LOGGER */
    private static final Logger LOGGER = LoggerFactory.getLogger(SbtArgoDeviceFirmwareUpdMgr.class);

    /** 空版本信息数组 */
    private static final ArgoDeviceFirmwareInfo[] EMPTY_INFO_ARR = new ArgoDeviceFirmwareInfo[0];

    /** 空固件更新信息对象数组 */
    private static final ArgoDeviceFirmwareUpdateInfo[] EMPTY_UPDATE_INFO_ARR = new ArgoDeviceFirmwareUpdateInfo[0];


    /** 目标设备类型 */
    private final ArgoDeviceType deviceType;

    /** 目标通讯处理对象 */
    private final IArgoSbtDeviceIoHandler deviceIoHandler;

    /** 可用固件信息数组 */
    private final ArgoDeviceFirmwareInfo[] availFwInfos;


    /**
     * 构造器
     * @param deviceType   目标设备类型
     * @param availFwInfos 可用固件信息数组
     * @param deviceIoHandler 目标通讯处理对象
     * @throws IllegalArgumentException (deviceType == null)或availFwInfos中包括null元素或(deviceIoHandler == null)
     */
    SbtArgoDeviceFirmwareUpdMgr(ArgoDeviceType deviceType, ArgoDeviceFirmwareInfo[] availFwInfos,
    		                    IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException
    {
        // All three arguments are checked before any field is set. The available-firmware array is
        // then cloned, so later changes to the caller's array do not alter the list this manager
        // matches against; the info objects themselves are shared.
        ArgUtils.assertNotNull(deviceType);
        ArgUtils.assertArrayNotNull(availFwInfos);
        ArgUtils.assertNotNull(deviceIoHandler);

        //记录目标设备类型
        this.deviceType = deviceType;

        //记录设备通讯处理对象
        this.deviceIoHandler = deviceIoHandler;

        //保存可用固件信息数组(原始值复制)
        this.availFwInfos = availFwInfos.clone();
    }

    @Override
    public boolean isDeveloperMode()
    {
        return deviceIoHandler.isFwUpdDeveloperMode();
    }

    @Override
    public void setDeveloperMode(boolean developerMode)
    {
        // doFindUpdate reads this flag from the handler on every call, so a change takes effect on
        // the next getUpdateInfos call.
        deviceIoHandler.setFwUpdDeveloperMode(developerMode);
    }

    @Override
    public ArgoDeviceFirmwareInfo[] getCurrentInfos()
    {
        //【为防止意外情况，在此函数内部处理所有异常】
        try
        {
            //读取设备当前下载固件信息存储区各分区中的固件信息值
            SbtDeviceFwDwnldInfo[] sbtDeviceFirmwareInfos = deviceIoHandler.getDeviceFwDwnldInfos();
            //检查是否成功读取了当前下载固件信息存储区分区信息
            if ((sbtDeviceFirmwareInfos == null) || (sbtDeviceFirmwareInfos.length == 0))
            {
                // A null or empty read yields the shared empty array, never null.
                return EMPTY_INFO_ARR;
            }

            //创建固件信息数组
            int fwInfosCount = sbtDeviceFirmwareInfos.length;
            ArgoDeviceFirmwareInfo[] fwInfos = new ArgoDeviceFirmwareInfo[fwInfosCount];

            //逐个创建设备固件信息对象
            for (int i = 0; i < fwInfosCount; i++)
            {
                // Each partition maps to one entry in the same order. A null partition element
                // throws NullPointerException here, and the catch below turns that into an empty
                // result.
                fwInfos[i] = DefaultArgoDeviceFirmwareInfo.fromSbtValue(sbtDeviceFirmwareInfos[i].getFirmwareInfo());
            }

            return fwInfos;
        }
        catch (RuntimeException ex)
        {
            // On any failure the whole result is dropped, so a partially filled array is never
            // returned.
            LOGGER.warn("Internal error while collecting fwInfos", ex);
            return EMPTY_INFO_ARR;
        }
    }

    @Override
    public boolean isUpdateAvailable()
    {
        // Each call runs a full getUpdateInfos query, including the device read.
        return (getUpdateInfos().length != 0);
    }

    @Override
    public ArgoDeviceFirmwareUpdateInfo[] getUpdateInfos()
    {
        //【为防止意外情况，在此函数内部处理所有异常】
        try
        {
            //检查是否没有可用固件
            if (availFwInfos.length == 0)
            {
                // This is checked before touching the device, so when no firmware is available no
                // read is made.
                return EMPTY_UPDATE_INFO_ARR;
            }

            //读取设备当前下载固件信息存储区各分区中的固件信息值
            SbtDeviceFwDwnldInfo[] sbtDeviceFirmwareInfos = deviceIoHandler.getDeviceFwDwnldInfos();
            //检查是否成功读取了当前下载固件信息存储区分区信息
            if ((sbtDeviceFirmwareInfos == null) || (sbtDeviceFirmwareInfos.length == 0))
            {
                return EMPTY_UPDATE_INFO_ARR;
            }

            //检查读到的分区信息是否只有一个
            if (sbtDeviceFirmwareInfos.length == 1)
            {
                // Single-partition shortcut: it returns a one-element array directly, without
                // building a list, and gives the same result the general loop would.
                ArgoDeviceFirmwareUpdateInfo updInfo = doFindUpdate(sbtDeviceFirmwareInfos[0]);

                return (updInfo == null) ? EMPTY_UPDATE_INFO_ARR : new ArgoDeviceFirmwareUpdateInfo[]{ updInfo };
            }

            //逐个核对各下载固件信息，创建更新信息列表
            List<ArgoDeviceFirmwareUpdateInfo> updInfoLst = new ArrayList<ArgoDeviceFirmwareUpdateInfo>();
            for (SbtDeviceFwDwnldInfo sbtUpdInfo : sbtDeviceFirmwareInfos)
            {
                // Partitions with no matching entry or no qualifying version yield null and are
                // skipped. The result can therefore be shorter than the partition count: three
                // partitions with one upgradable give a one-element array.
                ArgoDeviceFirmwareUpdateInfo updInfo = doFindUpdate(sbtUpdInfo);
                if (updInfo != null)
                {
                    updInfoLst.add(updInfo);
                }
            }
            //检查更新信息列表是否为空
            if (updInfoLst.isEmpty())
            {
                return EMPTY_UPDATE_INFO_ARR;
            }

            // toArray with the zero-length array allocates a new array of the list's size, so the
            // shared empty array is left untouched.
            return updInfoLst.toArray(EMPTY_UPDATE_INFO_ARR);
        }
        catch (RuntimeException ex)
        {
            LOGGER.warn("Internal error while collecting fwUpdateInfos", ex);
            return EMPTY_UPDATE_INFO_ARR;
        }
    }

    /**
     * 执行具体的可用固件查询操作
     * @param sbtDeviceFwDwnldInfo 设备固件信息对象
     * @return 可用固件信息对象(如没能找到合适的预期可用固件则返回null)
     */
    private ArgoDeviceFirmwareUpdateInfo doFindUpdate(SbtDeviceFwDwnldInfo sbtDeviceFwDwnldInfo)
    {
        // A null partition entry is treated as having no update rather than as an error.
        if (sbtDeviceFwDwnldInfo == null)
        {
            return null;
        }

        //创建设备固件信息对象
        ArgoDeviceFirmwareInfo devFwInfo = DefaultArgoDeviceFirmwareInfo.fromSbtValue(sbtDeviceFwDwnldInfo.getFirmwareInfo());

        //在可用固件信息列表中查找合适的对应可用固件
        ArgoDeviceFirmwareInfo availFwInfo = doFindAvail(devFwInfo);
        if (availFwInfo == null)
        {
            return null;
        }

        //【此处特殊，如开发者调试模式已开启且固件版本号相同，也认为固件可更新】
        //记录可用固件及设备自身固件版本号
        int availBaseVer = availFwInfo.getVersionInt();
        // The decision is made on integer versions. Available 5 against device 4 offers an update.
        // 5 against 5 offers one only in developer mode. 4 against 5 never does, even in developer
        // mode.
        int devFwBaseVer = devFwInfo.getVersionInt();

        //检查可用固件比设备当前固件的版本高
        if ((availBaseVer > devFwBaseVer) ||
        	((availBaseVer == devFwBaseVer) && deviceIoHandler.isFwUpdDeveloperMode()))
        {
            // The update info pairs the device's current firmware with the chosen available one;
            // performUpdateAsync later uses only the available side.
            return new DefaultArgoDeviceFirmwareUpdateInfo(devFwInfo, availFwInfo);
        }

        return null;
    }

    /**
     * 在可用固件信息列表中查找与指定设备当前固件对应的可用固件
     * @param devFwInfo 设备当前固件信息
     * @return 与指定设备当前固件对应的可用固件(如没能找到合适的预期可用固件则返回null)
     */
    private ArgoDeviceFirmwareInfo doFindAvail(ArgoDeviceFirmwareInfo devFwInfo)
    {
        if (devFwInfo == null)
        {
            return null;
        }

        // Linear scan in array order: the first entry with an equal base name wins, so a later
        // entry with the same base name is never chosen.
        for (ArgoDeviceFirmwareInfo info : availFwInfos)
        {
            //检查可用固件信息基本名称是否和指定设备当前固件基本名称相同
            if (devFwInfo.getBaseName().equals(info.getBaseName()))
            {
                return info;
            }
        }

        return null;
    }

    @Override
    public boolean isUpdateAppliedAfterDisconnect(ArgoDeviceFirmwareInfo availFwInfo)
    		throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(availFwInfo);

        //【为防止意外情况，在此函数内部处理所有异常】
        try
        {
            //记录可用固件的基本名称
            String availFwBaseName = availFwInfo.getBaseName();

            //读取设备当前下载固件信息存储区各分区中的固件信息值
            SbtDeviceFwDwnldInfo[] sbtDeviceFirmwareInfos = deviceIoHandler.getDeviceFwDwnldInfos();

            // Unlike doFindUpdate, partitions are matched by the raw firmware string starting with
            // the available base name, and only the first matching partition's download type
            // decides the answer. A null array or element throws inside the try, is logged, and
            // the method ends with false.
            for (SbtDeviceFwDwnldInfo sbtDeviceFwDwnldInfo : sbtDeviceFirmwareInfos)
            {
                //检查找到合适的分区
                if (sbtDeviceFwDwnldInfo.getFirmwareInfo().getValue().startsWith(availFwBaseName))
                {
                    //检查该分区的下载类型是否为TYPE_1
                    return SbtDeviceFwDwnldType.TYPE_1.equals(sbtDeviceFwDwnldInfo.getDwnldType());
                }
            }
        }
        catch (RuntimeException ex)
        {
            LOGGER.warn("Internal error while checking firmware info", ex);
        }

        // Reached when no partition matches or when an error was logged.
        return false;
    }

    @Override
    public ArgoDeviceFirmwareInfo performUpdate(ArgoDeviceFirmwareUpdateInfo fwUpdInfo,
    		                                    ArgoTaskProgressListener listener)
    		throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException
    {
        Future<ArgoDeviceFirmwareInfo> ft = performUpdateAsync(fwUpdInfo, listener);

        return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<ArgoDeviceFirmwareInfo> performUpdateAsync(ArgoDeviceFirmwareUpdateInfo fwUpdInfo,
    		                                                 ArgoTaskProgressListener listener)
    		throws IllegalArgumentException
    {
        // Validation happens before submission, so a null or unknown update info throws
        // IllegalArgumentException from this call, not through the Future. Membership is tested by
        // full name, which is stricter than the base-name match used to build update infos.
        ArgUtils.assertNotNull(fwUpdInfo);

        //检查无效的更新信息对象
        if (isUnsupportedUpdateInfo(fwUpdInfo))
        {
            throw new IllegalArgumentException("INVALID updateInfo");
        }

        // Only the device type and the available firmware go to the task; the current-firmware
        // side of the update info is not passed on.
        return new SbtArgoTaskFirmwareUpd(deviceIoHandler, listener,
                                          deviceType, fwUpdInfo.getAvailableFirmwareInfo()).submit();
    }

    /**
     * 检查指定的固件更新信息对象是否为无效对象
     * @param fwUpdInfo 固件更新信息对象
     * @return True表示无效的固件更新信息对象;False表示有效的固件更新信息对象
     */
    private boolean isUnsupportedUpdateInfo(ArgoDeviceFirmwareUpdateInfo fwUpdInfo)
    {
        //读取可用固件信息对象
        ArgoDeviceFirmwareInfo availFwInfo = fwUpdInfo.getAvailableFirmwareInfo();

        //逐个检查可用固件信息列表
        for(ArgoDeviceFirmwareInfo info : availFwInfos)
        {
            //检查可用固件信息与指定固件更新信息中的可用固件信息相同
            if (info.getFullName().equals(availFwInfo.getFullName()))
            {
                return false;	//固件更新信息中的可用固件确实在可用固件列表中
            }
        }

        return true;	//固件更新信息中的可用固件不在可用固件列表中
    }
}
