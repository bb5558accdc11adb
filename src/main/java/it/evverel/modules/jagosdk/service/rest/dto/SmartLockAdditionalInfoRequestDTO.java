/*
 * Body of RestService.updateSmartLockAdditionalInfo; the lock's id travels in the path, not here.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

/**
 * Lock data read on the spot and sent to the backend: the battery percentage.
 */
public class SmartLockAdditionalInfoRequestDTO {
	private int battery;

	public SmartLockAdditionalInfoRequestDTO() {
	}

	public SmartLockAdditionalInfoRequestDTO(int battery) {
		this.battery = battery;
	}
}
