/*
 * Immutable scan filter, built through Builder. The service data UUID and its expected bytes are
 * set only together, so they are either both null or both set, and hasServiceData tells which.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * Scan filter: a device passes when its advertisement carries service data for the given UUID that
 * starts with the given bytes.
 */
public class BtleScanFilter extends AbstractSimplePojo {

    /* service data UUID, null when not filtered by service data */
    private final BtUuid serviceDataUuid;

    /* service data, null when not filtered by service data */
    private final UBytes serviceData;

    protected BtleScanFilter(final Builder builder) {
        this.serviceDataUuid = builder.serviceDataUuid;
        this.serviceData = builder.serviceData;
    }

    public boolean hasServiceData() {
        // Checking the UUID alone is enough, because the builder never sets one field without the
        // other.
        return serviceDataUuid != null;
    }

    public BtUuid getServiceDataUuid() {
        return serviceDataUuid;
    }

    public UBytes getServiceData() {
        return serviceData;
    }

    public static class Builder {

        private BtUuid serviceDataUuid;
        private UBytes serviceData;

        /**
         * Both arguments must be non-null. Calling this again replaces the previous pair.
         */
        public Builder setServiceData(final BtUuid serviceDataUuid, final UBytes serviceData) throws IllegalArgumentException {
            ArgUtils.assertNotNull(serviceDataUuid);
            ArgUtils.assertNotNull(serviceData);
            this.serviceDataUuid = serviceDataUuid;
            this.serviceData = serviceData;
            return this;
        }

        /**
         * A builder on which setServiceData was never called gives a filter with no service data
         * condition.
         */
        public BtleScanFilter build() {
            return new BtleScanFilter(this);
        }
    }
}
