/*
 * Read-only answer of RestService.getLockByHyperTagId; content holds every matching lock.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

import java.util.List;

/**
 * The locks matching a lookup, such as the one by hyperTagId.
 */
public class SmartLocksResponseDTO {
	private List<SmartLockResponseDTO> content;

	public List<SmartLockResponseDTO> getContent() {
		return this.content;
	}
}
