/*
 * Body of RestService.updateMe; only the V364 mobile UUID can be changed through it.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

/**
 * Changes to the user's own account. Fields left null are not sent.
 */
public class UpdateUserMeRequestDTO {
	private String mobileV364Uuid;

	public void setMobileV364Uuid(String mobileV364Uuid) {
		this.mobileV364Uuid = mobileV364Uuid;
	}
}
