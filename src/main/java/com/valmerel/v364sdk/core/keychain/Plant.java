/*
 * Keychain form of one plant. It holds the server identity and issued credential, the server's
 * result code and details, the validity times, the plant-level maintenance payloads, and the
 * plant's mobile credentials. Fields are set only in the constructor; there are no setters.
 * DroidPlantCodec maps every field except the credential list to the Android entity, so the list
 * is supplied separately when a Plant is rebuilt from storage.
 */
package com.valmerel.v364sdk.core.keychain;

import java.util.List;

/**
 * A V364 server the user holds a mobile credential for, as the keychain stores it. address is the
 * server address and the key of the plant; rndCredential is the random credential the server
 * issued to the device. Times are milliseconds since the Unix epoch, 0 when the server sent none.
 */
public class Plant {

    private String address;
    private String plantName;
    private String rndCredential;
    /**
     * Result code and details text, stored as given; this class attaches no meaning to either.
     */
    private int resCode;
    private String resultDetails;
    private int credentialId;
    /**
     * All four times use epoch milliseconds, with 0 meaning none. A check such as now >
     * validityEnd must treat 0 separately, because any current time is greater than 0 and a plant
     * with no end would look expired.
     */
    private long lastUpdate;
    private long validityStart;
    private long validityEnd;
    private long validationEnd;
    /**
     * Plant-level maintenance payloads. Signature and clock have no index; DST, holidays and card
     * config each pair raw data with an index, data first in the constructor.
     */
    private String maintPlantSignatureRawData;
    private String maintClockRawData;
    private String maintDSTRawData;
    private int maintDSTIdx;
    private String maintHolidaysRawData;
    private int maintHolidaysIdx;
    private String maintCardConfigRawData;
    private int maintCardConfigIdx;
    /**
     * Held by reference. The constructor stores the caller's list and getMobileCredentials returns
     * that same list, so a change made through either one shows in both. It is null if the caller
     * passed null.
     */
    private List<MobileCredential> mobileCredentials;

    /**
     * Takes 19 parameters in field order. The four longs in a row (lastUpdate to validationEnd)
     * and the string/int maintenance pairs let a misplaced argument compile silently, so
     * DroidPlantCodec repeats this exact order.
     */
    public Plant(String address, String plantName, String rndCredential, int resCode,
                 String resultDetails, int credentialId, long lastUpdate, long validityStart,
                 long validityEnd, long validationEnd, String maintPlantSignatureRawData,
                 String maintClockRawData, String maintDSTRawData, int maintDSTIdx,
                 String maintHolidaysRawData, int maintHolidaysIdx, String maintCardConfigRawData,
                 int maintCardConfigIdx, List<MobileCredential> mobileCredentials) {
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
        this.mobileCredentials = mobileCredentials;
    }

    public String getAddress() {
        return address;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getRndCredential() {
        return rndCredential;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResultDetails() {
        return resultDetails;
    }

    public int getCredentialId() {
        return credentialId;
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

    public List<MobileCredential> getMobileCredentials() {
        return mobileCredentials;
    }
}
