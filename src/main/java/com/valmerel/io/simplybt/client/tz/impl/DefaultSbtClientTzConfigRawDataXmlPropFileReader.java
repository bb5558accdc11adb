/*
 * Reads a Java XML properties document and turns each entry into tz config raw data, with the key
 * as the tz name and the value as a plain hex string decoded into bytes. The file and
 * classpath-resource entry points each open a stream, wrap it in a buffer and delegate to
 * readFromStream. They close the underlying stream in a finally block whether parsing succeeds or
 * fails. A runtime failure on any entry is rethrown as an IOException naming that entry, so
 * callers handle one checked exception type.
 */
package com.valmerel.io.simplybt.client.tz.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.client.tz.ISbtClientTzConfigRawDataFileReader;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DefaultSbtClientTzConfigRawDataXmlPropFileReader
        implements ISbtClientTzConfigRawDataFileReader {

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, SbtTzConfigRawData> readFromFile(final File file)
            throws IllegalArgumentException, IOException {

        ArgUtils.assertNotNull(file);

        // A missing or unreadable file raises FileNotFoundException here, before any parsing
        // starts.
        final FileInputStream stream = new FileInputStream(file);

        try {
            return readFromStream(new BufferedInputStream(stream));
        } finally {
            // Closing the underlying file stream releases the file even when parsing throws; the
            // buffer wrapper holds no resource of its own.
            stream.close();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, SbtTzConfigRawData> readFromResouceFile(final String resFileName)
            throws IllegalArgumentException, IOException {

        ArgUtils.assertStringNotEmpty(resFileName);

        // Standard Class lookup: a name without a leading '/' is resolved relative to this class's
        // package.
        final InputStream is = getClass().getResourceAsStream(resFileName);

        if (is == null) {
            // getResourceAsStream signals absence with null rather than throwing, so it is mapped
            // to FileNotFoundException to match readFromFile.
            throw new FileNotFoundException("res file not found: '" + resFileName + "'");
        }

        try {
            return readFromStream(new BufferedInputStream(is));
        } finally {
            is.close();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, SbtTzConfigRawData> readFromStream(final InputStream inputStream)
            throws IllegalArgumentException, IOException {

        ArgUtils.assertNotNull(inputStream);

        final Properties properties = new Properties();

        properties.loadFromXML(inputStream);

        // Property keys are unique, so each tz name appears once in the result; entry order is not
        // kept.
        final Map<String, SbtTzConfigRawData> result = new HashMap<>();

        for (final Map.Entry<Object, Object> propEntry : properties.entrySet()) {
            try {
                final String tzName = (String) propEntry.getKey();
                final String hexStr = (String) propEntry.getValue();

                // Each byte takes two hex digits, so the byte count is half the string length,
                // e.g. a 6-character string gives 3 bytes.
                final UBytes tzRawData =
                        UBytes.createUnsafe(HexStringUtils.plainHexStringToByteArr(hexStr, hexStr.length() / 2, true));

                result.put(tzName, new SbtTzConfigRawData(tzRawData));
            } catch (RuntimeException e) {
                // Catches a ClassCastException from a non-string key or value as well as decoding
                // errors, and aborts the whole read on the first bad entry.
                throw new IOException("failed to process property: " + propEntry, e);
            }
        }

        return result;
    }
}
