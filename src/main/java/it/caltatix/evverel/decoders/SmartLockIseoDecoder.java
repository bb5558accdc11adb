/*
 * Converts one discovered lock into a flat React Native map of 13 entries for
 * JagoModule.onSmartLockFound, keeping no state between calls.
 */
package it.caltatix.evverel.decoders;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import it.evverel.modules.jagosdk.dto.SmartLockIseo;

/**
 * Builds the payload of the "EvveRel_SmartLockFound" event. Enum fields are sent by name, with
 * null kept as null. batteryLevel is the enum name, while batteryPercentage is the number.
 */
public class SmartLockIseoDecoder {
    /**
     * smartLockIseo must not be null, since each getter is called on it directly; name,
     * serialNumber and macAddress are passed as returned, so a null one reaches JS as null.
     */
    public static ReadableMap decode(SmartLockIseo smartLockIseo){
        WritableNativeMap smartLockMap = new WritableNativeMap();
        smartLockMap.putString("name",smartLockIseo.getName());
        smartLockMap.putString("serialNumber",smartLockIseo.getSerialNumber());
        smartLockMap.putString("macAddress",smartLockIseo.getMacAddress());
        smartLockMap.putString("deviceVendor",smartLockIseo.getDeviceVendor()==null?null:smartLockIseo.getDeviceVendor().name());
        smartLockMap.putString("batteryLevel",smartLockIseo.getBatteryLevel()==null?null:smartLockIseo.getBatteryLevel().name());
        smartLockMap.putString("deviceType",smartLockIseo.getDeviceType()!=null?smartLockIseo.getDeviceType().name():null);
        // These go in as ints, which JS reads as plain numbers, so an rssi of -70 arrives as -70.
        smartLockMap.putInt("batteryPercentage",smartLockIseo.getBatteryPercentage());
        smartLockMap.putInt("rssi",smartLockIseo.getRssi());
        smartLockMap.putBoolean("masterState",smartLockIseo.isMasterState());
        smartLockMap.putBoolean("privacyOperation",smartLockIseo.isPrivacyOperation());
        smartLockMap.putBoolean("vipOperation",smartLockIseo.isVipOperation());
        smartLockMap.putBoolean("officeOperation",smartLockIseo.isOfficeOperation());
        smartLockMap.putBoolean("offlineState",smartLockIseo.isOfflineState());
        return smartLockMap;
    }
}
