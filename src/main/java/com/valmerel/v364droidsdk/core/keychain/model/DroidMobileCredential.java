/*
 * Room entity for one gate credential row in the mobile_keys table, keyed by gate UID and tied to
 * a plant by plantAddress through a cascading foreign key, with an index on plantAddress. It holds
 * the gate's flags and descriptive fields, the key data and a set of maintenance payloads kept as
 * strings, several of them with an int index field beside them. Values come in through the single
 * constructor and go out through getters; the only setter touches gateUidUnused.
 */
package com.valmerel.v364droidsdk.core.keychain.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Android specific mobile credential.
 */

@Entity(tableName = "mobile_keys",
        foreignKeys = @ForeignKey(entity = DroidPlant.class,
                parentColumns = {"address"},
                childColumns = {"plantAddress"},
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = {"plantAddress"})})
public class DroidMobileCredential {

    // Primary key, so two credentials with the same gate UID cannot both be stored; Room requires
    // a String primary key to be marked NonNull.
    @PrimaryKey
    @NonNull
    private String gateUid;
    // gateId is an int kept apart from gateUid; only gateUid is the key.
    private int gateId;
    private String gateName;
    private String gateDescription;
    private boolean emergency;

    private boolean alwaysOpen;
    private boolean openOnPrivacy;
    private boolean takeOwnership;
    private boolean resetOwnership;

    // Stored under the column name key rather than the field name, so SQL against this table must
    // use key.
    @ColumnInfo(name = "key")
    private String keyRawData;
    private String gateType;

    // Child column of the foreign key, so it must match an existing plants address whenever
    // foreign keys are enforced.
    private String plantAddress;
    private boolean open;
    private boolean maintenance;
    // Each maint RawData field is a nullable String column stored exactly as given; the entity
    // does not parse it.
    private String maintGateSignatureRawData;
    private String maintGateInitRawData;
    private int maintGateInitIdx;
    private String maintGateSettingsRawData;
    private int maintGateSettingsIdx;
    private String maintGateResetRawData;

    // Not a constructor parameter; the constructor fills it with the same value as gateUid.
    private String gateUidUnused;
    private String maintBlackListRawData;
    private boolean gateInitialized;
    private String gateMacAddress;
    private int maintTimeProfilesIdx;
    private String maintTimeProfilesRawData;
    private String maintGateInitBLERawData;


    // Parameter order differs from field order: gateMacAddress and gateInitialized come right
    // after gateType, and callers must pass arguments in this order. Room matches constructor
    // parameters to fields by name, so renaming either side breaks that match.
    public DroidMobileCredential(
            @NonNull String gateUid, int gateId, String gateName, String gateDescription, boolean emergency,
            boolean alwaysOpen, boolean openOnPrivacy, boolean takeOwnership, boolean resetOwnership,
            String keyRawData, String gateType, String gateMacAddress, boolean gateInitialized, String plantAddress,
            boolean open, boolean maintenance, String maintGateSignatureRawData, String maintGateInitRawData,
            int maintGateInitIdx, String maintGateSettingsRawData, int maintGateSettingsIdx, String maintGateResetRawData,
            String maintBlackListRawData, int maintTimeProfilesIdx, String maintTimeProfilesRawData, String maintGateInitBLERawData) {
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

        this.plantAddress = plantAddress;
        this.open = open;
        this.maintenance = maintenance;
        this.maintGateSignatureRawData = maintGateSignatureRawData;
        this.maintGateInitRawData = maintGateInitRawData;
        this.maintGateInitIdx = maintGateInitIdx;
        this.maintGateSettingsRawData = maintGateSettingsRawData;
        this.maintGateSettingsIdx = maintGateSettingsIdx;
        this.maintGateResetRawData = maintGateResetRawData;

        this.gateUidUnused = gateUid;
        this.maintBlackListRawData = maintBlackListRawData;
        this.gateInitialized = gateInitialized;
        this.gateMacAddress = gateMacAddress;
        this.maintTimeProfilesIdx = maintTimeProfilesIdx;
        this.maintTimeProfilesRawData = maintTimeProfilesRawData;
        this.maintGateInitBLERawData = maintGateInitBLERawData;
    }

    // Most fields have no setter, so Room reads them through these getters and writes them only
    // through the constructor.
    public String getGateUid() {
        return gateUid;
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

    public String getPlantAddress() {
        return plantAddress;
    }

    public boolean isOpen() {
        return open;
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

    public boolean isMaintenance() {
        return maintenance;
    }

    public String getMaintGateResetRawData() {
        return maintGateResetRawData;
    }

    public String getGateUidUnused() {
        return gateUidUnused;
    }

    public void setGateUidUnused(String gateUidUnused) {
        this.gateUidUnused = this.gateUid;
    }

    public String getMaintBlackListRawData() {
        return maintBlackListRawData;
    }

    public String getGateMacAddress() {
        return gateMacAddress;
    }

    public boolean isGateInitialized() {
        return gateInitialized;
    }

    public int getGateId() {
        return gateId;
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
