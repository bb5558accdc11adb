/*
 * Maintenance commands to a lock. Every command takes the ILock, and some also take the
 * IDeviceInfo that readDeviceInfo returns. The credential comes only from setMobileCredential,
 * since no command has a credential parameter. All commands report failure as V364SdkException.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice;

import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareUpdateEvent;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.IMobileCredential;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.HermesUpdateType;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IDeviceInfo;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.LogMode;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;

import java.util.List;

/**
 * Maintenance (Hermes) commands to a connected lock, authorized by a maintenance credential.
 */
public interface IMobileHermesCmdService {

    /**
     * No other method takes a credential, so this setter is the only way to provide one.
     */
    void setMobileCredential(IMobileCredential credential);

    /**
     * Its IDeviceInfo is the input that initCmd, initLock, resetToFactory, updateBlacklist and the
     * first updateFirmware need.
     */
    IDeviceInfo readDeviceInfo(ILock lock) throws V364SdkException;

    /**
     * The write commands take only the lock, so what they write does not come from a parameter.
     */
    void writeClock(ILock lock) throws V364SdkException;

    void writeSettings(ILock lock) throws V364SdkException;

    void writeTimeProfile(ILock lock) throws V364SdkException;

    void writeCardConfig(ILock lock) throws V364SdkException;

    void writeHolidays(ILock lock) throws V364SdkException;

    void writeDst(ILock lock) throws V364SdkException;

    void initCmd(ILock lock, IDeviceInfo mDevInfo) throws V364SdkException;

    void initLock(ILock lock, IDeviceInfo mDevInfo) throws V364SdkException;

    void enterInMaintenanceMode(ILock lock) throws V364SdkException;

    void disconnect(ILock lock) throws V364SdkException;

    void resetToFactory(ILock lock, IDeviceInfo mDevInfo) throws V364SdkException;

    void updateBlacklist(ILock lock, IDeviceInfo mDevInfo) throws V364SdkException;

    /**
     * Two overloads: one is driven by device info, the other by a caller-supplied firmware file;
     * both take the update type and a progress listener.
     */
    void updateFirmware(ILock lock, IDeviceInfo mDevInfo, HermesUpdateType updateType, IFirmwareUpdateEvent listener) throws V364SdkException;

    void updateFirmware(ILock lock, HermesUpdateType updateType, IFirmwareFile mFile, IFirmwareUpdateEvent listener) throws V364SdkException;

    /**
     * Logs are read in the given LogMode; readLogsCommit is a separate call with no record
     * argument.
     */
    List<ILockLogRecord> readLogs(ILock lock, LogMode logMode) throws V364SdkException;

    void readLogsCommit(ILock lock) throws V364SdkException;

    /**
     * timeout_sec is given in seconds.
     */
    void keepAlive(ILock lock, int timeout_sec) throws V364SdkException;
}
