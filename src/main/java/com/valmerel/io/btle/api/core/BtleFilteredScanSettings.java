/*
 * Immutable scan settings, built through Builder. Filters are collected in the order they are
 * added, then frozen into a read-only copy when the settings are built. With no filters
 * hasScanFilters is false. Filters only take effect when the adapter reports scan filtering as
 * supported.
 */
package com.valmerel.io.btle.api.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scan settings: the scan filters (a device passing any one of them is reported) and whether the
 * scan runs in background (low power) mode.
 */
public class BtleFilteredScanSettings extends AbstractSimplePojo {

    /* background scan */
    private final boolean backgroundScan;

    /* filters, read-only */
    private final List<BtleScanFilter> scanFilters;

    protected BtleFilteredScanSettings(final Builder builder) {
        this.backgroundScan = builder.backgroundScan;
        // The builder's list is copied before it is wrapped. Filters added to the builder later do
        // not reach this instance, and callers of getScanFilters cannot change the list; an
        // attempt throws UnsupportedOperationException.
        this.scanFilters = Collections.unmodifiableList(new ArrayList<>(builder.scanFilters));
    }

    public boolean isBackgroundScan() {
        return backgroundScan;
    }

    public boolean hasScanFilters() {
        return !scanFilters.isEmpty();
    }

    public List<BtleScanFilter> getScanFilters() {
        return scanFilters;
    }

    public static class Builder {

        /**
         * A new builder means a foreground scan with no filters.
         */
        private boolean backgroundScan = false;
        private final List<BtleScanFilter> scanFilters = new ArrayList<>();

        public Builder setBackgroundScan(final boolean backgroundScan) {
            this.backgroundScan = backgroundScan;
            return this;
        }

        /**
         * Null is rejected. Duplicate filters are kept, and filters keep the order in which they
         * were added.
         */
        public Builder addScanFilter(final BtleScanFilter scanFilter) throws IllegalArgumentException {
            ArgUtils.assertNotNull(scanFilter);
            this.scanFilters.add(scanFilter);
            return this;
        }

        public BtleFilteredScanSettings build() {
            return new BtleFilteredScanSettings(this);
        }
    }
}
