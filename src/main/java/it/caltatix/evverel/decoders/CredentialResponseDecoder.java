/*
 * Converts a list of credential DTOs into a React Native array of maps, one map per credential,
 * with its lock nested under "smartLock"; JagoModule uses it to answer getCredentials and
 * refreshCredentials. It is a single static pass with no state: nullable ids become doubles with
 * 0.0 as fallback, enums become their names, credential dates become text, and absent strings and
 * enums stay null.
 */
package it.caltatix.evverel.decoders;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import it.evverel.modules.jagosdk.service.rest.dto.CredentialResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.SmartLockResponseDTO;

import java.util.List;

public class CredentialResponseDecoder {
    /**
     * inputList must not be null, since the for-each dereferences it.
     */
    public static ReadableArray decode(List<CredentialResponseDTO> inputList){
        WritableNativeArray result = new WritableNativeArray();

        for(CredentialResponseDTO credential : inputList){
            WritableNativeMap resultMap = new WritableNativeMap();
            // Each id is boxed in a Long and the ternary widens it to a double, matching JS
            // numbers; an id of 42 arrives as 42.0 and a null one as 0.0, the same as a real 0.
            resultMap.putDouble("userId", credential.getUserId()!=null ? new Long(credential.getUserId()) : 0.0);
            resultMap.putDouble("companyId", credential.getCompanyId()!=null ? new Long(credential.getCompanyId()) : 0.0);
            resultMap.putDouble("lockId", credential.getLockId()!=null ? new Long(credential.getLockId()) : 0.0);
            resultMap.putDouble("credentialRuleId", credential.getCredentialRuleId()!=null ? new Long(credential.getCredentialRuleId()) : 0.0);
            // Dates are sent as the text of their getTime() value, and a null date stays null
            // rather than falling back the way the ids do.
            resultMap.putString("fromDate", credential.getFromDate()!=null ? String.valueOf(credential.getFromDate().getTime()) : null);
            resultMap.putString("toDate", credential.getToDate()!=null ? String.valueOf(credential.getToDate().getTime()) : null);
            resultMap.putInt("timeInSecondsFrom", credential.getTimeInSecondsFrom());
            resultMap.putInt("timeInSecondsTo", credential.getTimeInSecondsTo());
            resultMap.putBoolean("mon", credential.isMon());
            resultMap.putBoolean("tue", credential.isTue());
            resultMap.putBoolean("wed", credential.isWed());
            resultMap.putBoolean("thu", credential.isThu());
            resultMap.putBoolean("fri", credential.isFri());
            resultMap.putBoolean("sat", credential.isSat());
            resultMap.putBoolean("sun", credential.isSun());
            resultMap.putBoolean("deleted", credential.isDeleted());
            resultMap.putString("creationDate", credential.getCreationDate()!=null ? String.valueOf(credential.getCreationDate().getTime()) : null);
            // Enums go out by their constant name, with null kept as null.
            resultMap.putString("state", credential.getState()!=null ? credential.getState().name() : null);
            resultMap.putString("deviceId", credential.getDeviceId());
            resultMap.putString("type", credential.getType()!=null ? credential.getType().name() : null);
            resultMap.putString("deviceType", credential.getDeviceType()!=null ? credential.getDeviceType().name() : null);
            resultMap.putString("serviceName", credential.getServiceName());
            resultMap.putDouble("id", credential.getId()!=null ? new Long(credential.getId()) : 0.0);
            // The nested lock is read without a null check, so every credential must carry a smart
            // lock or decode throws NullPointerException.
            SmartLockResponseDTO smartLock = credential.getSmartLock();
            WritableNativeMap smartLockMap = new WritableNativeMap();
            // No null fallback for the lock id, unlike gatewayId below, which becomes 0.0 when
            // absent.
            smartLockMap.putDouble("id", smartLock.getId());
            smartLockMap.putString("serialNumber", smartLock.getSerialNumber());
            smartLockMap.putString("name", smartLock.getName());
            smartLockMap.putString("timezone", smartLock.getTimeZone());
            smartLockMap.putInt("battery", smartLock.getBattery());
            smartLockMap.putString("model", smartLock.getModel());
            smartLockMap.putString("vendor", smartLock.getVendor()!=null ? smartLock.getVendor().name() : null);
            smartLockMap.putString("firmwareVersion", smartLock.getFirmwareVersion());
            smartLockMap.putString("protocolType", smartLock.getProtocolType());
            smartLockMap.putString("protocolName", smartLock.getProtocolName());
            smartLockMap.putString("protocolVersion", smartLock.getProtocolVersion());
            smartLockMap.putString("connectionType", smartLock.getConnectionType() != null ? smartLock.getConnectionType().name() : null);
            smartLockMap.putDouble("gatewayId", smartLock.getGatewayId() != null ? new Long(smartLock.getGatewayId()) : 0.0);
            smartLockMap.putString("hyperTagId", smartLock.getHyperTagId());
            // Lock dates are already strings in the DTO and pass through unchanged, unlike the
            // credential's own dates.
            smartLockMap.putString("creationDate", smartLock.getCreationDate());
            smartLockMap.putString("updatedAt", smartLock.getUpdatedAt());
            resultMap.putMap("smartLock", smartLockMap);

            // One map per credential, in input order, so an empty list gives an empty array.
            result.pushMap(resultMap);
        }

        return result;
    }
}
