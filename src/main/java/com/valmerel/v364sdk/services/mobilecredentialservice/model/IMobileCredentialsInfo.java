/*
 * A per-plant view with a result code and details. Each time is offered both as a long and as a
 * Date. The list holds the gates this credential covers.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model;

import java.util.Date;
import java.util.List;

/**
 * The credential of one plant (V364 server) with the gates it opens.
 */
public interface IMobileCredentialsInfo {

    String getPlantAddress();

    String getPlantName();

    int getResCode();

    long getLastUpdate();

    Date getLastUpdateAsDate();

    String getResultDetails();

    long getValidityStart();

    Date getValidityStartAsDate();

    long getValidityEnd();

    Date getValidityEndAsDate();

    long getValidationEnd();

    Date getValidationEndsDate();

    List<IMobileCredential> getMobileCredentials();

    int getCredentialId();
}
