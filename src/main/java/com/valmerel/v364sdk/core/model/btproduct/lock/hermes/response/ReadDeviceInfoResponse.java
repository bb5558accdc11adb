/*
 * Carries a decoded device-information reply: ReadDeviceInfoResponseCodec copies the result code
 * inherited from HermesResponse, then fills each field through its setter in the order the values
 * appear in the MessagePack array. The fields are package-private, and the getters for the arrays
 * and the map return the stored references, so callers can change them. Nothing here checks
 * values, and a field the codec never sets keeps its Java default of 0 or null.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response;

import java.util.Map;

public class ReadDeviceInfoResponse extends HermesResponse {

    int level;
    int timeSerial;
    /**
     * Built from a MessagePack map whose entries are read as an int key followed by an int value;
     * a repeated key keeps its last value, because HashMap.put replaces the earlier entry.
     */
    Map<Integer, Integer> updateIdx;
    int batteryLevel;
    String macAddress;
    String firmwarePrefix;
    /**
     * Its length comes from the array header in the reply, so it may be empty.
     */
    int[] majorVersion;
    String boardName;
    String loaderName;
    int logRecords;
    /**
     * Uses the same encoding as majorVersion: an array header followed by that many ints.
     */
    int[] gateInfo;
    int batteryType;
    int minorVersion;
    int deviceType;
    int deviceVersion;



    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTimeSerial() {
        return timeSerial;
    }

    public void setTimeSerial(int timeSerial) {
        this.timeSerial = timeSerial;
    }

    public Map<Integer, Integer> getUpdateIdx() {
        return updateIdx;
    }

    public void setUpdateIdx(Map<Integer, Integer> updateIdx) {
        this.updateIdx = updateIdx;
    }

    public String getFirmwarePrefix() {
        return firmwarePrefix;
    }

    public void setFirmwarePrefix(String firmwarePrefix) {
        this.firmwarePrefix = firmwarePrefix;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getLoaderName() {
        return loaderName;
    }

    public void setLoaderName(String loaderName) {
        this.loaderName = loaderName;
    }

    public int getLogRecords() {
        return logRecords;
    }

    public void setLogRecords(int logRecords) {
        this.logRecords = logRecords;
    }

    public int[] getGateInfo() {
        return gateInfo;
    }

    public void setGateInfo(int[] gateInfo) {
        this.gateInfo = gateInfo;
    }

    public int getBatteryType() {
        return batteryType;
    }

    public void setBatteryType(int batteryType) {
        this.batteryType = batteryType;
    }

    public int[] getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int[] majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }
}
