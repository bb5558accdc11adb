/*
 * Describes one smart lock as returned by the REST service. HyperTagDiscoveryService hands the
 * first lock found for a hyper tag id to its callback, and each CredentialResponseDTO carries one
 * for its lock. Fields are private and only read through getters, so no code in this class changes
 * them after construction.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

import it.evverel.modules.jagosdk.service.rest.util.PowerSourceType;
import it.evverel.modules.jagosdk.service.rest.util.SmartLockConnectionType;
import it.evverel.modules.jagosdk.service.rest.util.SmartLockVendor;

public class SmartLockResponseDTO {
    private Long id;
    private String name;
    private String serialNumber;
    private String timeZone;
    /**
     * An int, so it reads 0 when never set, which cannot be told apart from a real zero.
     */
    private int battery;
    private String model;
    private SmartLockVendor vendor;
    private String firmwareVersion;
    private String protocolType;
    private String protocolName;
    private String protocolVersion;
    private PowerSourceType powerSourceType;
    /**
     * Both timestamps are kept as text, unlike the Date fields of CredentialResponseDTO, so any
     * parsing is left to the caller.
     */
    private String creationDate;
    private String updatedAt;
    private SmartLockConnectionType connectionType;
    private Long gatewayId;
    /**
     * The hyper tag lookup returns the first lock without comparing this value with the requested
     * id.
     */
    private String hyperTagId;
    /**
     * Nested configuration object, null if never set.
     */
    private SmartLockConfigurationDTO configuration;

    /**
     * Leaves the object fields null and battery at zero.
     */
    public SmartLockResponseDTO() {
    }

    /**
     * Parameter order differs from field order: gatewayId and hyperTagId come right after model
     * and before vendor, so positional calls must follow this list rather than the fields.
     */
    public SmartLockResponseDTO(Long id, String name, String serialNumber, String timeZone, int battery,
                                String model, Long gatewayId, String hyperTagId, SmartLockVendor vendor, String firmwareVersion,
                                String protocolType, String protocolName, String protocolVersion, PowerSourceType powerSourceType,
                                String creationDate, String updatedAt, SmartLockConnectionType connectionType,
                                SmartLockConfigurationDTO configuration) {
        this.id = id;
        this.name = name;
        this.serialNumber = serialNumber;
        this.timeZone = timeZone;
        this.battery = battery;
        this.model = model;
        this.vendor = vendor;
        this.firmwareVersion = firmwareVersion;
        this.protocolType = protocolType;
        this.protocolName = protocolName;
        this.protocolVersion = protocolVersion;
        this.powerSourceType = powerSourceType;
        this.creationDate = creationDate;
        this.updatedAt = updatedAt;
        this.connectionType = connectionType;
        this.gatewayId = gatewayId;
        this.hyperTagId = hyperTagId;
        this.configuration = configuration;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getBattery() {
        return battery;
    }

    public String getModel() {
        return model;
    }

    public SmartLockVendor getVendor() {
        return vendor;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public PowerSourceType getPowerSourceType() {
        return powerSourceType;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public SmartLockConnectionType getConnectionType() {
        return connectionType;
    }

    public String getHyperTagId() {
        return hyperTagId;
    }

    public Long getGatewayId() {
        return gatewayId;
    }

    public SmartLockConfigurationDTO getConfiguration() {
        return configuration;
    }
}
