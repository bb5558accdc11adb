/*
 * Every server operation follows the same two steps. The private call helper runs one request on a
 * fresh V364WebService aimed at addressBase and tagged with the caller's uuid. The method then
 * copies the SOAP reply into the SDK's core response type. Nested objects and enums pass through
 * static converters, which keep a missing part as null or an empty collection and match enums by
 * constant name. Operations not tied to a device pass a null uuid, and the fixed address is the
 * only state shared between calls.
 */
package com.valmerel.v364sdk.core.platformservice.impl;

import com.valmerel.soap.SoapException;
import com.valmerel.soap.V364WebService;
import com.valmerel.soap.model.CredentialMobileKey;
import com.valmerel.soap.model.FirmwareFile;
import com.valmerel.soap.model.KeyExtraInfo;
import com.valmerel.soap.model.KeyInfo;
import com.valmerel.soap.model.LogMaintenance;
import com.valmerel.soap.model.LogRecord;
import com.valmerel.soap.webresponse.CredentialMobileKeyResponse;
import com.valmerel.soap.webresponse.SystemGetFirmwareFileResponse;
import com.valmerel.soap.webresponse.SystemGetPackageInfoResponse;
import com.valmerel.soap.webresponse.WebResponse;
import com.valmerel.v364sdk.core.keychain.LogLock;
import com.valmerel.v364sdk.core.keychain.LogMobileMaintenance;
import com.valmerel.v364sdk.core.platformservice.IPlatformApi;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.CoreFirmwareFile;
import com.valmerel.v364sdk.core.platformservice.model.CoreKeyInfo;
import com.valmerel.v364sdk.core.platformservice.model.CoreMobileKey;
import com.valmerel.v364sdk.core.platformservice.model.CorePackageInfo;
import com.valmerel.v364sdk.core.platformservice.model.CoreRemoteResponseResult;
import com.valmerel.v364sdk.core.platformservice.model.CoreRemoteResponseStatus;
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

import java.util.ArrayList;
import java.util.List;

/**
 * V364 server operations through its SOAP web service. Every call uses a web service of its own,
 * pointed at the server and carrying the caller's uuid, so calls from several threads do not mix.
 * A request that gets no reply at all, or a SOAP fault, becomes a PlatformException.
 */
public class SoapPlatformApi implements IPlatformApi {

    /**
     * Base address every request is sent to; final and the only field, so every call on one
     * instance reaches the same server.
     */
    private final String addressBase;

    public SoapPlatformApi(String addressBase) {
        this.addressBase = addressBase;
    }

    /**
     * One web service request.
     */
    private interface SoapCall<T extends WebResponse> {
        /**
         * Receives a web service already pointed at the server with its uuid context set, and
         * performs exactly one request on it.
         */
        T call(V364WebService webService) throws SoapException;
    }

    /**
     * Runs one request and returns its parsed reply, never null. A SoapException becomes a
     * PlatformException with the same message and the fault as cause, and a reply without XML text
     * becomes a PlatformException naming the address. The web service is created here for each
     * call, so no configuration outlives the request.
     */
    private <T extends WebResponse> T call(final String uuid, SoapCall<T> soapCall) throws PlatformException {
        V364WebService webService = new V364WebService();
        webService.setUrl(addressBase);
        // The context hands back the uuid captured for this call, null for operations that pass
        // none, so two threads with different uuids each send their own.
        webService.setIV364Context(() -> uuid);
        T response;
        try {
            response = soapCall.call(webService);
        } catch (SoapException e) {
            throw new PlatformException(e.getMessage(), e);
        }
        // The web service hands a missing reply to the response parser as null text.
        if (response == null || response.getXmlString() == null) {
            // Checked after the SOAP call so a missing reply is reported as a failure instead of
            // reaching the converters below, which read fields without checking the response
            // itself.
            throw new PlatformException("No reply from " + addressBase);
        }
        return response;
    }

