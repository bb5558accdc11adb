/*
 * Gives the scanners a timestamp source for scan results, the app context, and the factory that
 * parses raw advertising bytes.
 */
package com.valmerel.io.btle.driver.android.internal.scanner;

import android.content.Context;

import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.btle.driver.core.adv.IBtleAdvDataFactory;

/**
 * What the scanners need from the driver.
 */
public interface IAndroidBtleScannerContext {

    ITimestampProvider getUnixTsProvider();

    Context getAndroidAppContext();

    IBtleAdvDataFactory getAdvDataFactory();
}
