/*
 * Maps the SDK device-configuration interface onto one IArgoSbtDeviceIoHandler. Each async
 * operation turns its SDK arguments into the core library's key, type, value or password objects,
 * builds a matching task object, submits it and returns the task's Future. Each blocking variant
 * calls its async twin first and then hands that Future to the handler's doWaitIoFutureDone,
 * returning what that yields, so argument errors surface before any waiting. Type and value
 * conversion goes through the handler's config model adapter. canWriteParam is a purely local
 * check and submits no task.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConfiguration;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class SbtArgoDeviceConfiguration implements ArgoDeviceConfiguration
{
    /** 目标通讯处理对象 */
    private final IArgoSbtDeviceIoHandler deviceIoHandler;


    /**
     * 构造器
     * @param deviceIoHandler 目标通讯处理对象
     * @throws IllegalArgumentException (deviceIoHandler == null)
     */
    SbtArgoDeviceConfiguration(IArgoSbtDeviceIoHandler deviceIoHandler) throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(deviceIoHandler);

        //记录目标通讯处理对象
        this.deviceIoHandler = deviceIoHandler;
    }

    @Override
    public boolean isLoginPasswordValid(String loginPwd)
    {
        // Answered by the handler directly, without submitting a task.
        return deviceIoHandler.isLoginPasswordValid(loginPwd);
    }

    @Override
    public void disablePasswordLogin() throws ArgoDeviceIoException, InterruptedException
    {
        Future<Void> ft = disablePasswordLoginAsync();

        // The task's outcome is reported through doWaitIoFutureDone, whose declared exceptions
        // this method passes on.
        deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Void> disablePasswordLoginAsync()
    {
        // Disabling reuses the same password-set task with the SbtOemLoginPwd.EMPTY constant, so
        // enable and disable differ only in the password object written.
        return new SbtArgoTaskCfgLoginPasswordSet(deviceIoHandler, SbtOemLoginPwd.EMPTY).submit();
    }

    @Override
    public void enablePasswordLogin(String loginPwd)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException
    {
        Future<Void> ft = enablePasswordLoginAsync(loginPwd);

        deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Void> enablePasswordLoginAsync(String loginPwd)
            throws IllegalArgumentException
    {
        // The string is converted by the handler before the task is built, so if the conversion
        // throws, it does so here and no task is submitted.
        SbtOemLoginPwd oemLoginPwd = deviceIoHandler.createLoginPwdFromString(loginPwd);

        return new SbtArgoTaskCfgLoginPasswordSet(deviceIoHandler, oemLoginPwd).submit();
    }

    @Override
    public ArgoCfgParamInfo readParam(int key) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException
    {
        Future<ArgoCfgParamInfo> ft = readParamAsync(key);

        return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<ArgoCfgParamInfo> readParamAsync(int key) throws IllegalArgumentException
    {
        // Untyped read: only the wrapped key goes to the task, with no expected type.
        SbtCfgParamKey sbtParamKey = new SbtCfgParamKey(key);

        return new SbtArgoTaskCfgParamRead(deviceIoHandler, sbtParamKey).submit();
    }

    @Override
    public ArgoCfgParamInfo readParam(int key, ArgoCfgParamType cfgParamType) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException
    {
        //未指定参数类型时按无类型方式读取
        Future<ArgoCfgParamInfo> ft = (cfgParamType == null) ? readParamAsync(key) : readParamAsync(key, cfgParamType);

        return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<ArgoCfgParamInfo> readParamAsync(int key, ArgoCfgParamType cfgParamType) throws IllegalArgumentException
    {
        // A null type is rejected here; readParam(int, ArgoCfgParamType) avoids this by routing
        // null to the untyped read instead.
        ArgUtils.assertNotNull(cfgParamType);

        SbtCfgParamKey sbtParamKey = new SbtCfgParamKey(key);

        //解包参数类型对象
        SbtCfgParamType sbtParamType = deviceIoHandler.getCfgModelAdapter().unwrapParamType(cfgParamType);

        // The key and the unwrapped type are combined into one typed key, which is all the typed
        // read task receives.
        SbtCfgParamTypedKey sbtTypedParamKey = new SbtCfgParamTypedKey(sbtParamType, sbtParamKey);

        return new SbtArgoTaskCfgParamReadTyped(deviceIoHandler, sbtTypedParamKey).submit();
    }

    @Override
    public List<ArgoCfgParamInfo> readAllParams() throws ArgoDeviceIoException, InterruptedException
    {
        Future<List<ArgoCfgParamInfo>> ft = readAllParamsAsync();

        return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<List<ArgoCfgParamInfo>> readAllParamsAsync()
    {
        return new SbtArgoTaskCfgParamsReadAll(deviceIoHandler).submit();
    }

    @Override
    public Map<Integer, ArgoCfgParamInfo> readAllParamsAsMap() throws ArgoDeviceIoException, InterruptedException
    {
        Future<Map<Integer, ArgoCfgParamInfo>> ft = readAllParamsAsMapAsync();

        return deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Map<Integer, ArgoCfgParamInfo>> readAllParamsAsMapAsync()
    {
        // A separate task type produces the map form, rather than converting the list returned by
        // readAllParamsAsync.
        return new SbtArgoTaskCfgParamsReadAllAsMap(deviceIoHandler).submit();
    }

    @Override
    public boolean canWriteParam(ArgoCfgParamInfo paramInfo, ArgoCfgParamTypedValue newParamTypedValue)
            throws IllegalArgumentException
    {
        ArgUtils.assertNotNull(paramInfo);
        ArgUtils.assertNotNull(newParamTypedValue);

        ArgoCfgParamType cfgParamValueType = paramInfo.getValueType();

        // The order of the rules matters. Writability and exact type equality are checked first. A
        // picker list, when present, then decides alone and the value range is not consulted. The
        // range is checked only when there is no picker list, and with neither, any value of the
        // right type is accepted. Example: a writable parameter with picker values {1, 2} and a
        // range 0..10 rejects 5 because 5 is missing from the picker list, even though it lies in
        // the range.
        if (!paramInfo.isWritable() || !cfgParamValueType.equals(newParamTypedValue.getType()))
        {
            return false;	//参数不可写或者新值和参数自己的数据类型不同
        }

        if (paramInfo.hasPickerValues())
        {
            ArgoCfgParamTypedValue[] availPickerValues = paramInfo.getPickerValues();

            // Matching uses equals on the typed value, so the new value must equal a listed entry.
            // If the picker array is empty, the loop finds nothing and the method returns false.
            for (ArgoCfgParamTypedValue pickerVal : availPickerValues)
            {
                if (newParamTypedValue.equals(pickerVal))
                {
                    return true;	//找到新参数值，可写入
                }
            }

            return false;	//新参数值没有在值选取列表内
        }

        if (paramInfo.hasValueRange())
        {
            // Range membership is decided by the parameter info object itself.
            return paramInfo.isValueInRange(newParamTypedValue);
        }

        return true;
    }

    @Override
    public void writeParam(int key, ArgoCfgParamTypedValue newParamTypedValue)
            throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException
    {
        // As in the other blocking methods, validation errors from the async call are thrown
        // before any waiting.
        Future<Void> ft = writeParamAsync(key, newParamTypedValue);

        deviceIoHandler.doWaitIoFutureDone(ft);
    }

    @Override
    public Future<Void> writeParamAsync(int key, ArgoCfgParamTypedValue newParamTypedValue)
            throws IllegalArgumentException
    {
        // No canWriteParam check is made on this path. The value is unwrapped through the config
        // model adapter and paired with the wrapped key into one entry, so callers that want local
        // validation must call canWriteParam first.
        ArgUtils.assertNotNull(newParamTypedValue);

        SbtCfgParamKey sbtParamKey = new SbtCfgParamKey(key);

        //解包参数类型值对象
        SbtCfgParamTypedValue sbtParamTypedValue = deviceIoHandler.getCfgModelAdapter().unwrapParamTypedValue(newParamTypedValue);

        SbtCfgParamEntry sbtParamEntry = new SbtCfgParamEntry(sbtParamKey, sbtParamTypedValue);

        return new SbtArgoTaskCfgParamWrite(deviceIoHandler, sbtParamEntry).submit();
    }
}
