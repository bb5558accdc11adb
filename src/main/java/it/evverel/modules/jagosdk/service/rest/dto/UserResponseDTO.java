/*
 * Carries the profile of one user as returned by the REST service, including mobile device
 * details, roles, guest tags and company name. Most fields are private with getters, but tags and
 * companyName are public, so any code holding the object can replace them. Nothing is validated or
 * derived.
 */
package it.evverel.modules.jagosdk.service.rest.dto;

import java.util.Date;
import java.util.List;

public class UserResponseDTO {
	private Long id;
    private String username;
    private String firstname;
    private String lastname;
    private String email;
    private Date registrationDate;
    /**
     * Defaults to false when never set, as a primitive boolean.
     */
    private boolean enabled;
    private String languageType;
    /**
     * The two UUID fields and this state are separate text values; no link between them is checked
     * here.
     */
    private String mobileUuid;
    private String mobileUuidState;
    private String mobileV364Uuid;
    private String mobileModel;
    private String mobileVersion;
    private String mobileOs;
    private String publicLink;
    private String phone;
    private List<RoleDTO> roles;
    /**
     * Public, unlike the fields above it, and also returned by getTags.
     */
    public List<GuestTagDTO> tags;
    public String companyName;

    public UserResponseDTO() {
    }

    /**
     * Takes its 19 values in field declaration order; the lists are stored by reference, so later
     * changes to them show through here.
     */
    public UserResponseDTO(Long id, String username, String firstname, String lastname, String email, 
    		Date registrationDate, boolean enabled, String languageType, String mobileUuid, 
    		String mobileUuidState, String mobileV364Uuid, String mobileModel, String mobileVersion, 
    		String mobileOs, String publicLink, String phone, List<RoleDTO> roles, List<GuestTagDTO> tags, String companyName) {
        this.id = id;
        this.username = username;
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.registrationDate = registrationDate;
        this.enabled = enabled;
        this.languageType = languageType;
        this.mobileUuid = mobileUuid;
        this.mobileUuidState = mobileUuidState;
        this.mobileV364Uuid = mobileV364Uuid;
        this.mobileModel = mobileModel;
        this.mobileVersion = mobileVersion;
        this.mobileOs = mobileOs;
        this.publicLink = publicLink;
        this.phone = phone;
        this.roles = roles;
        this.tags = tags;
        this.companyName = companyName;
    }

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLanguageType() {
        return languageType;
    }

    public String getMobileUuid() {
        return mobileUuid;
    }

    public String getMobileUuidState() {
        return mobileUuidState;
    }

    public String getMobileV364Uuid() {
        return mobileV364Uuid;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public String getMobileOs() {
        return mobileOs;
    }

    public String getPublicLink() {
        return publicLink;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the stored list itself, so a caller editing it changes this object.
     */
    public List<RoleDTO> getRoles() {
        return roles;
    }

    public List<GuestTagDTO> getTags() {
        return tags;
    }

    public String getCompanyName() {
        return companyName;
    }
}
