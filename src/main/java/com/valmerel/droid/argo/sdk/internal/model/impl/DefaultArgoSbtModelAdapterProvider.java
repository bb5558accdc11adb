/*
 * Holds one shared set of adapters that convert between SimplyBT model objects and the Argo API
 * model types, and hands them out through getters. The constructor creates the six standalone
 * adapters first. It then builds the user and configuration adapters from those same instances, so
 * composite and standalone adapters share one object per kind. Nothing is created lazily or
 * replaced later: once the constructor returns, each getter returns the same instance for the
 * provider's whole lifetime.
 */
package com.valmerel.droid.argo.sdk.internal.model.impl;

import com.valmerel.droid.argo.sdk.internal.model.IArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.DefaultArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.IArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.DefaultArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.log.IArgoSbtLogModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.log.impl.DefaultArgoSbtLogModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtPassageModeScheduleModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtPassageModeScheduleModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.DefaultArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.DefaultArgoSbtVfuProfileModelAdapter;

public class DefaultArgoSbtModelAdapterProvider implements IArgoSbtModelAdapterProvider {

    private final IArgoSbtDeviceModelAdapter deviceModelAdapter;
    private final IArgoSbtLogModelAdapter logModelAdapter;
    private final IArgoSbtFingerprintModelAdapter fingerprintModelAdapter;
    private final IArgoSbtTimeProfileModelAdapter timeProfileModelAdapter;
    private final IArgoSbtPassageModeScheduleModelAdapter passageModeScheduleModelAdapter;
    private final IArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter;
    private final IArgoSbtUserModelAdapter userModelAdapter;
    private final IArgoSbtCfgModelAdapter cfgModelAdapter;

    /**
     * The standalone adapters are assigned before the composite ones because the user and cfg
     * constructors take them as arguments, and Java will not compile a read of a final field
     * before it is assigned. Reordering these steps therefore fails at build time rather than at
     * run time.
     */
    public DefaultArgoSbtModelAdapterProvider() {
        deviceModelAdapter = new DefaultArgoSbtDeviceModelAdapter();
        logModelAdapter = new DefaultArgoSbtLogModelAdapter();
        fingerprintModelAdapter = new DefaultArgoSbtFingerprintModelAdapter();
        timeProfileModelAdapter = new DefaultArgoSbtTimeProfileModelAdapter();
        passageModeScheduleModelAdapter = new DefaultArgoSbtPassageModeScheduleModelAdapter();
        vfuProfileModelAdapter = new DefaultArgoSbtVfuProfileModelAdapter();
        // The user adapter receives the very instances the getters expose, so user conversions and
        // direct fingerprint, time profile, VFU profile or device conversions go through the same
        // objects.
        userModelAdapter = new DefaultArgoSbtUserModelAdapter(
                fingerprintModelAdapter,
                timeProfileModelAdapter,
                vfuProfileModelAdapter,
                deviceModelAdapter
        );
        // The cfg adapter shares the passage mode schedule, time profile and VFU profile adapters
        // with the user adapter and the getters; it does not get its own copies.
        cfgModelAdapter = new DefaultArgoSbtCfgModelAdapter(
                passageModeScheduleModelAdapter,
                timeProfileModelAdapter,
                vfuProfileModelAdapter
        );
    }

    @Override
    public IArgoSbtDeviceModelAdapter getDeviceModelAdapter() {
        return deviceModelAdapter;
    }

    @Override
    public IArgoSbtLogModelAdapter getLogModelAdapter() {
        return logModelAdapter;
    }

    @Override
    public IArgoSbtFingerprintModelAdapter getFingerprintModelAdapter() {
        return fingerprintModelAdapter;
    }

    @Override
    public IArgoSbtPassageModeScheduleModelAdapter getPassageModeScheduleModelAdapter() {
        return passageModeScheduleModelAdapter;
    }

    @Override
    public IArgoSbtTimeProfileModelAdapter getTimeProfileModelAdapter() {
        return timeProfileModelAdapter;
    }

    /**
     * Returns the same VFU profile adapter that was passed into both the user and cfg adapters.
     */
    @Override
    public IArgoSbtVfuProfileModelAdapter getVfuProfileUserModelAdapter() {
        return vfuProfileModelAdapter;
    }

    @Override
    public IArgoSbtUserModelAdapter getUserModelAdapter() {
        return userModelAdapter;
    }

    @Override
    public IArgoSbtCfgModelAdapter getCfgModelAdapter() {
        return cfgModelAdapter;
    }
}
