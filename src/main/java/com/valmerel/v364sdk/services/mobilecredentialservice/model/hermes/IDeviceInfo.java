/*
 * Read-only view of what a lock reports about itself: battery, address, firmware and board
 * identity, log record count, and the nested gate identity and update indexes from IGateInfo and
 * IUpdateIdx.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes;

import com.valmerel.v364sdk.services.scanservice.model.DeviceType;

import java.util.Date;

/**
 * Device information read from a lock.
 */
public interface IDeviceInfo {

    int getLevel();

    Date getTimeSerial();

    IUpdateIdx getUpateIdx();

    int getBatteryLevel();

    String getMacAddress();

    String getFirmwarePrefix();

    String getVersionAsString();

    int[] getVersionAsArr();

    String getBoardName();

    String getLoaderName();

    int getLogRecords();

    IGateInfo getGateInfo();

    int getBatteryType();

    DeviceType getDeviceType();

    int getDeviceVersion();
}
