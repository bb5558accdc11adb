/*
 * Holds the answer to a remote request next to the code, message and API version from WebResponse.
 * Its fields are key info, a data string, a firmware file with its version, status and result
 * objects, the type and version of a new firmware, and result details. The three-argument
 * constructor fills only the base part and leaves every field declared here null, so callers can
 * set values one at a time through the setters. The full constructor chains to it and assigns them
 * all at once. Every field here has a matching getter and setter that store values without checks.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

import com.valmerel.v364sdk.core.platformservice.model.CoreFirmwareFile;
import com.valmerel.v364sdk.core.platformservice.model.CoreKeyInfo;
import com.valmerel.v364sdk.core.platformservice.model.CoreRemoteResponseResult;
import com.valmerel.v364sdk.core.platformservice.model.CoreRemoteResponseStatus;

public class RemoteRequestResponse extends WebResponse {

    private CoreKeyInfo mKeyInfo;
    private String mData;

    // Firmware file data
    CoreFirmwareFile mCoreFirmwareFile;
    private String mFirmwareVersion;

    private CoreRemoteResponseStatus mRemoteResponseStatus;
    private CoreRemoteResponseResult mRemoteResponseResult;

    private String mNewFirmwareType;
    private String mNewFirmwareVersion;

    private String mResultsDetails;

    public RemoteRequestResponse(int resCode, String message, int apiVersion) {
        super(resCode, message, apiVersion);
    }

    /**
     * Data and firmware version are Strings, and three more Strings sit in a row near the end: new
     * firmware type, new firmware version and result details. Passing any of them out of order
     * compiles and silently swaps values.
     */
    public RemoteRequestResponse(int resCode, String message, int apiVersion,
                                 CoreKeyInfo keyInfo, String data, CoreFirmwareFile coreFirmwareFile,
                                 String firmwareVersion, CoreRemoteResponseStatus remoteResponseStatus,
                                 CoreRemoteResponseResult remoteResponseResult, String newFirmwareType,
                                 String newFirmwareVersion, String resultsDetails) {
        // The base fields are set before the subclass fields; the key info, firmware file, status
        // and result objects are stored by reference.
        this(resCode, message, apiVersion);
        this.mKeyInfo = keyInfo;
        this.mData = data;
        this.mCoreFirmwareFile = coreFirmwareFile;
        this.mFirmwareVersion = firmwareVersion;
        this.mRemoteResponseStatus = remoteResponseStatus;
        this.mRemoteResponseResult = remoteResponseResult;
        this.mNewFirmwareType = newFirmwareType;
        this.mNewFirmwareVersion = newFirmwareVersion;
        this.mResultsDetails = resultsDetails;
    }

    public CoreKeyInfo getKeyInfo() {
        return mKeyInfo;
    }

    public void setKeyInfo(CoreKeyInfo keyInfo) {
        this.mKeyInfo = keyInfo;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        this.mData = data;
    }

    /**
     * The accessor pair for mCoreFirmwareFile is named getFirmwareFile and setFirmwareFile,
     * without the Core part of the field name.
     */
    public CoreFirmwareFile getFirmwareFile() {
        return mCoreFirmwareFile;
    }

    public void setFirmwareFile(CoreFirmwareFile coreFirmwareFile) {
        this.mCoreFirmwareFile = coreFirmwareFile;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.mFirmwareVersion = firmwareVersion;
    }

    public CoreRemoteResponseStatus getRemoteResponseStatus() {
        return mRemoteResponseStatus;
    }

    public void setRemoteResponseStatus(CoreRemoteResponseStatus remoteResponseStatus) {
        this.mRemoteResponseStatus = remoteResponseStatus;
    }

    public CoreRemoteResponseResult getRemoteResponseResult() {
        return mRemoteResponseResult;
    }

    public void setRemoteResponseResult(CoreRemoteResponseResult remoteResponseResult) {
        this.mRemoteResponseResult = remoteResponseResult;
    }

    public String getNewFirmwareType() {
        return mNewFirmwareType;
    }

    public void setNewFirmwareType(String newFirmwareType) {
        this.mNewFirmwareType = newFirmwareType;
    }

    public String getNewFirmwareVersion() {
        return mNewFirmwareVersion;
    }

    public void setNewFirmwareVersion(String newFirmwareVersion) {
        this.mNewFirmwareVersion = newFirmwareVersion;
    }

    public String getResultsDetails() {
        return mResultsDetails;
    }

    public void setResultsDetails(String resultsDetails) {
        this.mResultsDetails = resultsDetails;
    }

}
