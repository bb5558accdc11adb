/*
 * Scan-side view of a mobile credential's gate: identity, name, type, description, plant address,
 * and flags for emergency, always-open, open-on-privacy and ownership handling.
 * MobileLockProductScanInfoCodec fills it from a MobileCredential, and it is only read after that.
 */
package com.valmerel.v364sdk.internal.services.scanservice.model.impl;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.GateType;
import com.valmerel.v364sdk.services.scanservice.model.IMobileCredentialScanInfo;

public class MobileCredentialScanInfo implements IMobileCredentialScanInfo {
    private String gateUid;
    private String gateName;
    private GateType gateType;
    private String gateDescription;
    /**
     * The five flags are copied from the credential's matching is-methods and cannot change
     * afterwards, since no setter exists.
     */
    private boolean emergency;
    private boolean alwaysOpen;
    private boolean openOnPrivacy;
    private boolean takeOwnership;
    private boolean resetOwnership;
    private String plantAddress;

    /**
     * Each argument is stored unchanged, with no null check or validation, so a null gate UID,
     * name, type or plant address comes back as null from its getter. The gateType argument
     * arrives already converted by GateTypeCodec.
     */
    public MobileCredentialScanInfo(String gateUid, String gateName, GateType gateType,
                                    String gateDescription, boolean emergency,
                                    boolean alwaysOpen, boolean openOnPrivacy,
                                    boolean takeOwnership, boolean resetOwnership, String plantAddress)
    {
        this.gateUid = gateUid;
        this.gateName = gateName;
        this.gateType = gateType;
        this.gateDescription = gateDescription;
        this.emergency = emergency;
        this.alwaysOpen = alwaysOpen;
        this.openOnPrivacy = openOnPrivacy;
        this.takeOwnership = takeOwnership;
        this.resetOwnership = resetOwnership;
        this.plantAddress = plantAddress;
    }

    @Override
    public String getGateUid() {
        return this.gateUid;
    }

    @Override
    public String getGateName() {
        return this.gateName;
    }

    @Override
    public GateType getGateType() {
        return this.gateType;
    }

    @Override
    public String getGateDescription() {
        return this.gateDescription;
    }

    @Override
    public boolean isEmergency() {
        return this.emergency;
    }

    @Override
    public boolean isAlwaysOpen() {
        return this.alwaysOpen;
    }

    @Override
    public boolean isOpenOnPrivacy() {
        return this.openOnPrivacy;
    }

    @Override
    public boolean isTakeOwnership() {
        return this.takeOwnership;
    }

    @Override
    public boolean isResetOwnership() {
        return this.resetOwnership;
    }

    @Override
    public String getPlantAddress() {
        return this.plantAddress;
    }
}
