/*
 * Lifecycle of the adapter's SLIP server: callers start it with an adapter, settings and listener,
 * and stop it later; a second start while it runs is rejected, and a stop while it is idle does
 * nothing.
 */
package com.valmerel.io.btle.driver.android.internal.server;

import com.valmerel.io.btle.api.IBtleSlipServerListener;
import com.valmerel.io.btle.api.core.BtleSlipServerSettings;
import com.valmerel.io.btle.api.exception.BtleSlipServerStartFailedException;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;

/**
 * The SLIP server of an adapter: at most one session runs at a time.
 */
public interface IAndroidBtleSlipServer {

    boolean isRunning();

    /**
     * @throws IllegalStateException if the server is already running
     */
    void start(IAndroidBtleAdapter adapter, BtleSlipServerSettings settings, IBtleSlipServerListener listener)
            throws IllegalArgumentException, IllegalStateException, BtleSlipServerStartFailedException;

    /**
     * Does nothing when the server is not running.
     */
    void stop();

    boolean isSupported();
}
