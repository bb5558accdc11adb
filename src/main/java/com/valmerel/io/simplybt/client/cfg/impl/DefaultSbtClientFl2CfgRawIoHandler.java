/*
 * Reads and writes configuration parameters through an FL2 master command handler, addressing each
 * parameter on the server by its position in the full parameter list. fillCache runs a read-all
 * task and records, for each returned parameter, both its array index and its info; clearCache
 * empties both maps, and they are always cleared and refilled together. Reads return the cached
 * info when the value cache is on and holds the key; otherwise they look up the key's index,
 * running fillCache first if no index is cached, and read that single parameter from the server.
 * Writes always read the live info first, validate the new value, send the write, turn failure
 * status codes into specific exceptions, and update the cached info only when caching is on.
 */
package com.valmerel.io.simplybt.client.cfg.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cfg.ISbtClientCfgRawIoHandler;
import com.valmerel.io.simplybt.client.cfg.SbtClientCfgValueUtils;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamCmdException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamInvalidValueException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamNotFoundException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTaskException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamTypeMismatchException;
import com.valmerel.io.simplybt.client.cfg.exception.SbtClientCfgParamWriteNotPermittedException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl2ReadCfgAllTask;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

import java.util.HashMap;
import java.util.Map;

// 默认的，用于 FL2 的配置类参数读写处理 实现
public class DefaultSbtClientFl2CfgRawIoHandler implements ISbtClientCfgRawIoHandler {

    /**
     * Used by writeParam to check a new value against the parameter's freshly read info before
     * anything is sent.
     */
    protected final SbtClientCfgValueUtils cfgValueUtils = new SbtClientCfgValueUtils();

    /**
     * Filled by fillCache and updated after successful writes; readParam consults it only while
     * paramValueCacheEnabled is true, and server reads do not add to it.
     */
    protected final Map<SbtCfgParamKey, SbtCfgParamInfo> cfgParamInfoMap = new HashMap<>();

    /**
     * Position of each key in the array from the read-all task, used as the start index for
     * single-parameter reads; an empty map is what makes doReadParamFromServer run fillCache.
     */
    protected final Map<SbtCfgParamKey, Integer> cfgParamIndexMap = new HashMap<>();

    /**
     * When false, readParam always goes to the server and writeParam leaves cfgParamInfoMap
     * untouched, but the index map is still used.
     */
    private boolean paramValueCacheEnabled = true;

    protected final ISbtClientFl2MasterCmdHandler masterCmdHandler;

    // 构造函数
    public DefaultSbtClientFl2CfgRawIoHandler(final ISbtClientFl2MasterCmdHandler masterCmdHandler) throws IllegalArgumentException {
        ArgUtils.assertNotNull(masterCmdHandler);
        this.masterCmdHandler = masterCmdHandler;
    }

    // 清理缓存
    @Override
    public void clearCache() {
        // With the index map empty, the next server read refills both maps via fillCache.
        cfgParamIndexMap.clear();
        cfgParamInfoMap.clear();
    }

    // 填充参数信息缓存
    @Override
    public void fillCache() throws InterruptedException, SbtClientNotConnectedException,
            SbtClientCmdException, SbtClientTaskException {
        // The maps are cleared only after the task returns, so if it throws, the previous cache
        // contents are kept.
        SbtCfgParamInfo[] paramInfos = new SbtClientFl2ReadCfgAllTask(masterCmdHandler).call();

        cfgParamIndexMap.clear();
        cfgParamInfoMap.clear();

        // Indices follow array order, e.g. infos [A, B, C] map A to 0, B to 1 and C to 2; a key
        // that appears twice keeps its last index and info.
        for (int i = 0; i < paramInfos.length; ++i) {
            SbtCfgParamKey key = paramInfos[i].getKey();

            cfgParamIndexMap.put(key, i);
            cfgParamInfoMap.put(key, paramInfos[i]);
        }
    }

    // 参数信息缓存 开关 状态
    @Override
    public boolean isParamValueCacheEnabled() {
        return paramValueCacheEnabled;
    }

    // 参数信息缓存 开关 设定/切换
    @Override
    public void setParamValueCacheEnabled(boolean cacheEnabled) {
        // Turning caching off does not clear cfgParamInfoMap, so entries cached earlier are
        // returned again once it is turned back on.
        paramValueCacheEnabled = cacheEnabled;
    }

    // 读取参数 并做类型校验
    @Override
    public SbtCfgParamInfo readParam(SbtCfgParamTypedKey key) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException {
        ArgUtils.assertNotNull(key);

        // Goes through the untyped read, so the same cache rules apply; the type check compares
        // the requested type with the type of the current value.
        SbtCfgParamInfo paramInfo = readParam(key.getKey());
        SbtCfgParamTypedValue paramValue = paramInfo.getCurrentValue();

        // 参数类型不匹配
        if(!key.getType().equals(paramValue.getType())){
            throw new SbtClientCfgParamTypeMismatchException(key.getKey());
        }

        return paramInfo;
    }

