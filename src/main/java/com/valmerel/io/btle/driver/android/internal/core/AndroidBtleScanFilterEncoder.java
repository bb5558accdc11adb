/*
 * Builds an Android ScanFilter from a BtleScanFilter. Only the service data criterion is carried
 * over, so a filter without service data gives a builder default that sets no criterion.
 */
package com.valmerel.io.btle.driver.android.internal.core;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import com.valmerel.iclc.io.codec.ISimpleEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.core.BtleScanFilter;

/**
 * Encodes a {@link BtleScanFilter} as an Android {@link ScanFilter}. Service data given in the
 * filter must match the start of the advertised service data.
 */
public class AndroidBtleScanFilterEncoder implements ISimpleEncoder<BtleScanFilter, ScanFilter> {

    @Override
    public ScanFilter encode(final BtleScanFilter filter) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(filter);

        final ScanFilter.Builder builder = new ScanFilter.Builder();

        if (filter.hasServiceData()) {
            // The UUID is passed in its 128-bit form, wrapped in a ParcelUuid. The data is passed
            // as a plain byte array, with no mask argument.
            builder.setServiceData(new ParcelUuid(filter.getServiceDataUuid().getUuid128()), filter.getServiceData().toArray());
        }

        return builder.build();
    }
}
