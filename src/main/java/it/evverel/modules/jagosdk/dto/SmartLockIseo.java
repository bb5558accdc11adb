/*
 * Carries the data reported for one discovered lock: name, serial and MAC address, vendor, battery
 * level and percentage, signal strength, device type and five state flags. Instances are created
 * only through the nested Builder, which can start empty or from an existing lock so that a few
 * fields can be changed without retyping the rest. The Builder also accepts the dto-level vendor,
 * battery and device-type enums and converts each to the lock service's enum with the same
 * constant name. Fields never set keep Java defaults: null references, zero ints, false flags.
 */
package it.evverel.modules.jagosdk.dto;

import it.evverel.modules.argosdk.commons.lockservice.model.IseoBatteryLevel;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceType;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;

/**
 * Exposes getters only, and every field is assigned just once in the constructor, so a built
 * instance does not change afterwards.
 */
public class SmartLockIseo {
    private String name;
    private String serialNumber;
    private String macAddress;
    private IseoDeviceVendor deviceVendor;
    private IseoBatteryLevel batteryLevel;
    /**
     * Stored as given with no range check; 0 is both the default when unset and a genuine zero
     * reading, so the two cannot be told apart here.
     */
    private int batteryPercentage;
    /**
     * Stored unchanged; like the percentage it reads 0 when the builder never set it.
     */
    private int rssi;
    private IseoDeviceType deviceType;
    private boolean masterState;
    private boolean privacyOperation;
    private boolean vipOperation;
    private boolean officeOperation;
    private boolean offlineState;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not alter
     * an already built lock.
     */
    private SmartLockIseo(Builder builder) {
        name = builder.name;
        serialNumber = builder.serialNumber;
        macAddress = builder.macAddress;
        deviceVendor = builder.deviceVendor;
        batteryLevel = builder.batteryLevel;
        batteryPercentage = builder.batteryPercentage;
        rssi = builder.rssi;
        deviceType = builder.deviceType;
        masterState = builder.masterState;
        privacyOperation = builder.privacyOperation;
        vipOperation = builder.vipOperation;
        officeOperation = builder.officeOperation;
        offlineState = builder.offlineState;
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

    public int getBatteryPercentage() {
        return batteryPercentage;
    }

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

    /**
     * Each setter returns the same builder for chaining, and build can be called repeatedly to get
     * independent locks holding the values current at that moment.
     */
    public static final class Builder {
        private String name;
        private String serialNumber;
        private String macAddress;
        private IseoDeviceVendor deviceVendor;
        private IseoBatteryLevel batteryLevel;
        private int batteryPercentage;
        private int rssi;
        private IseoDeviceType deviceType;
        private boolean masterState;
        private boolean privacyOperation;
        private boolean vipOperation;
        private boolean officeOperation;
        private boolean offlineState;

        public Builder() {
        }

        /**
         * Reads the other lock's private fields directly; for example new
         * Builder(lock).setRssi(-70).build() yields a lock equal to the original except for rssi
         * -70.
         */
        public Builder(SmartLockIseo copy) {
            name = copy.name;
            serialNumber = copy.serialNumber;
            macAddress = copy.macAddress;
            deviceVendor = copy.deviceVendor;
            batteryLevel = copy.batteryLevel;
            batteryPercentage = copy.batteryPercentage;
            rssi = copy.rssi;
            deviceType = copy.deviceType;
            masterState = copy.masterState;
            privacyOperation = copy.privacyOperation;
            vipOperation = copy.vipOperation;
            officeOperation = copy.officeOperation;
            offlineState = copy.offlineState;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Builder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public Builder setDeviceVendor(IseoDeviceVendor deviceVendor) {
            this.deviceVendor = deviceVendor;
            return this;
        }

        public Builder setBatteryLevel(IseoBatteryLevel batteryLevel) {
            this.batteryLevel = batteryLevel;
            return this;
        }

        public Builder setBatteryPercentage(int batteryPercentage) {
            this.batteryPercentage = batteryPercentage;
            return this;
        }

        public Builder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        public Builder setDeviceType(IseoDeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setMasterState(boolean masterState) {
            this.masterState = masterState;
            return this;
        }

        public Builder setPrivacyOperation(boolean privacyOperation) {
            this.privacyOperation = privacyOperation;
            return this;
        }

        public Builder setVipOperation(boolean vipOperation) {
            this.vipOperation = vipOperation;
            return this;
        }

        public Builder setOfficeOperation(boolean officeOperation) {
            this.officeOperation = officeOperation;
            return this;
        }

        public Builder setOfflineState(boolean offlineState) {
            this.offlineState = offlineState;
            return this;
        }

        /**
         * The dto enums name the same constants as the lock service's enums, so each value is
         * taken by name; null stays null.
         */
        public Builder setType(JagoDeviceVendor deviceVendor) {
            // If a dto constant had no counterpart of the same name, valueOf would throw
            // IllegalArgumentException here instead of returning null.
            return setDeviceVendor(deviceVendor == null ? null : IseoDeviceVendor.valueOf(deviceVendor.name()));
        }

        /**
         * The inner call resolves to the IseoBatteryLevel overload; because of the two overloads,
         * a caller passing a literal null must cast it or the call will not compile.
         */
        public Builder setBatteryLevel(SmartLockBatteryLevel batteryLevel) {
            return setBatteryLevel(batteryLevel == null ? null : IseoBatteryLevel.valueOf(batteryLevel.name()));
        }

        /**
         * Same by-name conversion as setType, and the same overload rule: a plain null argument
         * needs a cast to pick one of the two setDeviceType methods.
         */
        public Builder setDeviceType(DeviceType deviceType) {
            return setDeviceType(deviceType == null ? null : IseoDeviceType.valueOf(deviceType.name()));
        }

        public SmartLockIseo build() {
            return new SmartLockIseo(this);
        }
    }
}
