/*
 * Room entity for one plant row in the plants table, keyed by its address, which the logs and
 * mobile_keys tables reference as their parent. It keeps the plant's name, credential fields,
 * result code, several long time fields and maintenance payloads as strings with int indexes.
 * Values come in through the constructor, and only resCode and validationEnd can be changed
 * afterwards through setters.
 */
package com.valmerel.v364droidsdk.core.keychain.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Android specific plant.
 */
@Entity(tableName = "plants",
        indices = {@Index(value = {"address"}, unique = true)})
public class DroidPlant {

    // Primary key and parent column for the foreign keys declared by DroidLogLock and
    // DroidMobileCredential, so deleting a plant row cascades to its logs and credentials when
    // foreign keys are enforced. The entity also declares a unique index on address.
    @PrimaryKey
    @NonNull
    private String address;
    private String plantName;
    private String rndCredential;
    private int resCode;
    private String resultDetails;
    private int credentialId;
    // lastUpdate, validityStart, validityEnd and validationEnd are plain long columns, not Date,
    // so no type converter is involved.
    private long lastUpdate;
    private long validityStart;
    private long validityEnd;
    private long validationEnd;

    // The maint fields pair RawData strings with Idx ints for DST, holidays and card config;
    // signature and clock have no index.
    private String maintPlantSignatureRawData;
    private String maintClockRawData;
    private String maintDSTRawData;
    private int maintDSTIdx;
    private String maintHolidaysRawData;
    private int maintHolidaysIdx;
    private String maintCardConfigRawData;
    private int maintCardConfigIdx;

    // Room matches these parameters to fields by name; address must be non-null because it becomes
    // the NOT NULL primary key.
    public DroidPlant(String address, String plantName, String rndCredential, int resCode, String resultDetails,
                      int credentialId, long lastUpdate, long validityStart, long validityEnd, long validationEnd,
                      String maintPlantSignatureRawData, String maintClockRawData, String maintDSTRawData,
                      int maintDSTIdx, String maintHolidaysRawData, int maintHolidaysIdx, String maintCardConfigRawData,
                      int maintCardConfigIdx) {

        this.address = address;
        this.plantName = plantName;
        this.rndCredential = rndCredential;
        this.resCode = resCode;
        this.resultDetails = resultDetails;
        this.credentialId = credentialId;
        this.lastUpdate = lastUpdate;
        this.validityStart = validityStart;
        this.validityEnd = validityEnd;
        this.validationEnd = validationEnd;
        this.maintPlantSignatureRawData = maintPlantSignatureRawData;
        this.maintClockRawData = maintClockRawData;
        this.maintDSTRawData = maintDSTRawData;
        this.maintDSTIdx = maintDSTIdx;
        this.maintHolidaysRawData = maintHolidaysRawData;
        this.maintHolidaysIdx = maintHolidaysIdx;
        this.maintCardConfigRawData = maintCardConfigRawData;
        this.maintCardConfigIdx = maintCardConfigIdx;
    }

    public String getAddress() {
        return address;
    }

    public String getPlantName() {
        return plantName;
    }

    public int getResCode() {
        return resCode;
    }

    // One of only two setters; every other field is fixed after construction.
    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public String getResultDetails() {
        return resultDetails;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public long getValidityStart() {
        return validityStart;
    }

    public long getValidityEnd() {
        return validityEnd;
    }

    public long getValidationEnd() {
        return validationEnd;
    }

    public void setValidationEnd(long validationEnd) {
        this.validationEnd = validationEnd;
    }

    public String getRndCredential() {
        return rndCredential;
    }

    public String getMaintPlantSignatureRawData() {
        return maintPlantSignatureRawData;
    }

    public String getMaintClockRawData() {
        return maintClockRawData;
    }

    public String getMaintDSTRawData() {
        return maintDSTRawData;
    }

    public int getMaintDSTIdx() {
        return maintDSTIdx;
    }

    public String getMaintHolidaysRawData() {
        return maintHolidaysRawData;
    }

    public int getMaintHolidaysIdx() {
        return maintHolidaysIdx;
    }

    public String getMaintCardConfigRawData() {
        return maintCardConfigRawData;
    }

    public int getMaintCardConfigIdx() {
        return maintCardConfigIdx;
    }

    public int getCredentialId() {
        return credentialId;
    }
}