    @Override
    public SystemGetVersionResponse systemGetVersion() throws PlatformException {
        // A null uuid: the version query is sent without a device identity.
        com.valmerel.soap.webresponse.SystemGetVersionResponse r = call(null, ws -> ws.getSystemVersion());
        return new SystemGetVersionResponse(r.getResCode(), r.getMessage(), r.getApiVersion(), r.getVersion());
    }

    @Override
    public SystemGetPackageNameResponse systemGetPackageName() throws PlatformException {
        // The version text of the package-name reply becomes the version of the core response.
        com.valmerel.soap.webresponse.SystemGetPackageNameResponse r = call(null, ws -> ws.systemGetPackageName());
        return new SystemGetPackageNameResponse(r.getResCode(), r.getMessage(), r.getApiVersion(), r.getVersion());
    }

    @Override
    public PackageInfoResponse getPackageInfoResponse() throws PlatformException {
        SystemGetPackageInfoResponse r = call(null, ws -> ws.getSystemGetPackageInfo());
        // A missing name list becomes an empty array, so null gives length 0 and the returned
        // response never holds a null array from this path.
        String[] names = r.getPackageFileInfo() != null ? r.getPackageFileInfo() : new String[0];
        CorePackageInfo[] packageInfos = new CorePackageInfo[names.length];
        // One CorePackageInfo per name, in the server's order.
        for (int i = 0; i < names.length; i++) {
            packageInfos[i] = new CorePackageInfo(names[i]);
        }
        return new PackageInfoResponse(r.getResCode(), r.getMessage(), r.getApiVersion(), packageInfos);
    }

    @Override
    public FirmwareFileResponse getFirmwareFile(final String firmwareName) throws PlatformException {
        SystemGetFirmwareFileResponse r = call(null, ws -> ws.getFirmwareFile(firmwareName));
        // The firmware file stays null when the reply carried none; see toCoreFirmwareFile.
        return new FirmwareFileResponse(r.getResCode(), r.getMessage(), r.getApiVersion(), toCoreFirmwareFile(r.getFirmwareFile()));
    }

    @Override
    public RemoteInitResponse systemRemoteInit(String uuid, final String name) throws PlatformException {
        // Sent under the caller's uuid; only the result code, message and API version of the reply
        // are kept.
        WebResponse r = call(uuid, ws -> ws.getSystemRemoteInit(name));
        return new RemoteInitResponse(r.getResCode(), r.getMessage(), r.getApiVersion());
    }

    @Override
    public RemoteInitResponse systemRemoteInit(String uuid, final String name, final String regCode) throws PlatformException {
        // Same as the overload above, with a registration code added to the request.
        WebResponse r = call(uuid, ws -> ws.getSystemRemoteInit(name, regCode));
        return new RemoteInitResponse(r.getResCode(), r.getMessage(), r.getApiVersion());
    }

    @Override
    public SystemPollingResponse systemPolling(String uuid, final short duration) throws PlatformException {
        // The status is null when the reply has no remote response status; otherwise its name is
        // mapped by toCoreStatus.
        com.valmerel.soap.webresponse.SystemPollingResponse r = call(uuid, ws -> ws.getSystemPolling(duration));
        return new SystemPollingResponse(r.getResCode(), r.getMessage(), r.getApiVersion(), r.getEncoderId(),
                r.isSlaveModeEnabled(), r.isAutonomousMode(), r.getVarCfgData(),
                r.getRemoteResponseStatus() != null ? toCoreStatus(r.getRemoteResponseStatus().getStatus()) : null);
    }

    @Override
    public RemoteRequestResponse systemRemoteRequest(String uuid, final String sysData, final String userEmail) throws PlatformException {
        // Sends the system data with the user email; the reply goes through toCoreRemoteRequest,
        // shared with the overload below.
        return toCoreRemoteRequest(call(uuid, ws -> ws.getSystemRemoteRequest(sysData, userEmail)));
    }

