package it.evverel.modules.jagosdk.service.rest.dto;

/**
 * A lock's configuration as the backend holds it. The app reads none of its fields, so none are mapped.
 */
public class SmartLockConfigurationDTO {
}
