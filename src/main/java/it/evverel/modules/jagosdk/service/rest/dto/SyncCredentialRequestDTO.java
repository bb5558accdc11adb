/*
 * Holds two lists of ids, one removed and one inserted, stored by reference as given and returned
 * as is by the getters.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

import java.util.List;

public class SyncCredentialRequestDTO {
	private List<Long> removed;
	private List<Long> inserted;
	
	public SyncCredentialRequestDTO() {
		
	}

	public SyncCredentialRequestDTO(List<Long> removed, List<Long> inserted) {
		this.removed = removed;
		this.inserted = inserted;
	}

	public List<Long> getRemoved() {
		return this.removed;
	}

	public List<Long> getInserted() {
		return this.inserted;
	}
}
