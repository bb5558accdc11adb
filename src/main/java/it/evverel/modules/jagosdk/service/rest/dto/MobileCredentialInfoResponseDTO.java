/*
 * Read-only answer of RestService.getMobileCredentialsInfo; only deserialization sets the URL.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

/**
 * The account's V364 (Vega) set-up. An empty or null vegaMasterUrl means the account has no V364
 * master, so there are no V364 credentials to refresh.
 */
public class MobileCredentialInfoResponseDTO {
	private String vegaMasterUrl;

	public String getVegaMasterUrl() {
		return this.vegaMasterUrl;
	}
}
