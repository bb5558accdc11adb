/*
 * Holds the Android app context, the Bluetooth manager, the advertise-permission flag and the Unix
 * timestamp provider that the server and its sessions share. Each value is set once in the
 * constructor and returned unchanged by its getter.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServerContext;

public class DefaultAndroidBtleSlipServerContext extends AbstractSimplePojo implements IAndroidBtleSlipServerContext {

    // === DEPS ===

    private final Context androidAppContext;
    private final BluetoothManager androidBtMgr;
    private final ITimestampProvider unixTsProvider;

    /**
     * Read by the server's start to decide whether the advertise permission must be checked. As a
     * primitive flag, it needs no null check.
     */
    private final boolean btAdvertisePermissionRequired;

    // ~~~ CTOR and INITIALIZATION ~~~

    public DefaultAndroidBtleSlipServerContext(final Context androidAppContext,
                                               final BluetoothManager androidBtMgr,
                                               final boolean btAdvertisePermissionRequired,
                                               final ITimestampProvider unixTsProvider)
            throws IllegalArgumentException {

        // The three object dependencies must be non-null. They are checked before any field is
        // assigned, so a failed check leaves no partly built context.
        ArgUtils.assertNotNull(androidAppContext);
        ArgUtils.assertNotNull(androidBtMgr);
        ArgUtils.assertNotNull(unixTsProvider);

        this.androidAppContext = androidAppContext;
        this.androidBtMgr = androidBtMgr;
        this.btAdvertisePermissionRequired = btAdvertisePermissionRequired;
        this.unixTsProvider = unixTsProvider;
    }

    // === PUBLIC ===

    /**
     * @{ IAndroidBtleSlipServerContext }
     */
    @Override
    public Context getAndroidAppContext() {
        return this.androidAppContext;
    }

    /**
     * @{ IAndroidBtleSlipServerContext }
     */
    @Override
    public BluetoothManager getAndroidBtMgr() {
        return this.androidBtMgr;
    }

    /**
     * @{ IAndroidBtleSlipServerContext }
     */
    @Override
    public boolean isBtAdvertisePermissionRequired() {
        return this.btAdvertisePermissionRequired;
    }

    /**
     * @{ IBtleSlipServerContext }
     */
    @Override
    public ITimestampProvider getUnixTsProvider() {
        return unixTsProvider;
    }

}
