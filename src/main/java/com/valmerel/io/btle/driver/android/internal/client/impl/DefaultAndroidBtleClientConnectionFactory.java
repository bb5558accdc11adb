/*
 * Creates SLIP client connections that are not yet connected. Each one gets the app context,
 * timestamp provider and timeout factory given once to this factory, plus the adapter and
 * connection settings given at call time. The adapter's GATT I/O settings are read at each call,
 * so a setGattIoSettings on the adapter reaches only connections created after it. Callers must
 * call connect on the result before using its transfer handler or addresses.
 */
package com.valmerel.io.btle.driver.android.internal.client.impl;

import android.content.Context;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimeoutFactory;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.driver.android.internal.IAndroidBtleAdapter;

/**
 * Creates the GATT SLIP client connections of an adapter. Each connection takes the adapter's GATT
 * I/O settings of the time it is created.
 */
public class DefaultAndroidBtleClientConnectionFactory {

    private final Context androidAppContext;
    private final ITimestampProvider unixTsProvider;
    private final ITimeoutFactory timeoutFactory;

    public DefaultAndroidBtleClientConnectionFactory(final Context androidAppContext,
                                                     final ITimestampProvider unixTsProvider,
                                                     final ITimeoutFactory timeoutFactory) throws IllegalArgumentException {
        // All three dependencies are required and are shared by every connection this factory
        // creates.
        ArgUtils.assertNotNull(androidAppContext);
        ArgUtils.assertNotNull(unixTsProvider);
        ArgUtils.assertNotNull(timeoutFactory);

        this.androidAppContext = androidAppContext;
        this.unixTsProvider = unixTsProvider;
        this.timeoutFactory = timeoutFactory;
    }

    public Context getAndroidAppContext() {
        return this.androidAppContext;
    }

    /**
     * @return a connection that is not connected yet
     */
    public IBtleSlipClientConnection createSlipClientConnection(final IAndroidBtleAdapter adapter,
                                                                final BtleSlipClientConnectionSettings settings)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(adapter);
        ArgUtils.assertNotNull(settings);

        // adapter.getGattIoSettings() is read now. The connection's constructor checks it for null
        // and copies the timeout from it.
        return new DefaultAndroidBtleSlipClientConnection(this.androidAppContext, adapter, settings,
                adapter.getGattIoSettings(), this.unixTsProvider, this.timeoutFactory);
    }
}
