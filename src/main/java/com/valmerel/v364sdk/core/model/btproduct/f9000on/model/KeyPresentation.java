/*
 * Mutable holder describing a key: firmware version, battery status, activation settings, family,
 * type and identifier, each read and written through plain accessors with no validation or
 * cross-field checks.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.model;

public class KeyPresentation {
    /**
     * String fields start null and int fields zero until their setters run, so callers reading an
     * unfilled instance must handle those defaults.
     */
    private String firmwareVersion;
    private int batteryStatus;
    /**
     * Starts as NO_ACTIVATION with a zero PIN length, so a key whose activation fields are never
     * set reads as needing no activation.
     */
    private ActivationMode activationMode = ActivationMode.NO_ACTIVATION;
    private int activationPinLen = 0;
    private int keyFamily;
    private int keyType;
    private String keyId;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    /**
     * Accepts null as given, which then replaces the NO_ACTIVATION default.
     */
    public void setActivationMode(ActivationMode activationMode) {
        this.activationMode = activationMode;
    }

    public void setActivationPinLen(int activationPinLen) {
        this.activationPinLen = activationPinLen;
    }

    public ActivationMode getActivationMode() {
        return activationMode;
    }

    public int getActivationPinLen() {
        return activationPinLen;
    }

    public int getKeyFamily() {
        return keyFamily;
    }

    public void setKeyFamily(int keyFamily) {
        this.keyFamily = keyFamily;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

}