    // 读取参数 不做类型校验
    @Override
    public SbtCfgParamInfo readParam(SbtCfgParamKey key) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException {
        SbtCfgParamInfo result = paramValueCacheEnabled ? cfgParamInfoMap.get(key) : null;

        if (result == null) { // 实时读取服务器参数值（不使用param-value-cache 或 未查找到）
            // The server result is not stored here; only fillCache and writeParam put entries into
            // cfgParamInfoMap.
            result = doReadParamFromServer(key);
        }

        return result;
    }

    // 读取参数 执行具体读取动作（不使用param-value-cache 或 未查找到）
    // 使用参数索引完成读取：索引未缓存时先刷新缓存；读到的 key 与请求不一致时抛出异常，需清理缓存后重试
    protected SbtCfgParamInfo doReadParamFromServer(SbtCfgParamKey key) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException {
        ArgUtils.assertNotNull(key);

        // If the server reports no parameters, the map stays empty and every later call runs
        // fillCache again before failing with not-found.
        if(cfgParamIndexMap.isEmpty()){ // 参数识别信息-索引 未缓存，刷新参数缓存
            try {
                // Also replaces every cached info; InterruptedException and not-connected
                // propagate as is, while command and task failures are wrapped with the key.
                fillCache(); // 刷新参数缓存，以缓存参数 key-索引
            } catch (SbtClientCmdException e) {
                throw new SbtClientCfgParamCmdException(key, e);
            } catch (SbtClientTaskException e) {
                throw new SbtClientCfgParamTaskException(key, e);
            }
        }

        Integer index = cfgParamIndexMap.get(key);

        // The index map is not refreshed on a miss, so parameters added on the server are found
        // only after clearCache.
        if(index == null){ // 未定位当前参数索引
            throw new SbtClientCfgParamNotFoundException(key);
        }

        SbtCfgParamsReadResponse response;
        try {
            // Reads one parameter starting at the cached index, e.g. a key cached at index 5 gives
            // readCfgParams(5, 1).
            response = masterCmdHandler.readCfgParams(index, 0x1); // paramCount = 1
        } catch (SbtClientCmdException e) {
            throw new SbtClientCfgParamCmdException(key, e);
        }

        // Zero entries or more than one both count as not found.
        if(response.getParamInfosCount() != 1){ // 无结果或无效结果
            throw new SbtClientCfgParamNotFoundException(key);
        }

        SbtCfgParamInfo result = response.getParamInfo(0);

        // The key check catches an index that no longer points at the requested parameter; this
        // method does not clear or retry itself, the caller must.
        if(key.equals(result.getKey())){ // 正常返回结果
            return result;
        }

        throw new SbtClientCfgParamException(key,
                "param index mismatch, clear cache and retry");
    }

    // 写入参数：写入前先读取目标参数信息，并校验新参数值
    @Override
    public void writeParam(SbtCfgParamKey key, SbtCfgParamTypedValue value) throws
            IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException {
        writeParam(new SbtCfgParamEntry(key, value));
    }

    @Override
    public void writeParam(SbtCfgParamEntry cfgParamEntry) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException {
        ArgUtils.assertNotNull(cfgParamEntry);

        SbtCfgParamKey paramKey = cfgParamEntry.getKey();
        SbtCfgParamTypedValue paramValue = cfgParamEntry.getValue();

        // Always reads from the server regardless of the value cache, so validation runs against
        // live info; an unknown key fails here before any write.
        SbtCfgParamInfo paramInfo = doReadParamFromServer(paramKey);

        // 参数值有效性检测
        cfgValueUtils.validateNewParamValue(paramInfo, paramValue);

        // 写入参数
        try {
            masterCmdHandler.writeCfgParam(cfgParamEntry);
        } catch (SbtClientCmdFailureException e) {
            int errStatus = e.getCmdStatus().getValue();
            switch (errStatus) {
                case 0x02: // 参数值无效
                    throw new SbtClientCfgParamInvalidValueException(paramKey, e);
                case 0x09: // 参数类型不匹配
                    throw new SbtClientCfgParamTypeMismatchException(paramKey, e);
                case 0x59: // 不允许写入
                    throw new SbtClientCfgParamWriteNotPermittedException(paramKey, e);
                default:
                    throw new SbtClientCfgParamCmdException(paramKey, e);
            }
        } catch (SbtClientCmdException e) {
            throw new SbtClientCfgParamCmdException(paramKey, e);
        }

        // Reached only when the write succeeded; the cached info keeps every field from the
        // pre-write read except the current value, which becomes the written one.
        if (paramValueCacheEnabled) { // 使用param-value-cache，则更新/写缓存
            SbtCfgParamInfo paramInfo1 = new SbtCfgParamInfo.Builder(paramInfo)
                    .setCurrentValue(paramValue)
                    .build();
            cfgParamInfoMap.put(paramKey, paramInfo1);
        }
    }
}