    @Override
    public RemoteRequestResponse systemRemoteRequest(String uuid, final String sysData, final Boolean encoding) throws PlatformException {
        // Same request, carrying an encoding flag instead of a user email.
        return toCoreRemoteRequest(call(uuid, ws -> ws.getSystemRemoteRequest(sysData, encoding)));
    }

    @Override
    public CredentialRequestResponse enrollUUID(final String uuid, String serverAddress) throws PlatformException {
        // The uuid serves both as the request context and as the argument of the credential
        // request.
        return toCoreCredential(call(uuid, ws -> ws.getMobileKeyCredentials(uuid)));
    }

    @Override
    public CredentialRequestResponse enrollInvitation(final String uuid, String serverAddress, final String invitationCode) throws PlatformException {
        // Same credential request with the invitation code added after the uuid.
        return toCoreCredential(call(uuid, ws -> ws.getMobileKeyCredentials(uuid, invitationCode)));
    }

    @Override
    public CredentialRequestResponse getMobileCredentialKeychain(final String uuid, String serverAddress, final String rndCredential) throws PlatformException {
        // Passes null in the invitation code position, so the request carries the uuid and the
        // random credential only.
        return toCoreCredential(call(uuid, ws -> ws.getMobileKeyCredentials(uuid, null, rndCredential)));
    }

    @Override
    public LogAppendMobileAccessResponse logAppendMobileAccess(List<LogLock> logLocks) throws PlatformException {
        // Records are copied into an array before the request, keeping list order; an empty list
        // sends an empty array, and the lambda needs the array final.
        final LogRecord[] logRecords = new LogRecord[logLocks.size()];
        for (int i = 0; i < logRecords.length; i++) {
            LogLock log = logLocks.get(i);
            // Each LogRecord takes the date, gate id, operation, result, credential id and copy
            // number of one LogLock.
            logRecords[i] = new LogRecord(log.getEventDate(), log.getGateId(), log.getOperation(), log.getResult(),
                    log.getCredentialId(), log.getCopyNumber());
        }
        WebResponse r = call(null, ws -> ws.logAppendMobileAccess(logRecords));
        return new LogAppendMobileAccessResponse(r.getResCode(), r.getMessage(), r.getApiVersion());
    }

    @Override
    public LogAppendMobileMaintenanceResponse logAppendMobileMaintenance(List<LogMobileMaintenance> logMobileMaintenances) throws PlatformException {
        // Same shape as the access upload: one LogMaintenance per entry, in list order, built
        // before the request.
        final LogMaintenance[] logs = new LogMaintenance[logMobileMaintenances.size()];
        for (int i = 0; i < logs.length; i++) {
            LogMobileMaintenance log = logMobileMaintenances.get(i);
            logs[i] = new LogMaintenance(log.getEventTime(), log.getGateId(), log.getOperationMap(), log.getMacAddress());
        }
        WebResponse r = call(null, ws -> ws.logAppendMobileMaintenance(logs));
        return new LogAppendMobileMaintenanceResponse(r.getResCode(), r.getMessage(), r.getApiVersion());
    }

    /**
     * Null in gives null out, so a reply without a firmware file yields a null file instead of an
     * empty one.
     */
    private static CoreFirmwareFile toCoreFirmwareFile(FirmwareFile file) {
        return file != null ? new CoreFirmwareFile(file.getName(), file.getMD5(), file.getData()) : null;
    }

    private static CoreRemoteResponseStatus toCoreStatus(com.valmerel.soap.model.RemoteResponseStatus.STATUS status) {
        // Conversion by constant name, so both enums must keep identical names; valueOf throws
        // IllegalArgumentException for a name with no match.
        return CoreRemoteResponseStatus.valueOf(status.name());
    }

