package it.evverel.modules.jagosdk.dto;

/**
 * DeviceType represents Smartlock's device type Info
 */
public enum DeviceType {
    /**
     * Renaming a constant changes its name() and the string valueOf() accepts.
     */
    ARIES,
    LIBRA,
    LOCKER,
    SMART_RELAY,
    STYLOS,
    STYLOS_DISPLAY,
    X1REVO,
}
