/*
 * Contract for the calls the SDK makes to a V364 server: system information, firmware download,
 * remote encoder registration and polling, mobile credential enrollment and keychain retrieval,
 * and log upload. The enroll calls return a random credential, and the keychain call takes that
 * credential as rndCredential. The polling duration is a short, so it can be at most 32767 ms,
 * about 33 seconds.
 */
package com.valmerel.v364sdk.core.platformservice;

import com.valmerel.v364sdk.core.keychain.LogLock;
import com.valmerel.v364sdk.core.keychain.LogMobileMaintenance;
import com.valmerel.v364sdk.core.platformservice.model.response.CredentialRequestResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.FirmwareFileResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.LogAppendMobileAccessResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.LogAppendMobileMaintenanceResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.PackageInfoResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.RemoteInitResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.RemoteRequestResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.SystemGetPackageNameResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.SystemGetVersionResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.SystemPollingResponse;

import java.util.List;

/**
 * Operations of a V364 server. Each throws PlatformException when the server cannot be reached
 * or answers with a fault; a reply the server sends with a negative result code is returned.
 */
public interface IPlatformApi {

    SystemGetVersionResponse systemGetVersion() throws PlatformException;

    SystemGetPackageNameResponse systemGetPackageName() throws PlatformException;

    PackageInfoResponse getPackageInfoResponse() throws PlatformException;

    FirmwareFileResponse getFirmwareFile(String firmwareName) throws PlatformException;

    /**
     * Registers the device as remote encoder under the given name.
     */
    RemoteInitResponse systemRemoteInit(String uuid, String name) throws PlatformException;

    /**
     * Registers the device as remote encoder with a registration code.
     */
    RemoteInitResponse systemRemoteInit(String uuid, String name, String regCode) throws PlatformException;

    /**
     * @param duration milliseconds the request may take; a negative value lets the server hold
     *                 the poll for its own time
     */
    SystemPollingResponse systemPolling(String uuid, short duration) throws PlatformException;

    /**
     * The two systemRemoteRequest overloads differ only in the type of the third parameter, so a
     * literal null there is ambiguous at compile time and needs a cast to String or Boolean.
     */
    RemoteRequestResponse systemRemoteRequest(String uuid, String sysData, String userEmail) throws PlatformException;

    RemoteRequestResponse systemRemoteRequest(String uuid, String sysData, Boolean encoding) throws PlatformException;

    /**
     * Enrolls the device for mobile credentials, returning its first random credential.
     */
    CredentialRequestResponse enrollUUID(String uuid, String serverAddress) throws PlatformException;

    /**
     * Enrolls the device with an invitation code.
     */
    CredentialRequestResponse enrollInvitation(String uuid, String serverAddress, String invitationCode) throws PlatformException;

    /**
     * The keychain of the device, requested with its current random credential.
     */
    CredentialRequestResponse getMobileCredentialKeychain(String uuid, String serverAddress, String rndCredential) throws PlatformException;

    /**
     * Sends all the access logs as one list in a single call and gets one
     * LogAppendMobileAccessResponse for the whole list.
     */
    LogAppendMobileAccessResponse logAppendMobileAccess(List<LogLock> logLocks) throws PlatformException;

    /**
     * Follows the same pattern for maintenance logs: one call and one reply for the whole list.
     */
    LogAppendMobileMaintenanceResponse logAppendMobileMaintenance(List<LogMobileMaintenance> logMobileMaintenances) throws PlatformException;
}
