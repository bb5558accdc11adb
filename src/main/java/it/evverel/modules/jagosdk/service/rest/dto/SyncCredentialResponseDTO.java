/*
 * Answer of RestService.getCredentialsToSync; both lists are public and read directly.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

import java.util.List;

/**
 * The credentials a lock must erase and store to match the backend.
 */
public class SyncCredentialResponseDTO {
	public List<CredentialSimpleDTO> toBeRemoved;
	public List<CredentialSimpleDTO> toBeInserted;
}
