/*
 * Manages credentials per id or for all at once, and offers URL helpers. The refresh, delete and
 * upload methods throw V364SdkException. The lookups, isHttps and validateUrl declare no
 * exception.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice;

import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredentialsInfo;

import java.util.Map;

/**
 * Mobile credentials of the user: refresh from the V364 server, lookup, deletion and log upload.
 */
public interface IMobileCredentialService {

    IUserIdentity getUserIdentity();

    void refreshMobileCredential(String mobileCredentialId, String serverUrl) throws V364SdkException;

    /**
     * Same as the two-argument refresh, with an extra certServer argument.
     */
    void refreshMobileCredential(String mobileCredentialId, String serverUrl, String certServer) throws V364SdkException;

    void refreshAllMobileCredentials() throws V364SdkException;

    void deleteCredentials(String mobileCredentialId) throws V364SdkException;

    void deleteAllCredentials() throws V364SdkException;

    void uploadLogs(String mobileCredentialId) throws V364SdkException;

    void uploadAllLogs() throws V364SdkException;

    Map<String, IMobileCredentialsInfo> getMobileCredentials();

    IMobileCredentialsInfo getMobileCredentials(String mobileCredentialId);

    boolean isHttps(String serverUrl);

    String validateUrl(String serverUrl);

    /**
     * Both version queries contact the given server and can fail with V364SdkException.
     */
    String getServerVersion(String serverUrl) throws V364SdkException;

    String getSolutionVersion(String serverUrl) throws V364SdkException;
}
