/*
 * Base for codecs between a value type and a JSON string, following the same pattern as the number
 * codec: null arguments are rejected and runtime failures in the hooks become CodecException. It
 * also gives subclasses a table-driven decode for fixed sets of string constants, and a helper
 * that builds a readable marker for unrecognized text.
 */
package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonStringCodec;

import java.util.Map;

public abstract class AbstractGwCfgJsonStringCodec<T> implements IGwCfgJsonStringCodec<T> {

    public static final String UNKNOWN_VALUE_PREFIX = "UNKNOWN";

    /**
     * Example: "foo" gives "UNKNOWN-[foo]", and null gives just "UNKNOWN".
     */
    protected String createUnknownValueInfo(String jvalue) {
        StringBuilder rval = new StringBuilder();
        rval.append(UNKNOWN_VALUE_PREFIX);
        if (jvalue != null) {
            rval.append("-[");
            rval.append(jvalue);
            rval.append("]");
        }
        return rval.toString();
    }


    @Override
    public String encode(T value) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);
        try {
            return doEncode(value);
        } catch (RuntimeException ex) {
            throw new CodecException("internal encoding error", ex);
        }
    }

    @Override
    public T decode(String jstringValue) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(jstringValue);
        try {
            return doDecode(jstringValue);
        } catch (RuntimeException ex) {
            throw new CodecException("internal decoding error", ex);
        }
    }

    /**
     * The text must be a key of the given map; a text that is absent from the map, or mapped to
     * null, is rejected with InvalidInputException quoting the text.
     */
    protected T doDecodeWithConstValueMap(String jstringValue, Map<String, T> constJstringToValueMap) throws CodecException {
        ArgUtils.assertNotNull(jstringValue);
        ArgUtils.assertNotNull(constJstringToValueMap);
        T rval = constJstringToValueMap.get(jstringValue);
        if (rval == null) {
            throw new InvalidInputException("invalid/unknown value text: " + jstringValue);
        }
        return rval;
    }

    /**
     * Called by encode only with a non-null value.
     */
    protected abstract String doEncode(T value) throws CodecException;

    protected abstract T doDecode(String jstringValue) throws CodecException;

}
