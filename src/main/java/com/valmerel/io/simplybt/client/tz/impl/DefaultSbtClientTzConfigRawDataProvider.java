/*
 * Serves tz config raw data by tz name from a map supplied at construction: callers list the
 * names, test for one, then fetch its data. The map reference is stored as given, not copied, so
 * later changes the caller makes to it show through every method.
 */
package com.valmerel.io.simplybt.client.tz.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.tz.ISbtClientTzConfigRawDataProvider;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class DefaultSbtClientTzConfigRawDataProvider implements ISbtClientTzConfigRawDataProvider {

    protected final Map<String, SbtTzConfigRawData> tzConfigMap;

    public DefaultSbtClientTzConfigRawDataProvider(
            Map<String, SbtTzConfigRawData> tzConfigMap) throws IllegalArgumentException {
        super();
        // A null map is rejected here, so the other methods never need to check the field.
        ArgUtils.assertNotNull(tzConfigMap);
        this.tzConfigMap = tzConfigMap;
    }

    @Override
    public Set<String> getAvailableTzNames() {
        // The set is a read-only but live view of the map's keys, so it reflects later changes to
        // the map.
        return Collections.unmodifiableSet(tzConfigMap.keySet());
    }

    @Override
    public boolean hasTzData(String tzName) throws IllegalArgumentException {
        ArgUtils.assertStringNotEmpty(tzName);
        return tzConfigMap.containsKey(tzName);
    }

    @Override
    public SbtTzConfigRawData getTzData(String tzName) throws IllegalArgumentException {
        ArgUtils.assertStringNotEmpty(tzName);

        // Yields null when the name is not a key in the map.
        return tzConfigMap.get(tzName);
    }
}
