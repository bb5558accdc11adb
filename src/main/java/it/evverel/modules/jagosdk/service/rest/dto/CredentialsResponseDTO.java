/*
 * A caller pages through credentials by asking for page 0, 1, 2 and so on until isLast is true;
 * content holds that page's entries.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

import java.util.List;

/**
 * One page of the credential listing. number is the page's index, from 0, and last is true on
 * the final page.
 */
public class CredentialsResponseDTO {
	private List<CredentialResponseDTO> content;
	private int number;
	private boolean last;

	public List<CredentialResponseDTO> getContent() {
		return this.content;
	}

	public int getNumber() {
		return this.number;
	}

	public boolean isLast() {
		return this.last;
	}
}
