/*
 * Hands out one adapter that is fixed at construction. getDefaultAdapter always returns that same
 * instance, so all callers share its scanner, server and settings.
 */
package com.valmerel.io.btle.driver.android.internal.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleManager;

/**
 * Manager of the single system BT adapter.
 */
public class DefaultAndroidBtleManager implements IAndroidBtleManager {

    private final IAndroidBtleAdapter defaultAdapter;

    /**
     * A null adapter throws IllegalArgumentException.
     */
    public DefaultAndroidBtleManager(final IAndroidBtleAdapter defaultAdapter) throws IllegalArgumentException {
        ArgUtils.assertNotNull(defaultAdapter);
        this.defaultAdapter = defaultAdapter;
    }

    @Override
    public IAndroidBtleAdapter getDefaultAdapter() {
        return this.defaultAdapter;
    }
}
