/*
 * Wraps a JSON object codec so it can serve where a generic ISimpleCodec with Object on the JSON
 * side is expected, such as the element codec of AbstractGwCfgJsonArrayCodec. Encoding delegates
 * directly; decoding first checks that the value is a Map and casts it to a String-keyed map
 * before delegating.
 */
package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;

import java.util.Map;

public class SimpleGwCfgJsonObjectCodecAdapter<T> implements ISimpleCodec<T, Object> {

    private final IGwCfgJsonObjectCodec<T> jsonObjectCodec;

    public SimpleGwCfgJsonObjectCodecAdapter(IGwCfgJsonObjectCodec<T> jsonObjectCodec) throws IllegalArgumentException {
        ArgUtils.assertNotNull(jsonObjectCodec);
        this.jsonObjectCodec = jsonObjectCodec;
    }

    @Override
    public Object encode(T value) throws IllegalArgumentException, CodecException {
        return this.jsonObjectCodec.encode(value); // let delegate assert value
    }

    @Override
    public T decode(Object jvalue) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(jvalue);
        try {
            // A non-Map value, e.g. a String element of a JSON array, is rejected here.
            if (!(jvalue instanceof Map<?, ?>)) {
                throw new InvalidInputException("invalid value type: " + jvalue.getClass());
            }

            Map<?, ?> jobject = (Map<?, ?>) jvalue;

            @SuppressWarnings("unchecked")
            Map<String, Object> jobject2 = (Map<String, Object>) jobject;

            return this.jsonObjectCodec.decode(jobject2);

        } catch (RuntimeException ex) {
            throw new InvalidInputException(ex);
        }
    }
}
