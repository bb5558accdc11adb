/*
 * Declares password-login control and parameter access for a connected device, each offered as a
 * blocking call and as an Async form returning a Future. Parameters are addressed by int key.
 * Reads return ArgoCfgParamInfo, optionally for an expected ArgoCfgParamType, and writes take an
 * ArgoCfgParamTypedValue.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamInfo;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Configuration of a connected ArgoDevice: login password and configuration parameters.
 */
public interface ArgoDeviceConfiguration {

    /**
     * Declares no exceptions and takes the same String that enablePasswordLogin accepts.
     */
    boolean isLoginPasswordValid(String loginPwd);

    void disablePasswordLogin() throws ArgoDeviceIoException, InterruptedException;

    Future<Void> disablePasswordLoginAsync();

    void enablePasswordLogin(String loginPwd) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> enablePasswordLoginAsync(String loginPwd) throws IllegalArgumentException;

    ArgoCfgParamInfo readParam(int key) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoCfgParamInfo> readParamAsync(int key) throws IllegalArgumentException;

    ArgoCfgParamInfo readParam(int key, ArgoCfgParamType cfgParamType) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoCfgParamInfo> readParamAsync(int key, ArgoCfgParamType cfgParamType) throws IllegalArgumentException;

    List<ArgoCfgParamInfo> readAllParams() throws ArgoDeviceIoException, InterruptedException;

    Future<List<ArgoCfgParamInfo>> readAllParamsAsync();

    /**
     * Returns the parameters as a Map keyed by Integer, matching the int keys that readParam and
     * writeParam take, for lookup by key instead of a list scan.
     */
    Map<Integer, ArgoCfgParamInfo> readAllParamsAsMap() throws ArgoDeviceIoException, InterruptedException;

    Future<Map<Integer, ArgoCfgParamInfo>> readAllParamsAsMapAsync();

    /**
     * Declares no i/o or interrupt exceptions and takes an ArgoCfgParamInfo of the kind the read
     * methods return, so a new value can be checked against it before writeParam is called.
     */
    boolean canWriteParam(ArgoCfgParamInfo paramInfo, ArgoCfgParamTypedValue newParamTypedValue) throws IllegalArgumentException;

    void writeParam(int key, ArgoCfgParamTypedValue newParamTypedValue) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<Void> writeParamAsync(int key, ArgoCfgParamTypedValue newParamTypedValue) throws IllegalArgumentException;
}
