/*
 * Lets callers list the known time zone names and look up the raw configuration of one of them.
 */
package com.valmerel.io.simplybt.client.tz;

import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.util.Set;

/**
 * Gives the raw time zone configuration of each known time zone name.
 */
public interface ISbtClientTzConfigRawDataProvider {

    Set<String> getAvailableTzNames();

    /**
     * Lets a caller test a name before asking for its data.
     */
    boolean hasTzData(String tzName) throws IllegalArgumentException;

    SbtTzConfigRawData getTzData(String tzName) throws IllegalArgumentException;
}
