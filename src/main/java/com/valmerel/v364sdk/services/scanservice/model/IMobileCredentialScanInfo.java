/*
 * Read-only view of the user's credential matched to a scanned lock: gate identity and type, which
 * special operations it allows, and the plant address.
 */
package com.valmerel.v364sdk.services.scanservice.model;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.GateType;

/**
 * The user's credential for a lock found by the scan.
 */
public interface IMobileCredentialScanInfo {

    String getGateUid();

    String getGateName();

    GateType getGateType();

    String getGateDescription();

    boolean isEmergency();

    boolean isAlwaysOpen();

    boolean isOpenOnPrivacy();

    boolean isTakeOwnership();

    boolean isResetOwnership();

    String getPlantAddress();
}
