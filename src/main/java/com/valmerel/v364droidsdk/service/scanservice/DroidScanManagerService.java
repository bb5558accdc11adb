/*
 * Builds the Android scan manager. It stores the key chain and BLE adapter in inherited fields,
 * then sets a 5,000 ms GATT I/O timeout on the Android BLE driver obtained through
 * getInstanceOrNull.
 */
package com.valmerel.v364droidsdk.service.scanservice;

import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.exception.BtleDriverException;
import com.valmerel.io.btle.driver.android.BtleAndroidGattIoSettings;
import com.valmerel.io.btle.driver.android.BtleDriverAndroid;
import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.internal.services.scanservice.impl.BTScanManagerService;

/**
 * Wrapper class service, which can be used to work with corresponding BT interface.
 */
public class DroidScanManagerService extends BTScanManagerService {
    public DroidScanManagerService(IKeyChain keyChain,
                                   IBtleAdapter iBtleAdapter) {
        this.iBtleAdapter = iBtleAdapter;
        this.keyChain = keyChain;

        final BtleAndroidGattIoSettings.Builder builder = new BtleAndroidGattIoSettings.Builder();
        builder.setGattIoTimeoutMs(5_000);
        try {
            // A BtleDriverException is caught and ignored, so the service is still built when the
            // timeout setting can't be applied.
            BtleDriverAndroid.getInstanceOrNull().setGattIoSettings(builder.build());
        } catch (BtleDriverException ex) {
        }
    }
}
