/*
 * Value holder for the key data of a remote request. Family, type and battery level are plain
 * ints, serial number and firmware version are strings, and status and validity sit in a
 * KeyExtraInfo. Nothing is checked or converted; each argument is stored as given.
 */
package com.valmerel.soap.model;

/**
 * The key the web service has just handled in a remote request.
 */
public class KeyInfo {

    private int keyFamily;
    private int keyType;
    private int batteryLevel;
    private String keySerialNumber;
    private String fwVersion;
    private KeyExtraInfo keyExtraInfo;

    public KeyInfo(int keyFamily, int keyType, int batteryLevel, String keySerialNumber, String fwVersion, KeyExtraInfo keyExtraInfo) {
        this.keyFamily = keyFamily;
        this.keyType = keyType;
        this.batteryLevel = batteryLevel;
        this.keySerialNumber = keySerialNumber;
        this.fwVersion = fwVersion;
        this.keyExtraInfo = keyExtraInfo;
    }

    public int getKeyFamily() {
        return keyFamily;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public KeyExtraInfo getKeyExtraInfo() {
        return keyExtraInfo;
    }
}
