/*
 * Read-only result of RestService.open; only deserialization fills the password.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

/**
 * The backend's answer to an open request: the password the lock accepts.
 */
public class AcsOpenResponseDTO {
	private String password;

	public String getPassword() {
		return this.password;
	}
}
