/*
 * A per-gate view: identifiers (uid, numeric id, MAC address), name, description and type, plus
 * boolean flags named after lock modes and ownership operations.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model;

/**
 * One gate the user's mobile credential opens.
 */
public interface IMobileCredential {

    String getGateUid();

    String getGateName();

    GateType getGateType();

    String getGateDescription();

    boolean isEmergency();

    boolean isAlwaysOpen();

    boolean isOpenOnPrivacy();

    boolean isTakeOwnership();

    boolean isResetOwnership();

    String getGateMacAddress();

    boolean isGateInitialized();

    int getGateId();
}
