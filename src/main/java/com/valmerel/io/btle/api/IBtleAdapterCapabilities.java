/*
 * Lets callers ask the adapter which optional features it has, so scan filtering or a PHY is only
 * relied on when the adapter reports support for it.
 */
package com.valmerel.io.btle.api;

import com.valmerel.io.btle.api.core.EBtPhy;

/**
 * What the BT adapter of the device supports.
 */
public interface IBtleAdapterCapabilities {

    /**
     * @return whether scans honour the filters of {@link com.valmerel.io.btle.api.core.BtleFilteredScanSettings}
     */
    boolean isScanFilteringSupported();

    /**
     * Reports whether the adapter can use the given PHY.
     */
    boolean isPhySupported(EBtPhy phy) throws IllegalArgumentException;
}
