/*
 * Manager interface of the Android driver, narrowing getDefaultAdapter to return the Android
 * adapter view.
 */
package com.valmerel.io.btle.driver.android.internal;

import com.valmerel.io.btle.api.IBtleManager;

/**
 * {@link IBtleManager} of the Android driver.
 */
public interface IAndroidBtleManager extends IBtleManager {

    @Override
    IAndroidBtleAdapter getDefaultAdapter();
}
