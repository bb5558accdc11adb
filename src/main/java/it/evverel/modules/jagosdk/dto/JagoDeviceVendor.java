package it.evverel.modules.jagosdk.dto;

/**
 * JagoDeviceVendor represents the vendor of each Jago device.
 */
public enum JagoDeviceVendor {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    ISEO_ARGO,
    ISEO_VEGA
}
