/*
 * Groups a plant's address, name, result code, details and credential id with four millisecond
 * timestamps and the list of gate credentials converted for it. Each long getter returns the
 * stored value and each Date getter wraps that value in a fresh java.util.Date, read as
 * milliseconds since 1970-01-01 UTC. Built by
 * MobileCredentialInfoCodec.toMobileCredentialInfoList.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredential;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredentialsInfo;

import java.util.Date;
import java.util.List;

public class MobileCredentialsInfo implements IMobileCredentialsInfo {

    private String plantAddress;
    private String plantName;
    private int resCode;
    private String resultDetails;

    private long lastUpdate;
    private long validityStart;
    private long validityEnd;
    private long validationEnd;

    private int credentialId;

    private List<IMobileCredential> mobileCredentials;

    /**
     * credentialId sits fifth, before the four timestamps, unlike its place among the fields; the
     * timestamps then follow as lastUpdate, validityStart, validityEnd, validationEnd.
     */
    public MobileCredentialsInfo(String plantAddress, String plantName, int resCode, String resultDetails, int credentialId, long lastUpdate, long validityStart, long validityEnd, long validationEnd, List<IMobileCredential> mobileCredentials) {
        this.plantAddress = plantAddress;
        this.plantName = plantName;
        this.resCode = resCode;
        this.resultDetails = resultDetails;

        this.validityStart = validityStart;
        this.validityEnd = validityEnd;
        this.validationEnd = validationEnd;
        this.lastUpdate = lastUpdate;

        this.mobileCredentials = mobileCredentials;

        this.credentialId = credentialId;
    }

    @Override
    public String getPlantAddress() {
        return plantAddress;
    }

    @Override
    public String getPlantName() {
        return plantName;
    }

    @Override
    public int getResCode() {
        return resCode;
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    @Override
    public Date getLastUpdateAsDate() {
        // A new Date on each call, so a caller changing the returned object leaves lastUpdate
        // untouched; e.g. 86400000 gives 1970-01-02T00:00:00Z.
        return new Date(lastUpdate);
    }

    @Override
    public String getResultDetails() {
        return resultDetails;
    }

    @Override
    public long getValidityStart() {
        return validityStart;
    }

    @Override
    public Date getValidityStartAsDate() {
        return new Date(validityStart);
    }

    @Override
    public long getValidityEnd() {
        return validityEnd;
    }

    @Override
    public Date getValidityEndAsDate() {
        return new Date(validityEnd);
    }

    @Override
    public long getValidationEnd() {
        return validationEnd;
    }

    @Override
    public Date getValidationEndsDate() {
        return new Date(validationEnd);
    }

    @Override
    public List<IMobileCredential> getMobileCredentials() {
        // Returns the very list given to the constructor, so changes made through it show up for
        // every later caller.
        return mobileCredentials;
    }

    @Override
    public int getCredentialId() {
        return credentialId;
    }

}
