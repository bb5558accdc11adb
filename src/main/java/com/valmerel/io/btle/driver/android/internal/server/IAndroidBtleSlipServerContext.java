/*
 * Gives the SLIP server the platform objects, the permission rule and the clock it needs, so the
 * server does not reach into the driver directly.
 */
package com.valmerel.io.btle.driver.android.internal.server;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.valmerel.iclc.utils.time.ITimestampProvider;

/**
 * What the SLIP server needs from the driver.
 */
public interface IAndroidBtleSlipServerContext {

    Context getAndroidAppContext();

    BluetoothManager getAndroidBtMgr();

    /**
     * @return whether BLUETOOTH_ADVERTISE must be granted before the server starts
     */
    boolean isBtAdvertisePermissionRequired();

    /**
     * Unix time source, used for example to bound the wait for a sent notification.
     */
    ITimestampProvider getUnixTsProvider();
}
