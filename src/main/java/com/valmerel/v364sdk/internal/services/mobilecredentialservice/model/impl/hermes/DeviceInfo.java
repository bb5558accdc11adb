/*
 * A snapshot of a lock's device information, exposed through IDeviceInfo. The constructor passes
 * the result code to HermesResult and stores the other fourteen values as given. Each getter
 * returns a stored field, except getVersionAsString, which formats the first four entries of the
 * version array.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.hermes;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IDeviceInfo;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IGateInfo;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IUpdateIdx;
import com.valmerel.v364sdk.services.scanservice.model.DeviceType;

import java.util.Date;

public class DeviceInfo extends HermesResult implements IDeviceInfo {

	private int level;
	private Date timeSerial;
	private IUpdateIdx upateIdx;
	/**
	 * batteryLevel, macAddress, gateInfo and deviceVersion have package access, so other classes
	 * in this package can read or replace them without going through the constructor or the
	 * getters.
	 */
	int batteryLevel;
	String macAddress;
	private String firmwarePrefix;
	/**
	 * Stored by reference: the array passed in is not copied, and getVersionAsArr hands out that
	 * same array, so a change made by either side is seen by getVersionAsString.
	 */
	private int[] versionAsArr;
	private String boardName;
	private String loaderName;
	private int logRecords;
	IGateInfo gateInfo;
	private int batteryType;
	private DeviceType deviceType;
	int deviceVersion;

	public DeviceInfo(int result,
					  int level,
					  Date timeSerial,
					  IUpdateIdx upateIdx,
					  int batteryLevel,
					  String macAddress,
					  String firmwarePrefix,
					  int[] versionAsArr,
					  String boardName,
					  String loaderName,
					  int logRecords,
					  IGateInfo gateInfo,
					  int batteryType,
					  DeviceType deviceType,
					  int deviceVersion) {
		super(result);
		this.level = level;
		this.timeSerial = timeSerial;
		this.upateIdx = upateIdx;
		this.batteryLevel = batteryLevel;
		this.macAddress = macAddress;
		this.firmwarePrefix = firmwarePrefix;
		this.versionAsArr = versionAsArr;
		this.boardName = boardName;
		this.loaderName = loaderName;
		this.logRecords = logRecords;
		this.gateInfo = gateInfo;
		this.batteryType = batteryType;
		this.deviceType = deviceType;
		this.deviceVersion = deviceVersion;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public Date getTimeSerial() {
		return timeSerial;
	}

	@Override
	public IUpdateIdx getUpateIdx() {
		return upateIdx;
	}

	@Override
	public int getBatteryLevel() {
		return batteryLevel;
	}

	@Override
	public String getMacAddress() {
		return macAddress;
	}

	@Override
	public String getFirmwarePrefix() {
		return firmwarePrefix;
	}

	@Override
	public String getVersionAsString() {
		return versionAsArr[0] + "." + versionAsArr[1] + "." + versionAsArr[2] + "." + versionAsArr[3];
	}

	@Override
	public int[] getVersionAsArr() {
		return versionAsArr;
	}

	@Override
	public String getBoardName() {
		return boardName;
	}

	@Override
	public String getLoaderName() {
		return loaderName;
	}

	@Override
	public int getLogRecords() {
		return logRecords;
	}

	@Override
	public IGateInfo getGateInfo() {
		return gateInfo;
	}

	@Override
	public int getBatteryType() {
		return batteryType;
	}

	@Override
	public DeviceType getDeviceType() {
		return deviceType;
	}

	@Override
	public int getDeviceVersion() {
		return deviceVersion;
	}
}
