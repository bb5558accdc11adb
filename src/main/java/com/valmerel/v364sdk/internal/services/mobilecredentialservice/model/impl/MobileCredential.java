/*
 * Holds one gate credential as plain values: the constructor copies its twelve arguments into
 * private fields and each getter returns one field unchanged, with no method that changes a field
 * afterwards. Instances are built by MobileCredentialInfoCodec.encode, which fills them from
 * keychain credentials and turns the gate type string into a GateType on the way.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.GateType;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredential;

public class MobileCredential implements IMobileCredential {

    private String gateUid;
    private int gateId;
    private String gateName;
    private GateType gateType;
    private String gateDescription;
    private boolean emergency;
    private boolean alwaysOpen;
    private boolean openOnPrivacy;
    private boolean takeOwnership;
    private boolean resetOwnership;

    /**
     * Declared after the ownership flags, yet passed fifth in the constructor, right after
     * gateType.
     */
    private String gateMacAddress;
    private boolean gateInitialized;

    /**
     * Argument order differs from field order: the MAC address and initialized flag come after
     * gateType and before the description, so a call written in field order still compiles but
     * puts values in the wrong fields, for example gateDescription into gateMacAddress.
     */
    public MobileCredential(String gateUid, int gateId, String gateName, GateType gateType, String gateMacAddress, boolean gateInitialized, String gateDescription, boolean emergency, boolean alwaysOpen, boolean openOnPrivacy, boolean takeOwnership, boolean resetOwnership) {
        this.gateUid = gateUid;
        this.gateId = gateId;
        this.gateName = gateName;
        this.gateType = gateType;

        this.gateDescription = gateDescription;
        this.emergency = emergency;
        this.alwaysOpen = alwaysOpen;
        this.openOnPrivacy = openOnPrivacy;

        this.takeOwnership = takeOwnership;
        this.resetOwnership = resetOwnership;

        this.gateMacAddress = gateMacAddress;
        this.gateInitialized = gateInitialized;
    }

    @Override
    public String getGateUid() {
        return gateUid;
    }

    @Override
    public String getGateName() {
        return gateName;
    }

    @Override
    public GateType getGateType() {
        return gateType;
    }

    @Override
    public String getGateDescription() {
        return gateDescription;
    }

    @Override
    public boolean isEmergency() {
        return emergency;
    }

    @Override
    public boolean isAlwaysOpen() {
        return alwaysOpen;
    }

    @Override
    public boolean isOpenOnPrivacy() {
        return openOnPrivacy;
    }

    @Override
    public boolean isTakeOwnership() {
        return takeOwnership;
    }

    @Override
    public boolean isResetOwnership() {
        return resetOwnership;
    }

    @Override
    public String getGateMacAddress() {
        return gateMacAddress;
    }

    @Override
    public boolean isGateInitialized() {
        return gateInitialized;
    }

    @Override
    public int getGateId() {
        return gateId;
    }

}
