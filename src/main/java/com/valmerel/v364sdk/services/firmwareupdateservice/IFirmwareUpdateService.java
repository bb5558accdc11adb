/*
 * Firmware updates for keys and locks. For a key, the caller gets an IBTBootloader from
 * connectBootDevice and passes it to one of the updateFirmware overloads. For a lock, the update
 * goes through a connected ILock, and progress reaches the caller through IFirmwareUpdateEvent.
 */
package com.valmerel.v364sdk.services.firmwareupdateservice;

import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IBTBootloader;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareBuilder;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareUpdateEvent;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IPackageInfo;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.validationservice.model.IV364;

/**
 * Firmware updates of keys through their bootloader and of locks through the application protocol.
 */
public interface IFirmwareUpdateService {

    IFirmwareBuilder getFirmwareBuilder();

    IBTBootloader connectBootDevice(String btDeviceIdentifier) throws V364SdkException;

    /**
     * The caller supplies the firmware file directly.
     */
    void updateFirmware(IBTBootloader btBootloader, IFirmwareFile firmwareFile, IFirmwareUpdateEvent onUpdateListener) throws V364SdkException;

    /**
     * Takes no file, only a user identity and a V364 instance, so the firmware is not supplied by
     * the caller here.
     */
    void updateFirmware(IBTBootloader btBootloader, IUserIdentity userIdentity, IV364 v364, IFirmwareUpdateEvent onUpdateListener) throws V364SdkException;

    void updateLockFirmwareOnApplication(ILock lock, String aip, IFirmwareFile firmwareFile, IFirmwareUpdateEvent onUpdateListener) throws V364SdkException;

    /**
     * Returns the IPackageInfo values that getFirmwareFile takes to fetch one file for the same
     * device identifier.
     */
    IPackageInfo[] getPackageInfos(String deviceIdentifier) throws V364SdkException;

    IFirmwareFile getFirmwareFile(String deviceIdentifier, IPackageInfo packageInfo) throws V364SdkException;
}