    /**
     * Flattens a remote request reply: the key info and its extra info fold into one CoreKeyInfo,
     * status and result are mapped by name, and every absent part stays null.
     */
    private static RemoteRequestResponse toCoreRemoteRequest(com.valmerel.soap.webresponse.RemoteRequestResponse r) {
        KeyInfo keyInfo = r.getKeyInfo();
        CoreKeyInfo coreKeyInfo = null;
        if (keyInfo != null) {
            KeyExtraInfo extra = keyInfo.getKeyExtraInfo();
            // Family, type, battery, serial and firmware version come from the key info; status
            // and the three dates come from its extra info.
            coreKeyInfo = new CoreKeyInfo(keyInfo.getKeyFamily(), keyInfo.getKeyType(), keyInfo.getBatteryLevel(),
                    keyInfo.getKeySerialNumber(), keyInfo.getFwVersion(), extra.getKeyStatus(), extra.getValidityStart(),
                    extra.getValidityEnd(), extra.getValidationEnd());
        }
        CoreRemoteResponseStatus status = r.getRemoteResponseStatus() != null ? toCoreStatus(r.getRemoteResponseStatus().getStatus()) : null;
        // The result is converted by name just like the status, and is null when the reply has
        // none.
        CoreRemoteResponseResult result = r.getRemoteResponseResult() != null
                ? CoreRemoteResponseResult.valueOf(r.getRemoteResponseResult().getResult().name()) : null;
        // The firmware version is also passed on its own, taken from the key info and null without
        // it.
        return new RemoteRequestResponse(r.getResCode(), r.getMessage(), r.getApiVersion(), coreKeyInfo, r.getRequestData(),
                toCoreFirmwareFile(r.getFirmwareFile()), keyInfo != null ? keyInfo.getFwVersion() : null, status, result,
                r.getNewFirmwareType(), r.getNewFirmwareVersion(), r.getResultsDetails());
    }

    /**
     * Plant-level fields are copied directly, and each server key becomes a CoreMobileKey in the
     * same order.
     */
    private static CredentialRequestResponse toCoreCredential(CredentialMobileKeyResponse r) {
        List<CoreMobileKey> keys = new ArrayList<>();
        // A reply without keys gives an empty list, never null.
        if (r.getCredentialMobileKeysResponse() != null) {
            for (CredentialMobileKey k : r.getCredentialMobileKeysResponse()) {
                // Arguments follow the CoreMobileKey constructor order exactly; the gate device
                // type is what the core key calls gate type.
                keys.add(new CoreMobileKey(k.getGateUid(), k.getGateId(), k.getGateName(), k.getGateDescription(),
                        k.isEmergency(), k.isAlwaysOpen(), k.isOpenOnPrivacy(), k.isTakeOwnership(), k.isResetOwnership(),
                        k.getKeyRawData(), k.getGateDeviceType(), k.getGateMacAddress(), k.isGateInitialized(), k.isOpen(),
                        k.isMaintenance(), k.getMaintGateSignatureRawData(), k.getMaintGateInitRawData(),
                        k.getMaintGateInitIdx(), k.getMaintGateSettingsRawData(), k.getMaintGateSettingsIdx(),
                        k.getMaintGateResetRawData(), k.getMaintBlackListRawData(), k.getMaintTimeProfilesIdx(),
                        k.getMaintTimeProfilesRawData(), k.getMaintGateInitBLERawData()));
            }
        }
        // Credential id, validity dates and the plant-wide maintenance data with their indices sit
        // on the response itself, not on each key.
        return new CredentialRequestResponse(r.getResCode(), r.getMessage(), r.getApiVersion(), r.getRndCredential(),
                r.getResultDetails(), r.getCredentialId(), r.getValidityStart(), r.getValidityEnd(), r.getValidationEnd(),
                r.getMaintPlantSignatureRawData(), r.getMaintClockRawData(), r.getMaintDSTRawData(), r.getMaintDSTIdx(),
                r.getMaintHolidaysRawData(), r.getMaintHolidaysIdx(), r.getMaintCardConfigRawData(), r.getMaintCardConfigIdx(),
                keys);
    }
}
