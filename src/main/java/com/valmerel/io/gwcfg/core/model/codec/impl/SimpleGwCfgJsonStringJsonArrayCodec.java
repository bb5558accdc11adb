/*
 * Codec between a String array and a JSON-style List of strings, with no per-element codec.
 * Encoding wraps the array in a list view; decoding checks for a List and copies it into a new
 * String array, rejecting any element that is not a String.
 */
package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.model.codec.GwCfgJsonValueUtils;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonArrayCodec;

import java.util.Arrays;
import java.util.List;

public class SimpleGwCfgJsonStringJsonArrayCodec implements IGwCfgJsonArrayCodec<String> {

    @Override
    public Object encode(String[] value) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);
        // Arrays.asList gives a fixed-size view backed by the input array, so later writes to the
        // array show in the encoded list.
        return Arrays.asList(value);
    }

    @Override
    public String[] decode(Object jsonArrayValue) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(jsonArrayValue);
        List<Object> jlist = GwCfgJsonValueUtils.safeToList(jsonArrayValue);
        if (jlist == null) {
            throw new InvalidInputException("invalid value type: " + jsonArrayValue.getClass());
        }
        try {
            // toArray stores each element into a String array and fails on the first non-String,
            // e.g. ["a", 1], with ArrayStoreException or ClassCastException depending on the list;
            // null elements are kept as null.
            String[] rval = jlist.toArray(new String[0]);
            return rval;
        } catch (ClassCastException | ArrayStoreException ex) {
            throw new InvalidInputException(ex);
        }
    }

}
