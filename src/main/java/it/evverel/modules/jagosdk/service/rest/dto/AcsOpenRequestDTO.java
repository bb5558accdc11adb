/*
 * Body of RestService.open, holding only the serial number of the lock to open.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

/**
 * Asks the backend to authorize opening the lock with this serial number.
 */
public class AcsOpenRequestDTO {
	private String serialNumber;

	public AcsOpenRequestDTO() {
	}

	public AcsOpenRequestDTO(String serialNumber) {
		this.serialNumber = serialNumber;
	}
}
