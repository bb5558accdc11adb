/*
 * Carries an encoded time zone configuration as bytes that fit one TLV value, built either from
 * bytes directly or from a SbtTzConfig through fromTzConfig; the DEFAULT_EUROPE_BERLIN instance is
 * encoded once, when the class is loaded.
 */
package com.valmerel.io.simplybt.core.model.tz;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tz.codec.SbtTzConfigTlvArrCodec;

/**
 * Time zone configuration in the raw form that the client hands to the device in its info: the
 * encoded TLVs of a {@link SbtTzConfig}. The device is the only party that reads it.
 */
public class SbtTzConfigRawData extends AbstractSimplePojo {

    /**
     * Initialised before DEFAULT_EUROPE_BERLIN; if encoding SbtTzConfig.DEFAULT throws there, the
     * exception surfaces as an ExceptionInInitializerError and the class becomes unusable.
     */
    public static final SbtTzConfigRawData EMPTY = new SbtTzConfigRawData(UBytes.EMPTY);

    /**
     * Raw data of {@link SbtTzConfig#DEFAULT}.
     */
    public static final SbtTzConfigRawData DEFAULT_EUROPE_BERLIN = fromTzConfig(SbtTzConfig.DEFAULT);

    private final UBytes data;

    /**
     * @param data at most 255 bytes, the size of one TLV value
     */
    public SbtTzConfigRawData(final UBytes data) throws IllegalArgumentException {
        super();

        ArgUtils.assertNotNull(data);
        // A length of 0 passes, which EMPTY relies on; 256 bytes or more are rejected.
        ArgUtils.assertUInt8(data.length());

        this.data = data;
    }

    public UBytes getData() {
        return data;
    }

    /**
     * Encodes the configuration into its raw form.
     */
    public static SbtTzConfigRawData fromTzConfig(final SbtTzConfig tzConfig) throws IllegalArgumentException {
        ArgUtils.assertNotNull(tzConfig);

        try {
            // Two steps: the configuration becomes TLVs, then the TLVs become bytes; encoded TLVs
            // over 255 bytes make the constructor throw IllegalArgumentException, which the catch
            // below does not intercept.
            final byte[] encoded = new SbtTlvArrayCodec().encode(new SbtTzConfigTlvArrCodec().encode(tzConfig));
            return new SbtTzConfigRawData(UBytes.createUnsafe(encoded));
        } catch (final CodecException e) {
            // The checked codec exception becomes an unchecked one that keeps it as the cause,
            // which lets a static field initialiser call this method.
            throw new IllegalArgumentException("failed to encode tz config: " + tzConfig, e);
        }
    }
}
