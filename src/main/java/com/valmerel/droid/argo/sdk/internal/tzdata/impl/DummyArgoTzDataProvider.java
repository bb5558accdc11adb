/*
 * Stands in for a time zone source that holds nothing: it lists no IDs and gives no data for any
 * ID, but still checks each ID with ArgUtils.assertStringNotEmpty before it answers.
 */
package com.valmerel.droid.argo.sdk.internal.tzdata.impl;

import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.util.Collections;
import java.util.List;

/**
 * Fallback provider without any time zone data, used when the time zone data cannot be
 * loaded: no time zone is supported and none is synchronized on connect.
 */
public class DummyArgoTzDataProvider implements IArgoTzDataProvider {

    @Override
    public List<String> getAvailableTimezoneIDs() {
        return Collections.emptyList();
    }

    @Override
    public boolean hasTzConfigRawData(final String timezoneID) throws IllegalArgumentException {
        // The ID is checked first, so a bad argument throws instead of being read as an ID that
        // has no data.
        ArgUtils.assertStringNotEmpty(timezoneID);
        return false;
    }

    @Override
    public SbtTzConfigRawData getTzConfigRawData(final String timezoneID) throws IllegalArgumentException {
        ArgUtils.assertStringNotEmpty(timezoneID);
        // A caller that skips hasTzConfigRawData gets null here for every valid ID.
        return null;
    }
}
