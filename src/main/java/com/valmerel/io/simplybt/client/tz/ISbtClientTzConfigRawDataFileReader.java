/*
 * Loads a map from time zone name to raw configuration, taking the source as a file, a resource
 * name or an already opened stream.
 */
package com.valmerel.io.simplybt.client.tz;

import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Reads the raw time zone configurations, keyed by time zone name, from a file.
 */
public interface ISbtClientTzConfigRawDataFileReader {

    Map<String, SbtTzConfigRawData> readFromFile(File file) throws IllegalArgumentException, IOException;

    Map<String, SbtTzConfigRawData> readFromResouceFile(String resFileName)
        throws IllegalArgumentException, IOException;

    /**
     * Callers must handle IllegalArgumentException as well as IOException, since every method
     * declares both.
     */
    Map<String, SbtTzConfigRawData> readFromStream(InputStream inputStream)
        throws IllegalArgumentException, IOException;
}
