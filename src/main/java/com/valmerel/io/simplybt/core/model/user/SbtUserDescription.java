package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

import java.nio.charset.Charset;

public class SbtUserDescription extends AbstractSimplePojo {
    
    /**
     * The limit counts encoded UTF-8 bytes, not characters. For example, 32 ASCII letters fit, but
     * only 16 characters that take two bytes each.
     */
    public static final int DATA_SIZE_MAX = 32;
    public static final SbtUserDescription EMTPY = new SbtUserDescription(UBytes.EMPTY);

    public static final String CHARSET_NAME = "UTF-8";
    private static final Charset CHARSET = Charset.forName(CHARSET_NAME);

    
    private final UBytes data;
    
    private final String value;
    
    public SbtUserDescription(UBytes data) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(data);
        // Lengths from 0 up to DATA_SIZE_MAX bytes are accepted; longer data is rejected.
        ArgUtils.assertInRange(data.length(),  0, DATA_SIZE_MAX);
        this.data = data;
        if (data.length() == 0) {
            this.value = "";
        } else {
            // Decoding with a Charset replaces malformed byte sequences rather than throwing, so
            // value may not encode back to the same bytes.
            this.value = new String(this.data.toArray(), CHARSET);
        }
    }
    
    public UBytes getData() {
        return this.data;
    }
    
    /**
     * The actual value represented by {@link #data}.
     * <p>
     * Data is not transformed at this class, but just wrapped. To get
     * the data transformed to string use this property.
     *       
     * @return The data transformed into a string, never <code>null</code>,
     *      but <i>empty string</i> if {@link #data} size is <i>zero</i>.
     */
    public String getValue() {
        return this.value;
    }
    
    /**
     * The input is trimmed before encoding. An input whose trimmed UTF-8 form is longer than
     * DATA_SIZE_MAX bytes throws instead of being shortened.
     */
    public static SbtUserDescription fromString(String value) throws IllegalArgumentException {
        ArgUtils.assertNotNull(value);
        final String tmpValue = value.trim();
        final byte[] bytes = tmpValue.getBytes(CHARSET);
        return new SbtUserDescription(UBytes.createUnsafe(bytes));
    }

    /**
     * Transforms the given string into valid {@link SbtUserDescription}
     * instance.
     * <p>
     * Method tries to convert the given string into a valid 
     * {@link SbtUserDescription}. This will not fail, but given a set of input
     * argument the returned instance might be {@link #EMTPY}.
     * 
     * @param value
     * @return
     */
    public static SbtUserDescription safeFromString(String value) {
        // Null and "" return the shared EMTPY instance. A whitespace-only string gets here, trims
        // to "", and returns a new empty instance, so do not compare results by identity.
        if ((value == null) || (value.length() == 0)) return EMTPY;
        // first check - very quick/optimistic
        final String tmpValue = value.trim();
        final byte[] bytes = tmpValue.getBytes(CHARSET);
        if (bytes.length <= DATA_SIZE_MAX) return new SbtUserDescription(UBytes.createUnsafe(bytes));
        // (more) time consuming
        String tmpTest = tmpValue;
        // Drops one char at a time from the end until the encoding fits. For example, 40 ASCII
        // characters need 8 passes to reach 32 bytes.
        while (tmpTest.length() > 0) {
            final byte[] bytesStep = tmpTest.getBytes(CHARSET);
            if (bytesStep.length <= DATA_SIZE_MAX) return new SbtUserDescription(UBytes.createUnsafe(bytesStep));
            tmpTest = tmpTest.substring(0, tmpTest.length() - 1);
        }
        // no fitting prefix found
        return EMTPY;
    }

}
