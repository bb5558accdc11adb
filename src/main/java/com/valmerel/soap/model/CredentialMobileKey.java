/*
 * Mutable holder for one gate credential: identity fields, behaviour flags, a key payload string,
 * and maintenance payload strings, three of them paired with integer indexes. Every member is a
 * plain getter or setter with no validation, so callers keep the fields consistent, for example
 * the maintenance flag with the maint payloads. Defaults differ from Java's zero values in a few
 * places: open starts true, the MAC address starts empty rather than null, and the three indexes
 * start at -1.
 */
package com.valmerel.soap.model;

public class CredentialMobileKey {

    private String gateUid;
    private String gateName;
    private String gateDescription;
    /**
     * Starts as an empty string, so getGateMacAddress returns non-null until a caller passes null
     * to the setter.
     */
    private String gateMacAddress = "";
    private String gateDeviceType;

    private int gateId;
    /**
     * Stays false until setGateInitialized(true); no other member touches it.
     */
    private boolean gateInitialized = false;
    /**
     * Defaults to true, unlike every other flag here, so a freshly built object reports isOpen()
     * true until setOpen(false) is called.
     */
    private boolean open = true;
    /**
     * These five flags start false and are independent: no setter changes any other field.
     */
    private boolean emergency;
    private boolean alwaysOpen;
    private boolean openOnPrivacy;
    private boolean takeOwnership;
    private boolean resetOwnership;
    /**
     * Null until set, and returned as the same reference the setter stored.
     */
    private String keyRawData;

    /**
     * The maint fields below are stored and returned whether or not this flag is true.
     */
    private boolean maintenance = false;
    private String maintGateSignatureRawData;
    private String maintGateInitRawData;
    /**
     * Starts at -1 rather than 0, as do the settings and time profile indexes, so an index never
     * set can be told apart from one set to 0.
     */
    private int maintGateInitIdx = -1;
    /**
     * Kept separately from maintGateInitRawData and has no index of its own.
     */
    private String maintGateInitBLERawData;
    private String maintGateSettingsRawData;
    private int maintGateSettingsIdx = -1;
    /**
     * The reset and black list payloads have no index; of the later payloads, only time profiles
     * has one.
     */
    private String maintGateResetRawData;
    private String maintBlackListRawData;
    private String maintTimeProfilesRawData;
    private int maintTimeProfilesIdx = -1;


    public String getGateUid() {
        return gateUid;
    }

    public void setGateUid(String gateUid) {
        this.gateUid = gateUid;
    }

    public String getGateName() {
        return gateName;
    }

    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

    public String getGateDescription() {
        return gateDescription;
    }

    public void setGateDescription(String gateDescription) {
        this.gateDescription = gateDescription;
    }

    public String getKeyRawData() {
        return keyRawData;
    }

    public void setKeyRawData(String keyRawData) {
        this.keyRawData = keyRawData;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public boolean isAlwaysOpen() {
        return alwaysOpen;
    }

    public void setAlwaysOpen(boolean alwaysOpen) {
        this.alwaysOpen = alwaysOpen;
    }

    public boolean isOpenOnPrivacy() {
        return openOnPrivacy;
    }

    public void setOpenOnPrivacy(boolean openOnPrivacy) {
        this.openOnPrivacy = openOnPrivacy;
    }

    public boolean isTakeOwnership() {
        return takeOwnership;
    }

    public void setTakeOwnership(boolean takeOwnership) {
        this.takeOwnership = takeOwnership;
    }

    public boolean isResetOwnership() {
        return resetOwnership;
    }

    public void setResetOwnership(boolean resetOwnership) {
        this.resetOwnership = resetOwnership;
    }

    public String getGateDeviceType() {
        return gateDeviceType;
    }

    public void setGateDeviceType(String gateDeviceType) {
        this.gateDeviceType = gateDeviceType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isMaintenance() {
        return maintenance;
    }

    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    public String getMaintGateSignatureRawData() {
        return maintGateSignatureRawData;
    }

    public void setMaintGateSignatureRawData(String maintGateSignatureRawData) {
        this.maintGateSignatureRawData = maintGateSignatureRawData;
    }

    public String getMaintGateInitRawData() {
        return maintGateInitRawData;
    }

    public void setMaintGateInitRawData(String maintGateInitRawData) {
        this.maintGateInitRawData = maintGateInitRawData;
    }

    public int getMaintGateInitIdx() {
        return maintGateInitIdx;
    }

    /**
     * Any int is accepted, including other negatives, and nothing checks it against
     * maintGateInitRawData.
     */
    public void setMaintGateInitIdx(int maintGateInitIdx) {
        this.maintGateInitIdx = maintGateInitIdx;
    }

    public String getMaintGateSettingsRawData() {
        return maintGateSettingsRawData;
    }

    public void setMaintGateSettingsRawData(String maintGateSettingsRawData) {
        this.maintGateSettingsRawData = maintGateSettingsRawData;
    }

    public int getMaintGateSettingsIdx() {
        return maintGateSettingsIdx;
    }

    public void setMaintGateSettingsIdx(int maintGateSettingsIdx) {
        this.maintGateSettingsIdx = maintGateSettingsIdx;
    }

    public String getMaintGateResetRawData() {
        return maintGateResetRawData;
    }

    public void setMaintGateResetRawData(String maintGateResetRawData) {
        this.maintGateResetRawData = maintGateResetRawData;
    }

    public String getMaintBlackListRawData() {
        return maintBlackListRawData;
    }

    public void setMaintBlackListRawData(String maintBlackListRawData) {
        this.maintBlackListRawData = maintBlackListRawData;
    }

    public String getGateMacAddress() {
        return gateMacAddress;
    }

    /**
     * Passing null here replaces the empty-string default, so getGateMacAddress can then return
     * null.
     */
    public void setGateMacAddress(String gateMacAddress) {
        this.gateMacAddress = gateMacAddress;
    }

    public boolean isGateInitialized() {
        return gateInitialized;
    }

    public void setGateInitialized(boolean gateInitialized) {
        // Nothing resets this flag; it changes only through this setter.
        this.gateInitialized = gateInitialized;
    }

    public int getGateId() {
        return gateId;
    }

    public void setGateId(int gateId) {
        this.gateId = gateId;
    }

    public String getMaintTimeProfilesRawData() {
        return maintTimeProfilesRawData;
    }

    public void setMaintTimeProfilesRawData(String maintTimeProfilesRawData) {
        this.maintTimeProfilesRawData = maintTimeProfilesRawData;
    }

    public int getMaintTimeProfilesIdx() {
        return maintTimeProfilesIdx;
    }

    public void setMaintTimeProfilesIdx(int maintTimeProfilesIdx) {
        // Like the other index setters, this stores the value as given with no range check.
        this.maintTimeProfilesIdx = maintTimeProfilesIdx;
    }


    public String getMaintGateInitBLERawData() {
        return maintGateInitBLERawData;
    }


    public void setMaintGateInitBLERawData(String maintGateInitBLERawData) {
        this.maintGateInitBLERawData = maintGateInitBLERawData;
    }
}
