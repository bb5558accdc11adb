/*
 * Decodes the same int array of advertised service data into a device type, a system state, an
 * extended state or protocol info.
 */
package com.valmerel.io.simplybt.core.adv;

import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;

/**
 * Reads the device data that a lock advertises as a list of 16-bit service UUIDs. Each method
 * returns <code>null</code> if the list carries no such data or the data cannot be decoded.
 */
public interface ISbtBtAdvertisingParser {

    /**
     * IllegalArgumentException is declared apart from the null result for missing data, so bad
     * input and absent data are reported in different ways.
     */
    ESbtDeviceType parseDeviceType(int[] btApiAdvSrvDataList) throws IllegalArgumentException;

    /**
     * Reads the state in the form of devices that advertise no protocol info.
     */
    SbtDeviceSystemState parseLegacyDeviceState(int[] btApiAdvSrvDataList) throws IllegalArgumentException;

    /**
     * Counterpart of parseLegacyDeviceState for devices whose list does carry protocol info, which
     * parseProtocolInfo returns as non-null.
     */
    SbtDeviceSystemState parseDeviceState(int[] btApiAdvSrvDataList) throws IllegalArgumentException;

    SbtDeviceSystemStateExt parseDeviceStateExt(int[] btApiAdvSrvDataList) throws IllegalArgumentException;

    SbtDeviceProtocolInfo parseProtocolInfo(int[] btApiAdvSrvDataList) throws IllegalArgumentException;
}
