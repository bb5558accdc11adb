/*
 * IMobileCredential.getGateType returns one of these constants for each gate.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model;

/**
 * Kind of door device a gate is.
 */
public enum GateType {
    GENERIC,
    ARIES,
    LIBRA,
    LOCKER,
    STYLOS,
    STYLOS_KD,
    ATLAS,
    SMART_RELAY,
    X1R
}
