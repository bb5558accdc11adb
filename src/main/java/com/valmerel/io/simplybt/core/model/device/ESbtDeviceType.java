/*
 * Lists the lock models; each one's advertised code is mapped elsewhere.
 */
package com.valmerel.io.simplybt.core.model.device;

/**
 * Device (lock) model. Its advertised 16-bit code is mapped by
 * {@link com.valmerel.io.simplybt.core.model.device.codec.SbtDeviceTypeCodec}.
 */
public enum ESbtDeviceType {

    LIBRA,

    X1R_EVO,

    ARIES,

    STYLOS_LED,

    STYLOS_KD,

    LOCKER,

    SMART_RELAY
}
