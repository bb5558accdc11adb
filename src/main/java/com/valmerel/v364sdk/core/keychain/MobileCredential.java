/*
 * Flat holder for one gate's credential as the keychain keeps it. It holds the gate identity (uid,
 * numeric id, name, MAC), its access flags, the key data, and the maintenance payloads that can be
 * sent to the lock. All fields are assigned once in the constructor and only read afterwards;
 * there are no setters, so changing a credential means building a new instance. gateUid is the key
 * that IKeyChain's single-credential methods take, and plantAddress links the credential to the
 * Plant with the same address.
 */
package com.valmerel.v364sdk.core.keychain;

/**
 * One gate of a mobile credential as the keychain stores it, tied to its plant (V364 server) by
 * plantAddress. gateType holds the gate type name.
 */
public class MobileCredential {

    /**
     * Lookup key for getMobileCredential and deleteMobileCredential; gateId below is a separate
     * numeric id.
     */
    private String gateUid;
    /**
     * Same int type as the gateId in LogLock and LogMobileMaintenance.
     */
    private int gateId;
    private String gateName;
    private String gateDescription;
    private boolean emergency;
    private boolean alwaysOpen;
    private boolean openOnPrivacy;
    private boolean takeOwnership;
    private boolean resetOwnership;
    /**
     * Key material held as a string; no format is checked, and any value, including null, is
     * stored as given.
     */
    private String keyRawData;
    /**
     * A plain name string, not an enum, so an unknown type name is kept unchanged.
     */
    private String gateType;
    private String gateMacAddress;
    private boolean gateInitialized;
    /**
     * Holds the address of the owning Plant; IKeyChain's per-plant credential methods take a value
     * of this kind.
     */
    private String plantAddress;
    private boolean open;
    private boolean maintenance;
    /**
     * Maintenance payloads are raw strings. Init, settings and time profiles each pair their data
     * with an int index; signature, reset, black list and BLE-init have no index.
     */
    private String maintGateSignatureRawData;
    private String maintGateInitRawData;
    private int maintGateInitIdx;
    private String maintGateSettingsRawData;
    private int maintGateSettingsIdx;
    private String maintGateResetRawData;
    private String maintBlackListRawData;
    private int maintTimeProfilesIdx;
    private String maintTimeProfilesRawData;
    private String maintGateInitBLERawData;

    /**
     * Takes 26 values in field order. Runs of the same type sit next to each other, such as the
     * five booleans from emergency to resetOwnership, so a swapped argument still compiles. The
     * time-profile index comes before its raw data, while for init and settings the data comes
     * first.
     */
    public MobileCredential(String gateUid, int gateId, String gateName, String gateDescription, boolean emergency,
                            boolean alwaysOpen, boolean openOnPrivacy, boolean takeOwnership, boolean resetOwnership,
                            String keyRawData, String gateType, String gateMacAddress, boolean gateInitialized,
                            String plantAddress, boolean open, boolean maintenance, String maintGateSignatureRawData,
                            String maintGateInitRawData, int maintGateInitIdx, String maintGateSettingsRawData,
                            int maintGateSettingsIdx, String maintGateResetRawData, String maintBlackListRawData,
                            int maintTimeProfilesIdx, String maintTimeProfilesRawData,
                            String maintGateInitBLERawData) {
        // Nothing is validated; nulls and any ints are stored as given.
        this.gateUid = gateUid;
        this.gateId = gateId;
        this.gateName = gateName;
        this.gateDescription = gateDescription;
        this.emergency = emergency;
        this.alwaysOpen = alwaysOpen;
        this.openOnPrivacy = openOnPrivacy;
        this.takeOwnership = takeOwnership;
        this.resetOwnership = resetOwnership;
        this.keyRawData = keyRawData;
        this.gateType = gateType;
        this.gateMacAddress = gateMacAddress;
        this.gateInitialized = gateInitialized;
        this.plantAddress = plantAddress;
        this.open = open;
        this.maintenance = maintenance;
        this.maintGateSignatureRawData = maintGateSignatureRawData;
        this.maintGateInitRawData = maintGateInitRawData;
        this.maintGateInitIdx = maintGateInitIdx;
        this.maintGateSettingsRawData = maintGateSettingsRawData;
        this.maintGateSettingsIdx = maintGateSettingsIdx;
        this.maintGateResetRawData = maintGateResetRawData;
        this.maintBlackListRawData = maintBlackListRawData;
        this.maintTimeProfilesIdx = maintTimeProfilesIdx;
        this.maintTimeProfilesRawData = maintTimeProfilesRawData;
        this.maintGateInitBLERawData = maintGateInitBLERawData;
    }

    public String getGateUid() {
        return gateUid;
    }

    public int getGateId() {
        return gateId;
    }

    public String getGateName() {
        return gateName;
    }

    public String getGateDescription() {
        return gateDescription;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public boolean isAlwaysOpen() {
        return alwaysOpen;
    }

    public boolean isOpenOnPrivacy() {
        return openOnPrivacy;
    }

    public boolean isTakeOwnership() {
        return takeOwnership;
    }

    public boolean isResetOwnership() {
        return resetOwnership;
    }

    public String getKeyRawData() {
        return keyRawData;
    }

    public String getGateType() {
        return gateType;
    }

    public String getGateMacAddress() {
        return gateMacAddress;
    }

    public boolean isGateInitialized() {
        return gateInitialized;
    }

    public String getPlantAddress() {
        return plantAddress;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isMaintenance() {
        return maintenance;
    }

    public String getMaintGateSignatureRawData() {
        return maintGateSignatureRawData;
    }

    public String getMaintGateInitRawData() {
        return maintGateInitRawData;
    }

    public int getMaintGateInitIdx() {
        return maintGateInitIdx;
    }

    public String getMaintGateSettingsRawData() {
        return maintGateSettingsRawData;
    }

    public int getMaintGateSettingsIdx() {
        return maintGateSettingsIdx;
    }

    public String getMaintGateResetRawData() {
        return maintGateResetRawData;
    }

    public String getMaintBlackListRawData() {
        return maintBlackListRawData;
    }

    public int getMaintTimeProfilesIdx() {
        return maintTimeProfilesIdx;
    }

    public String getMaintTimeProfilesRawData() {
        return maintTimeProfilesRawData;
    }

    public String getMaintGateInitBLERawData() {
        return maintGateInitBLERawData;
    }
}
