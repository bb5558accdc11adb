/*
 * Reads and writes configuration parameters through an FL4 master command handler, addressing each
 * parameter by a key paired with its type and using TLV read and write commands. Two caches are
 * kept: a key-to-type map, needed to build a typed key for untyped reads and filled either by a
 * keys-only read-all task or by fillCache, and a key-to-info map filled by fillCache, by server
 * reads while caching is on, and after writes. The allParamInfosCached flag, set only by a
 * successful fillCache, lets a cache miss be reported as not found without asking the server.
 * Writes read the live info using the new value's type, validate the value, send the TLV write,
 * translate failure status codes, and update the cached info when caching is on.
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
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl4ReadCfgAllMappedTask;
import com.valmerel.io.simplybt.client.task.impl.SbtClientFl4ReadCfgKeysAllTask;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamType;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

import java.util.HashMap;
import java.util.Map;

// 默认的，用于 FL4 的配置类参数读写处理 实现
public class DefaultSbtClientFl4CfgRawIoHandler implements ISbtClientCfgRawIoHandler {

    protected final SbtClientCfgValueUtils cfgValueUtils = new SbtClientCfgValueUtils();

    /**
     * Type of each known key; an empty map means types have not been loaded, which makes
     * doGetTypeOfKey run the keys-only task.
     */
    protected final Map<SbtCfgParamKey, SbtCfgParamType> paramKey2TypeMap = new HashMap<>();

    /**
     * Unlike the FL2 handler, reads store server results here while caching is on, not just
     * fillCache and writes.
     */
    protected final Map<SbtCfgParamKey, SbtCfgParamInfo> paramKey2InfoMap = new HashMap<>();

    private boolean paramValueCacheEnabled = true;

    /**
     * While true and caching is on, a key absent from paramKey2InfoMap is treated as nonexistent
     * with no server call.
     */
    private boolean allParamInfosCached = false;

    protected final ISbtClientFl4MasterCmdHandler masterCmdHandler;

    // 构造函数
    public DefaultSbtClientFl4CfgRawIoHandler(final ISbtClientFl4MasterCmdHandler masterCmdHandler) throws IllegalArgumentException {
        ArgUtils.assertNotNull(masterCmdHandler);
        this.masterCmdHandler = masterCmdHandler;
    }

    // 清理缓存
    @Override
    public void clearCache() {
        // The flag must be reset along with the maps, otherwise every read after clearing would
        // see an empty map and report not found.
        allParamInfosCached = false;
        paramKey2TypeMap.clear();
        paramKey2InfoMap.clear();
    }

    // 填充参数信息缓存
    @Override
    public void fillCache() throws InterruptedException, SbtClientNotConnectedException,
            SbtClientCmdException, SbtClientTaskException {
        // The task runs synchronously; both maps are cleared only after it returns, so a failure
        // leaves the caches and the flag as they were.
        Map<SbtCfgParamKey, SbtCfgParamInfo> allInfos = new SbtClientFl4ReadCfgAllMappedTask(masterCmdHandler).call();

        paramKey2TypeMap.clear();
        paramKey2InfoMap.clear();

        for (Map.Entry<SbtCfgParamKey, SbtCfgParamInfo> entry : allInfos.entrySet()) {
            // Each key's type comes from the type of its current value.
            paramKey2TypeMap.put(entry.getKey(),
                    entry.getValue().getCurrentValue().getType());
        }
        paramKey2InfoMap.putAll(allInfos);

        // Set even when caching is off; it only takes effect in reads while paramValueCacheEnabled
        // is true.
        allParamInfosCached = true;
    }

    // 参数信息缓存 开关 状态
    @Override
    public boolean isParamValueCacheEnabled() {
        return paramValueCacheEnabled;
    }

    // 参数信息缓存 开关 设定/切换
    @Override
    public void setParamValueCacheEnabled(boolean cacheEnabled) {
        // Toggling clears neither map nor the flag, so earlier cached entries are served again
        // once caching is turned back on.
        paramValueCacheEnabled = cacheEnabled;
    }

    // 读取参数 不做类型校验
    @Override
    public SbtCfgParamInfo readParam(SbtCfgParamKey key) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException {
        SbtCfgParamInfo result;
        if (paramValueCacheEnabled) {
            // 参数信息缓存启用，先从缓存中获取参数信息
            result = paramKey2InfoMap.get(key);
            // Example: after fillCache returned only keys A and B, reading C throws not found
            // immediately without contacting the server.
            if (allParamInfosCached && result == null) { // 已全量缓存仍未找到，则参数不存在
                throw new SbtClientCfgParamNotFoundException(key);
            }
        } else {
            result = null;
        }

        if (result == null) { // 实时读取服务器参数值（param-value-cache=false 或 未查找到且缓存不完整）
            // 先确定参数类型，再按类型化的 key 读取
            SbtCfgParamType type = doGetTypeOfKey(key);
            result = doReadParamFromServer(new SbtCfgParamTypedKey(type, key));
            if (paramValueCacheEnabled) {
                // Stored so the next cached read of this key skips the server.
                paramKey2InfoMap.put(key, result);
            }
        }

        return result;
    }

    protected SbtCfgParamType doGetTypeOfKey(final SbtCfgParamKey key) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamNotFoundException,
            SbtClientCfgParamTaskException, SbtClientCfgParamCmdException {
        ArgUtils.assertNotNull(key);

        // If the server returns no keys, the map stays empty and every call runs the task again.
        if (paramKey2TypeMap.isEmpty()) { // 参数识别信息-类型 未缓存
            SbtClientFl4ReadCfgKeysAllTask task = new SbtClientFl4ReadCfgKeysAllTask(masterCmdHandler);

            SbtCfgParamTypedKey[] keys;

            try {
                keys = task.call();
            } catch (SbtClientCmdException e) {
                throw new SbtClientCfgParamCmdException(key, e);
            } catch (SbtClientTaskException e) {
                throw new SbtClientCfgParamTaskException(key, e);
            }

            // A key listed twice keeps the type from its last occurrence.
            for (SbtCfgParamTypedKey typedKey : keys) {
                paramKey2TypeMap.put(typedKey.getKey(), typedKey.getType());
            }
        }

        // The type map is not refreshed on a miss, so keys added on the server are found only
        // after clearCache.
        final SbtCfgParamType result = paramKey2TypeMap.get(key);

        // 未定位当前参数的类型
        if (result == null) {
            throw new SbtClientCfgParamNotFoundException(key);
        }

        return result;
    }

    // 读取参数 并做类型校验
    @Override
    public SbtCfgParamInfo readParam(SbtCfgParamTypedKey key) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException {
        ArgUtils.assertNotNull(key);

        final SbtCfgParamKey paramKey = key.getKey();
        SbtCfgParamInfo result;

        // Same cache rules as the untyped overload, but the type comes from the caller instead of
        // paramKey2TypeMap.
        if (paramValueCacheEnabled) {
            result = paramKey2InfoMap.get(paramKey);
            if (allParamInfosCached && result == null) { // 已全量缓存仍未找到，则参数不存在
                throw new SbtClientCfgParamNotFoundException(paramKey);
            }
        } else {
            result = null;
        }

        if (result == null) { // 实时读取服务器参数值（param-value-cache=false 或 未查找到且缓存不完整）
            result = doReadParamFromServer(key);
            if (paramValueCacheEnabled) {
                // The result is cached before the type check below, so it stays cached even when
                // that check throws.
                paramKey2InfoMap.put(paramKey, result);
            }
        }

        // 参数类型不匹配
        if (!key.getType().equals(result.getCurrentValue().getType())) {
            throw new SbtClientCfgParamTypeMismatchException(paramKey);
        }

        return result;
    }


    // 读取参数 执行具体读取动作：使用类型化的参数KEY 通过 TLV 指令从服务器读取
    protected SbtCfgParamInfo doReadParamFromServer(final SbtCfgParamTypedKey key) throws
            IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException {
        ArgUtils.assertNotNull(key);

        try {
            // One TLV command reads the parameter for the given key and type.
            return masterCmdHandler.readCfgParamByKeyTlv(key);
        } catch (SbtClientCmdFailureException e) {
            SbtStatus cmdStatus = e.getCmdStatus();

            // 未定位当前参数
            if (SbtStatus.ERROR_INDEX.equals(cmdStatus)) {
                throw new SbtClientCfgParamNotFoundException(key.getKey());
            }

            throw new SbtClientCfgParamCmdException(key.getKey(), e);
        } catch (SbtClientCmdException e) {
            throw new SbtClientCfgParamCmdException(key.getKey(), e);
        }
    }


    // 写入参数：写入前先读取目标参数信息，并校验新参数值
    @Override
    public void writeParam(SbtCfgParamKey key, SbtCfgParamTypedValue value) throws
            IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
            SbtClientCfgParamException {
        writeParam(new SbtCfgParamEntry(key, value));
    }

    // 写入参数 封装协议 TLV
    @Override
    public void writeParam(SbtCfgParamEntry cfgParamEntry) throws IllegalArgumentException,
            InterruptedException, SbtClientNotConnectedException, SbtClientCfgParamException {
        ArgUtils.assertNotNull(cfgParamEntry);

        final SbtCfgParamKey paramKey = cfgParamEntry.getKey();
        final SbtCfgParamTypedValue paramValue = cfgParamEntry.getValue();

        // Always goes to the server, bypassing both caches; the typed key uses the new value's
        // type, not the type held in paramKey2TypeMap.
        final SbtCfgParamInfo paramInfo = doReadParamFromServer(
                new SbtCfgParamTypedKey(paramValue.getType(), paramKey));

        // 参数值有效性检测
        cfgValueUtils.validateNewParamValue(paramInfo, paramValue);

        // 写入参数
        try {
            masterCmdHandler.writeCfgParamTlv(cfgParamEntry);
        } catch (SbtClientCmdFailureException e) {
            // The status values and the exceptions they map to are the same as in the FL2 handler;
            // any other status becomes a generic command exception.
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

        // Reached only after a successful write; the cached info is the pre-write read with the
        // new current value, and paramKey2TypeMap is left unchanged.
        if (paramValueCacheEnabled) { // 使用param-value-cache，则更新/写缓存
            SbtCfgParamInfo paramInfo1 = new SbtCfgParamInfo.Builder(paramInfo)
                    .setCurrentValue(paramValue)
                    .build();
            paramKey2InfoMap.put(paramKey, paramInfo1);
        }
    }
}
