/*
 * Base for codecs that turn a Java array into a JSON-style List and back, handing each element to
 * a per-element ISimpleCodec. The element class is kept so decode can build an array of the right
 * runtime type, which the erased generic type alone cannot give. Any element failure, checked or
 * runtime, is wrapped in an InvalidInputException carrying the element index, so callers see one
 * exception type.
 */
package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.model.codec.GwCfgJsonValueUtils;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonArrayCodec;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractGwCfgJsonArrayCodec<T, F> implements IGwCfgJsonArrayCodec<T> {

    /**
     * Converts single elements; F is the JSON-side type this element codec works with.
     */
    protected final ISimpleCodec<T, F> valueCodec;
    /**
     * Needed by Array.newInstance, because T is erased and gives no runtime class.
     */
    protected final Class<T> valueClazz;

    public AbstractGwCfgJsonArrayCodec(Class<T> valueClazz, ISimpleCodec<T, F> valueCodec) throws IllegalArgumentException {
        ArgUtils.assertNotNull(valueClazz);
        ArgUtils.assertNotNull(valueCodec);
        this.valueCodec = valueCodec;
        this.valueClazz = valueClazz;
    }

    @Override
    public Object encode(T[] value) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);
        // Encoded elements are collected in a plain Object array of the same length and order;
        // e.g. a 3-element input yields a 3-element list.
        Object[] tmpArray = new Object[value.length];
        for (int i = 0; i < value.length; ++i) {
            try {
                tmpArray[i] = this.valueCodec.encode(value[i]);
            } catch (CodecException | RuntimeException ex) {
                throw new InvalidInputException("failed to encode element at index: " + i, ex);
            }
        }
        // Arrays.asList returns a fixed-size list backed by tmpArray, so callers cannot add or
        // remove elements.
        return Arrays.asList(tmpArray);
    }

    @Override
    public T[] decode(Object jsonArrayValue) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(jsonArrayValue);
        List<Object> jlist = GwCfgJsonValueUtils.safeToList(jsonArrayValue);
        if (jlist == null) {
            throw new InvalidInputException("invalid value type: " + jsonArrayValue.getClass());
        }
        @SuppressWarnings("unchecked")
        T[] rval = (T[]) Array.newInstance(this.valueClazz, jlist.size());
        for (int i = 0; i < rval.length; ++i) {
            try {
                @SuppressWarnings("unchecked")
                F jvalue = (F) jlist.get(i);
                rval[i] = this.valueCodec.decode(jvalue);
            } catch (CodecException | RuntimeException ex) {
                throw new InvalidInputException("failed to decode element at index: " + i, ex);
            }
        }
        return rval;
    }


}
