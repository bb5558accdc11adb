/*
 * Collects one adapter per model area. Code that converts between SimplyBT types and API types can
 * therefore obtain every adapter it needs from a single object.
 */
package com.valmerel.droid.argo.sdk.internal.model;

import com.valmerel.droid.argo.sdk.internal.model.cfg.IArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.IArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.log.IArgoSbtLogModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtPassageModeScheduleModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.IArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;

/**
 * Provides the SimplyBT model adapters.
 */
public interface IArgoSbtModelAdapterProvider {

    IArgoSbtDeviceModelAdapter getDeviceModelAdapter();

    IArgoSbtLogModelAdapter getLogModelAdapter();

    IArgoSbtFingerprintModelAdapter getFingerprintModelAdapter();

    IArgoSbtPassageModeScheduleModelAdapter getPassageModeScheduleModelAdapter();

    IArgoSbtTimeProfileModelAdapter getTimeProfileModelAdapter();

    /**
     * Returns the VFU profile adapter, even though "User" appears in the method name.
     */
    IArgoSbtVfuProfileModelAdapter getVfuProfileUserModelAdapter();

    IArgoSbtUserModelAdapter getUserModelAdapter();

    IArgoSbtCfgModelAdapter getCfgModelAdapter();
}
