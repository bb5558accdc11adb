/*
 * Holds one gate's entry of a mobile credential, filled only by the constructor and read through
 * getters, with no setters. SoapPlatformApi builds one per key in a credential reply and passes
 * the server fields through unchanged, so each value here is exactly what the reply held.
 */
package com.valmerel.v364sdk.core.platformservice.model;

/**
 * One gate of a mobile credential, as a V364 server sends it. The maint* data are hex MessagePack
 * payloads for the maintenance commands; an index of -1 means the server sent none.
 */
public class CoreMobileKey {

    /**
     * Gate uid as text, kept apart from the numeric gateId; both come from the reply.
     */
    private String mgateUid;
    private int mgateId;
    private String mgateName;
    private String mgateDescription;
    /**
     * Five gate flags, from emergency to reset ownership, copied as booleans in this order.
     */
    private boolean memergency;
    private boolean malwaysOpen;
    private boolean mopenOnPrivacy;
    private boolean mtakeOwnership;
    private boolean mresetOwnership;
    private String mkeyRawData;
    /**
     * Filled from the server's gate device type.
     */
    private String mgateType;
    private String mgateMacAddress;
    /**
     * State flags of the gate as the reply gave them: initialised, open and in maintenance.
     */
    private boolean mgateInitialized;
    private boolean mopen;
    private boolean mmaintenance;
    /**
     * Init, settings and time profiles carry an index next to their data; signature, reset, black
     * list and BLE init carry data only.
     */
    private String mmaintGateSignatureRawData;
    private String mmaintGateInitRawData;
    private int mmaintGateInitIdx;
    private String mmaintGateSettingsRawData;
    private int mmaintGateSettingsIdx;
    private String mmaintGateResetRawData;
    private String mmaintBlackListRawData;
    private int mmaintTimeProfilesIdx;
    private String mmaintTimeProfilesRawData;
    private String mmaintGateInitBLERawData;

    /**
     * Twenty-five positional parameters, many of the same type: swapping two booleans or two
     * strings still compiles but mixes fields, so callers must follow this order, as
     * toCoreCredential does.
     */
    public CoreMobileKey(String gateUid, int gateId, String gateName, String gateDescription, boolean emergency,
                         boolean alwaysOpen, boolean openOnPrivacy, boolean takeOwnership, boolean resetOwnership,
                         String keyRawData, String gateType, String gateMacAddress, boolean gateInitialized,
                         boolean open, boolean maintenance, String maintGateSignatureRawData,
                         String maintGateInitRawData, int maintGateInitIdx, String maintGateSettingsRawData,
                         int maintGateSettingsIdx, String maintGateResetRawData, String maintBlackListRawData,
                         int maintTimeProfilesIdx, String maintTimeProfilesRawData,
                         String maintGateInitBLERawData) {
        this.mgateUid = gateUid;
        this.mgateId = gateId;
        this.mgateName = gateName;
        this.mgateDescription = gateDescription;
        this.memergency = emergency;
        this.malwaysOpen = alwaysOpen;
        this.mopenOnPrivacy = openOnPrivacy;
        this.mtakeOwnership = takeOwnership;
        this.mresetOwnership = resetOwnership;
        this.mkeyRawData = keyRawData;
        this.mgateType = gateType;
        this.mgateMacAddress = gateMacAddress;
        this.mgateInitialized = gateInitialized;
        this.mopen = open;
        this.mmaintenance = maintenance;
        this.mmaintGateSignatureRawData = maintGateSignatureRawData;
        this.mmaintGateInitRawData = maintGateInitRawData;
        // Each index is stored as received, -1 included, with no tie to its data field.
        this.mmaintGateInitIdx = maintGateInitIdx;
        this.mmaintGateSettingsRawData = maintGateSettingsRawData;
        this.mmaintGateSettingsIdx = maintGateSettingsIdx;
        this.mmaintGateResetRawData = maintGateResetRawData;
        this.mmaintBlackListRawData = maintBlackListRawData;
        this.mmaintTimeProfilesIdx = maintTimeProfilesIdx;
        this.mmaintTimeProfilesRawData = maintTimeProfilesRawData;
        this.mmaintGateInitBLERawData = maintGateInitBLERawData;
    }

    public String getGateUid() {
        return mgateUid;
    }

    public int getGateId() {
        return mgateId;
    }

    public String getGateName() {
        return mgateName;
    }

    public String getGateDescription() {
        return mgateDescription;
    }

    public boolean isEmergency() {
        return memergency;
    }

    public boolean isAlwaysOpen() {
        return malwaysOpen;
    }

    public boolean isOpenOnPrivacy() {
        return mopenOnPrivacy;
    }

    public boolean isTakeOwnership() {
        return mtakeOwnership;
    }

    public boolean isResetOwnership() {
        return mresetOwnership;
    }

    public String getKeyRawData() {
        return mkeyRawData;
    }

    /**
     * Returns the server's gate device type under the name gate type.
     */
    public String getGateType() {
        return mgateType;
    }

    public String getGateMacAddress() {
        return mgateMacAddress;
    }

    public boolean isGateInitialized() {
        return mgateInitialized;
    }

    public boolean isOpen() {
        return mopen;
    }

    public boolean isMaintenance() {
        return mmaintenance;
    }

    public String getMaintGateSignatureRawData() {
        return mmaintGateSignatureRawData;
    }

    public String getMaintGateInitRawData() {
        return mmaintGateInitRawData;
    }

    /**
     * Returns -1 when the server sent no init index; the settings and time profile indices follow
     * the same rule.
     */
    public int getMaintGateInitIdx() {
        return mmaintGateInitIdx;
    }

    public String getMaintGateSettingsRawData() {
        return mmaintGateSettingsRawData;
    }

    public int getMaintGateSettingsIdx() {
        return mmaintGateSettingsIdx;
    }

    public String getMaintGateResetRawData() {
        return mmaintGateResetRawData;
    }

    public String getMaintBlackListRawData() {
        return mmaintBlackListRawData;
    }

    public int getMaintTimeProfilesIdx() {
        return mmaintTimeProfilesIdx;
    }

    public String getMaintTimeProfilesRawData() {
        return mmaintTimeProfilesRawData;
    }

    /**
     * The last field the constructor takes, the BLE form of the gate init data.
     */
    public String getMaintGateInitBLERawData() {
        return mmaintGateInitBLERawData;
    }
}
