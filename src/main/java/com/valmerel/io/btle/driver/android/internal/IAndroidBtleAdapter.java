/*
 * Android view of an adapter. It gives driver parts, such as the client connection factory, access
 * to the system BluetoothAdapter, the scanner and the current GATT I/O settings.
 */
package com.valmerel.io.btle.driver.android.internal;

import android.bluetooth.BluetoothAdapter;

import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.driver.android.BtleAndroidGattIoSettings;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScanner;

/**
 * {@link IBtleAdapter} of the Android driver, giving its parts access to the system adapter.
 */
public interface IAndroidBtleAdapter extends IBtleAdapter {

    BluetoothAdapter getAndroidBtAdapter();

    IAndroidBtleScanner getBtleScanner();

    /**
     * The client connection factory reads this at each creation, and the new connection copies the
     * timeout from it.
     */
    BtleAndroidGattIoSettings getGattIoSettings();

    /**
     * The settings apply to the client connections created afterwards.
     */
    void setGattIoSettings(BtleAndroidGattIoSettings settings) throws IllegalArgumentException;
}
