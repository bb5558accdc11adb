/*
 * Turns raw advertising bytes into IBtleAdvData, and exposes the codec provider and the service
 * data helper that go with it.
 */
package com.valmerel.io.btle.driver.core.adv;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.adv.IBtleIseoAdvServiceDataUtils;
import com.valmerel.io.btle.driver.core.adv.codec.IBtleAdvDataCodecProvider;

/**
 * Wraps raw advertising data received by scans.
 */
public interface IBtleAdvDataFactory {

    IBtleAdvDataCodecProvider getAdvDataCodecProvider();

    IBtleIseoAdvServiceDataUtils getIseoAdvServiceDataUtils();

    IBtleAdvData createAdvData(UBytes rawBytes) throws IllegalArgumentException;
}
