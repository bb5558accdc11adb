/*
 * Stands in for the SLIP server where the platform cannot run one. isSupported and isRunning
 * always report false, stop does nothing, and start only checks its arguments before failing.
 * Callers can therefore ask isSupported before starting instead of catching the failure.
 */
package com.valmerel.io.btle.driver.android.internal.server.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.IBtleSlipServerListener;
import com.valmerel.io.btle.api.core.BtleSlipServerSettings;
import com.valmerel.io.btle.api.exception.BtleAdapterOpNotSupportedException;
import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;
import com.valmerel.io.btle.driver.android.internal.server.IAndroidBtleSlipServer;

/**
 * Server of Android versions that cannot advertise (below API 21): it never runs and every start
 * fails as unsupported.
 */
public class NoopAndroidBtleSlipServer implements IAndroidBtleSlipServer {

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void start(final IAndroidBtleAdapter adapter,
                      final BtleSlipServerSettings settings,
                      final IBtleSlipServerListener listener)
            throws IllegalArgumentException, BtleSlipServerStartFailedException {
        // Null arguments are rejected first, so a null argument reports IllegalArgumentException
        // rather than the start failure.
        ArgUtils.assertNotNull(adapter);
        ArgUtils.assertNotNull(settings);
        ArgUtils.assertNotNull(listener);

        // Every call that passes the checks ends here, and the cause marks the failure as an
        // unsupported operation.
        throw new BtleSlipServerStartFailedException(
                11,
                new BtleAdapterOpNotSupportedException("SLIP server not supported by this Android version"));
    }

    @Override
    public void stop() {
        // never running - nothing to stop
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
