/*
 * Holds a mobile UUID and its credential status as two plain values, with a no-argument
 * constructor, public fields, getters and no checks on either value.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

import it.evverel.modules.jagosdk.service.rest.util.CredentialStatus;

public class MobileV364UUIDStatusResponseDTO {
	public String uuid;
	public CredentialStatus status;
	
	public MobileV364UUIDStatusResponseDTO() {}
	
	public MobileV364UUIDStatusResponseDTO(String uuid, CredentialStatus status) {
		this.uuid = uuid;
		this.status = status;
	}
	
	public String getUuid() {
		return this.uuid;
	}
	
	public CredentialStatus getStatus() {
		return this.status;
	}
}
