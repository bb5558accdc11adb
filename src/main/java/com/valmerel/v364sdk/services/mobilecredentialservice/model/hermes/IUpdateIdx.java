/*
 * One update index per kind of lock configuration data, read-only and reached through
 * IDeviceInfo.getUpateIdx.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes;

/**
 * Update indexes of the configuration data stored in a lock.
 */
public interface IUpdateIdx {

    int getMifareKey();

    int getGateSettings();

    int getTimeProfile();

    int getHolidays();

    int getDst();

    int getInit();

    int getBlackList();
}
