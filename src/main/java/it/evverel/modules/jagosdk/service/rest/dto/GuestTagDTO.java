package it.evverel.modules.jagosdk.service.rest.dto;

/**
 * A guest tag of the user's account. The app reads none of its fields, so none are mapped.
 */
public class GuestTagDTO {
}
