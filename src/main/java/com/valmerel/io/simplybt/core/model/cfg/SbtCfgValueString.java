/*
 * Holds a configuration string as at most 255 UTF-8 bytes, with its decoded Java string built once
 * in the constructor. fromString encodes a string as is. fromStringPadded appends space bytes
 * until the encoding reaches an exact size and rejects strings whose encoding is already longer.
 */
package com.valmerel.io.simplybt.core.model.cfg;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.ArrayUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Configuration value string container.<br>
 * Value can be padded to a specified size.
 */
public class SbtCfgValueString extends AbstractSimplePojo {

    public static final String CHARSET_NAME = "UTF-8";

    public static final int DATA_SIZE_MAX = 255;

    public static final byte PADDDING_BYTE = ' ';

    public static final SbtCfgValueString EMTPY = new SbtCfgValueString( UBytes.EMPTY );
    private static final Charset CHARSET = Charset.forName( CHARSET_NAME );

    private final UBytes data;
    private final String value;

    public SbtCfgValueString( final UBytes data ) throws IllegalArgumentException {
        ArgUtils.assertNotNull( data );
        // The limit counts encoded bytes, not characters, so text with multi-byte UTF-8 characters
        // hits it with fewer than 255 characters.
        ArgUtils.assertInRange( data.length(), 0, DATA_SIZE_MAX );

        this.data = data;
        if ( data.length() == 0 ) {
            value = "";
        } else {
            // Padding spaces are decoded into the value as well, since nothing here trims them.
            value = new String( this.data.toArray(), CHARSET );
        }
    }

    public UBytes getData() {
        return data;
    }

    public int getDataSize() {
        return data.length();
    }

    public String getValue() {
        return value;
    }

    // ///////////////////////////////////////////////////////////////////////

    /** Create a string container from a java string without padding */
    public static SbtCfgValueString fromString( final String s ) throws IllegalArgumentException {
        ArgUtils.assertNotNull( s );
        final byte[] sbsa = s.getBytes( CHARSET );
        // There is no size check here; an encoding longer than 255 bytes is rejected by the
        // constructor's range check.
        return new SbtCfgValueString( UBytes.createUnsafe( sbsa ) );
    }

    /** Create a string container from a java string with an exact padding */
    public static SbtCfgValueString fromStringPadded( final String s, final int paddedLength )
        throws IllegalArgumentException {
        ArgUtils.assertNotNull( s );
        ArgUtils.assertInRange( paddedLength, 0, DATA_SIZE_MAX );

        byte[] sbsa = s.getBytes( CHARSET );
        // Example: "abc" with paddedLength 5 encodes to 3 bytes, so 2 spaces are appended, giving
        // "abc  "; with paddedLength 2 it throws.
        if ( sbsa.length > paddedLength ) {
            throw new IllegalArgumentException( "encoded value string too large" //
                + " - max: " + paddedLength + ", got: " + sbsa.length );
        }

        // use spaces for padding
        if ( sbsa.length < paddedLength ) {
            final byte[] pad = new byte[paddedLength - sbsa.length];
            Arrays.fill( pad, PADDDING_BYTE );
            sbsa = ArrayUtils.append( sbsa, pad );
        }

        return new SbtCfgValueString( UBytes.createUnsafe( sbsa ) );
    }

}
