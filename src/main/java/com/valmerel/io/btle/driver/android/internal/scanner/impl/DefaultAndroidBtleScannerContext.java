/*
 * An immutable holder for the Android app context, the advertisement data factory and a timestamp
 * provider, which the scanners read through IAndroidBtleScannerContext. The API 24 frequency limit
 * reads its start times from the provider, and the permission checks read the app context.
 */
package com.valmerel.io.btle.driver.android.internal.scanner.impl;

import android.content.Context;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.driver.android.internal.scanner.IAndroidBtleScannerContext;
import com.valmerel.io.btle.driver.core.adv.IBtleAdvDataFactory;

/**
 * Default {@link IAndroidBtleScannerContext} impl.
 *
 * 
 */
public class DefaultAndroidBtleScannerContext extends AbstractSimplePojo implements IAndroidBtleScannerContext {

    /* - PUBLIC - */

    public DefaultAndroidBtleScannerContext(final Context androidAppContext,
                                            final IBtleAdvDataFactory advDataParserFactory,
                                            final ITimestampProvider unixTsProvider
    ) throws IllegalArgumentException {
        super();

        // Each argument passes through ArgUtils.assertNotNull before any field is assigned.
        ArgUtils.assertNotNull(androidAppContext);
        ArgUtils.assertNotNull(advDataParserFactory);
        ArgUtils.assertNotNull(unixTsProvider);

        this.androidAppContext = androidAppContext;
        // The constructor argument advDataParserFactory is stored as advDataFactory and returned
        // by getAdvDataFactory.
        this.advDataFactory = advDataParserFactory;
        this.unixTsProvider = unixTsProvider;
    }


    @Override
    public ITimestampProvider getUnixTsProvider() {
        // Its getMs values are compared against the 30000 ms scan window, so they need to be
        // milliseconds on one clock.
        return this.unixTsProvider;
    }

    @Override
    public Context getAndroidAppContext() {
        return this.androidAppContext;
    }

    @Override
    public IBtleAdvDataFactory getAdvDataFactory() {
        return this.advDataFactory;
    }


    /* - PRIVATE - */

    private final Context androidAppContext;
    private final IBtleAdvDataFactory advDataFactory;
    private final ITimestampProvider unixTsProvider;

}
