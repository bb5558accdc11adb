/*
 * Immutable description of what the SLIP server puts in its advertising or scan response data,
 * built through Builder. Each entry stays absent (null, or false for the local name) unless its
 * setter was called. The setters require 16-bit UUIDs and a 16-bit company id, so a built instance
 * holds only values that fit the 16-bit entries. The UUID array is copied both when it is set and
 * when it is read.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.iclc.utils.lang.kvp.ImmutableKeyValuePair;

/**
 * Content of the advertising (or scan response) data sent by the SLIP server. Every entry is
 * optional.
 */
public class BtleSlipServerAdvData extends AbstractComplexPojo {

    private final BtUuid[] serviceUuid16Arr;
    private final IKeyValuePair<BtUuid, UBytes> serviceDataUuid16;
    private final IKeyValuePair<Integer, UBytes> manufacturerSpecificData;
    private final boolean includeLocalName;

    protected BtleSlipServerAdvData(final Builder builder) {
        this.serviceUuid16Arr = builder.serviceUuid16Arr;
        this.serviceDataUuid16 = builder.serviceDataUuid16;
        this.manufacturerSpecificData = builder.manufacturerSpecificData;
        this.includeLocalName = builder.includeLocalName;
    }

    public boolean hasServiceUuid16Arr() {
        return serviceUuid16Arr != null;
    }

    public BtUuid[] getServiceUuid16Arr() {
        // Returns a fresh copy on each call, so callers cannot change the stored array; returns
        // null when the array was never set.
        return serviceUuid16Arr == null ? null : serviceUuid16Arr.clone();
    }

    public boolean hasServiceDataUuid16() {
        return serviceDataUuid16 != null;
    }

    public IKeyValuePair<BtUuid, UBytes> getServiceDataUuid16() {
        return serviceDataUuid16;
    }

    public boolean hasManufacturerSpecificData() {
        return manufacturerSpecificData != null;
    }

    /**
     * Key: company identifier, value: the data that follows it.
     */
    public IKeyValuePair<Integer, UBytes> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public boolean isIncludeLocalName() {
        return includeLocalName;
    }

    public static class Builder {

        private BtUuid[] serviceUuid16Arr;
        private IKeyValuePair<BtUuid, UBytes> serviceDataUuid16;
        private IKeyValuePair<Integer, UBytes> manufacturerSpecificData;
        private boolean includeLocalName = false;

        public Builder setServiceUuid16Arr(final BtUuid... serviceUuid16Arr) throws IllegalArgumentException {
            // A null or empty array is rejected. Every element must then have a 16-bit form:
            // 0x180A passes, while a 128-bit UUID such as the default SLIP service UUID fails.
            ArgUtils.assertArrayNotEmptyAndNotNull(serviceUuid16Arr);
            for (final BtUuid uuid : serviceUuid16Arr) {
                if (!uuid.isUuid16()) {
                    throw new IllegalArgumentException("not a 16-bit UUID: " + uuid);
                }
            }
            // The array is copied after the checks, so later changes by the caller to their own
            // array cannot bring in unchecked UUIDs.
            this.serviceUuid16Arr = serviceUuid16Arr.clone();
            return this;
        }

        public Builder setServiceDataUuid16(final BtUuid uuid16, final UBytes serviceData) throws IllegalArgumentException {
            ArgUtils.assertNotNull(uuid16);
            ArgUtils.assertNotNull(serviceData);
            // Service data under a UUID with no 16-bit form is refused, because this entry carries
            // only 16-bit UUIDs.
            if (!uuid16.isUuid16()) {
                throw new IllegalArgumentException("not a 16-bit UUID: " + uuid16);
            }
            this.serviceDataUuid16 = new ImmutableKeyValuePair<>(uuid16, serviceData);
            return this;
        }

        public Builder setManufacturerSpecificData(final int companyId, final UBytes data) throws IllegalArgumentException {
            // The company id must be 0..65535. It is stored as a boxed Integer key rather than as
            // a BtCompanyId.
            ArgUtils.assertUInt16(companyId);
            ArgUtils.assertNotNull(data);
            this.manufacturerSpecificData = new ImmutableKeyValuePair<>(companyId, data);
            return this;
        }

        public Builder setIncludeLocalName(final boolean includeLocalName) {
            this.includeLocalName = includeLocalName;
            return this;
        }

        /**
         * No entry is required, so an empty builder gives advertising data with nothing set and no
         * local name.
         */
        public BtleSlipServerAdvData build() {
            return new BtleSlipServerAdvData(this);
        }
    }
}
