/*
 * Immutable snapshot of one lock seen during a legacy scan: identity (name, serial number, MAC
 * address), vendor and device type, battery state, signal strength and a set of operating flags.
 * All values are fixed in the constructor and read back through getters; there are no setters and
 * no validation.
 */
package it.evverel.modules.argosdk.commons.lockservice.model;

public class IseoLegacyScanLock {

    private final String name;
    private final String serialNumber;
    private final String macAddress;
    private final IseoDeviceVendor deviceVendor;
    private final IseoBatteryLevel batteryLevel;
    /**
     * Stored separately from batteryLevel; nothing checks that the percentage and the level agree
     * or that the percentage lies between 0 and 100.
     */
    private final int batteryPercentage;
    /**
     * Kept exactly as given; no range or sign is enforced.
     */
    private final int rssi;
    private final IseoDeviceType deviceType;
    private final boolean masterState;
    private final boolean privacyOperation;
    private final boolean vipOperation;
    private final boolean officeOperation;
    private final boolean offlineState;

    /**
     * Takes thirteen positional arguments, five of them adjacent booleans; swapping two of those
     * still compiles, so callers must match this order exactly. Null references are accepted.
     */
    public IseoLegacyScanLock(String name, String serialNumber, String macAddress, IseoDeviceVendor deviceVendor, IseoBatteryLevel batteryLevel, int batteryPercentage, int rssi, IseoDeviceType deviceType, boolean masterState, boolean privacyOperation, boolean vipOperation, boolean officeOperation, boolean offlineState) {
        this.name = name;
        this.serialNumber = serialNumber;
        this.macAddress = macAddress;
        this.deviceVendor = deviceVendor;
        this.batteryLevel = batteryLevel;
        this.batteryPercentage = batteryPercentage;
        this.rssi = rssi;
        this.deviceType = deviceType;
        this.masterState = masterState;
        this.privacyOperation = privacyOperation;
        this.vipOperation = vipOperation;
        this.officeOperation = officeOperation;
        this.offlineState = offlineState;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public IseoDeviceVendor getDeviceVendor() {
        return deviceVendor;
    }

    public IseoBatteryLevel getBatteryLevel() {
        return batteryLevel;
    }

    public int getBatteryPercentage() { return batteryPercentage; }

    public int getRssi() {
        return rssi;
    }

    public IseoDeviceType getDeviceType() {
        return deviceType;
    }

    public boolean isMasterState() {
        return masterState;
    }

    public boolean isPrivacyOperation() {
        return privacyOperation;
    }

    public boolean isVipOperation() {
        return vipOperation;
    }

    public boolean isOfficeOperation() {
        return officeOperation;
    }

    public boolean isOfflineState() {
        return offlineState;
    }
}
