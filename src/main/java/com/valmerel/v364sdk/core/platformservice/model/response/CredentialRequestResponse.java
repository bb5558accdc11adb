/*
 * Carries the server's answer to a credential request on top of the result code, message and API
 * version kept by WebResponse. It can be built with the three-argument constructor, which leaves
 * every other field null or zero. It can also be built with the full constructor, which chains to
 * the short one and then fills the rest. The credential string, credential id and the maint
 * raw-data strings with their indexes can only be read afterwards. Result details, the three dates
 * and the mobile key list also have setters.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

import com.valmerel.v364sdk.core.platformservice.model.CoreMobileKey;

import java.util.Date;
import java.util.List;

public class CredentialRequestResponse extends WebResponse{

    private String rndCredential;
    private String resultDetails;
    private int credentialId;
    private Date validityStart;
    private Date validityEnd;
    private Date validationEnd;
    private List<CoreMobileKey> coreMobileKeys;

    private String maintPlantSignatureRawData;
    private String maintClockRawData;

    private String maintDSTRawData;
    private int maintDSTIdx;

    private String maintHolidaysRawData;
    private int maintHolidaysIdx;

    private String maintCardConfigRawData;
    private int maintCardConfigIdx;

    public CredentialRequestResponse(int resCode, String message, int apiVersion) {
        super(resCode, message, apiVersion);
    }

    /**
     * Arguments do not follow field order: each maint index comes right after its raw-data string
     * and the key list comes last. Swapping two adjacent String or int arguments therefore
     * compiles but stores values in the wrong fields.
     */
    public CredentialRequestResponse(int resCode, String message, int apiVersion, String rndCredential, String resultDetails, int credentialId, Date validityStart, Date validityEnd, Date validationEnd, String maintPlantSignatureRawData, String maintClockRawData, String maintDSTRawData, int maintDSTIdx, String maintHolidaysRawData, int maintHolidaysIdx, String maintCardConfigRawData, int maintCardConfigIdx, List<CoreMobileKey> coreMobileKeys) {
        // Chaining first sets the WebResponse fields. The assignments after it store the given
        // Date and List references themselves, so later changes made through the caller's objects
        // show up in this response.
        this(resCode,message,apiVersion);
        this.rndCredential=rndCredential;
        this.resultDetails=resultDetails;
        this.credentialId = credentialId;
        this.validityStart=validityStart;
        this.validityEnd =validityEnd;
        this.validationEnd =validationEnd;
        this.coreMobileKeys = coreMobileKeys;
        this.maintPlantSignatureRawData = maintPlantSignatureRawData;
        this.maintClockRawData = maintClockRawData;
        this.maintDSTRawData = maintDSTRawData;
        this.maintDSTIdx = maintDSTIdx;
        this.maintHolidaysRawData = maintHolidaysRawData;
        this.maintHolidaysIdx = maintHolidaysIdx;
        this.maintCardConfigRawData = maintCardConfigRawData;
        this.maintCardConfigIdx = maintCardConfigIdx;
    }

    public String getResultDetails() {
        return resultDetails;
    }

    public void setResultDetails(String resultDetails) {
        this.resultDetails = resultDetails;
    }

    public Date getValidityStart() {
        return validityStart;
    }

    public void setValidityStart(Date validityStart) {
        this.validityStart = validityStart;
    }

    public Date getValidityEnd() {
        return validityEnd;
    }

    public void setValidityEnd(Date validityEnd) {
        this.validityEnd = validityEnd;
    }

    public Date getValidationEnd() {
        return validationEnd;
    }

    public void setValidationEnd(Date validationEnd) {
        this.validationEnd = validationEnd;
    }

    /**
     * These accessors read and write the coreMobileKeys field but drop the core prefix from their
     * names, so a search for the field name misses them.
     */
    public List<CoreMobileKey> getMobileKeys() { return coreMobileKeys; }

    public void setMobileKeys(List<CoreMobileKey> coreMobileKeys) { this.coreMobileKeys = coreMobileKeys; }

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
