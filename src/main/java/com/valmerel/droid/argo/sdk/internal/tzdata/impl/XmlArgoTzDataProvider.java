/*
 * Loads the whole time zone table from an application asset once, at construction, and answers
 * from memory after that. The constructor opens the asset stream and has the XML property reader
 * parse it. It wraps the result in the default raw data provider and closes the stream before
 * going on. A read or parse failure comes out as IOException, and no instance is made. The list of
 * IDs is taken once, sorted and made unmodifiable, and both lookups pass straight through to the
 * wrapped provider.
 */
package com.valmerel.droid.argo.sdk.internal.tzdata.impl;

import android.content.Context;

import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.tz.ISbtClientTzConfigRawDataProvider;
import com.valmerel.io.simplybt.client.tz.impl.DefaultSbtClientTzConfigRawDataProvider;
import com.valmerel.io.simplybt.client.tz.impl.DefaultSbtClientTzConfigRawDataXmlPropFileReader;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the time zone data once, on construction, from the XML properties asset
 * {@value #TZ_DATA_ASSET_FILE_NAME}: each key is a time zone ID and each value the raw
 * configuration data as a hex string.
 */
public class XmlArgoTzDataProvider implements IArgoTzDataProvider {

    /** Name of the asset file holding the time zone data. */
    static final String TZ_DATA_ASSET_FILE_NAME = "argo/tz/tzdata.xml";

    /**
     * Built once in the constructor and only read after that; every lookup goes through it.
     */
    private final ISbtClientTzConfigRawDataProvider tzDataProvider;
    private final List<String> availableTimezoneIDs;

    /**
     * @param appContext application context, gives access to the assets.
     * @throws IllegalArgumentException if arguments are invalid.
     * @throws IOException if the asset cannot be read or holds invalid data.
     */
    public XmlArgoTzDataProvider(final Context appContext) throws IllegalArgumentException, IOException {
        ArgUtils.assertNotNull(appContext);

        // The try-with-resources block closes the asset stream whether parsing succeeds or fails.
        try (final InputStream is = appContext.getAssets().open(TZ_DATA_ASSET_FILE_NAME)) {
            this.tzDataProvider = new DefaultSbtClientTzConfigRawDataProvider(
                    new DefaultSbtClientTzConfigRawDataXmlPropFileReader().readFromStream(is));
        }

        // The IDs are copied into a new list before sorting, so the wrapped provider's own
        // collection is not reordered. The unmodifiable view stops callers from changing the list
        // that every call shares.
        final List<String> ids = new ArrayList<>(this.tzDataProvider.getAvailableTzNames());
        Collections.sort(ids);
        this.availableTimezoneIDs = Collections.unmodifiableList(ids);
    }

    @Override
    public List<String> getAvailableTimezoneIDs() {
        return this.availableTimezoneIDs;
    }

    @Override
    public boolean hasTzConfigRawData(final String timezoneID) throws IllegalArgumentException {
        // The ID is not checked here; a null or empty ID is handled by the wrapped provider.
        return this.tzDataProvider.hasTzData(timezoneID);
    }

    @Override
    public SbtTzConfigRawData getTzConfigRawData(final String timezoneID) throws IllegalArgumentException {
        return this.tzDataProvider.getTzData(timezoneID);
    }
}
