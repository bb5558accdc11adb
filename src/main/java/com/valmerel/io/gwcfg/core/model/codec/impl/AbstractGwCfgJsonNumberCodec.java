/*
 * Base for codecs between a value type and a JSON number: the public methods reject a null
 * argument, call the subclass hook and turn any RuntimeException it throws into a CodecException
 * with the cause kept. A CodecException thrown by a hook passes through unchanged, so subclasses
 * report bad input with their own checked exceptions.
 */
package com.valmerel.io.gwcfg.core.model.codec.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonNumberCodec;

public abstract class AbstractGwCfgJsonNumberCodec<T> implements IGwCfgJsonNumberCodec<T> {

    @Override
    public Number encode(T value) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(value);
        try {
            return doEncode(value);
        } catch (RuntimeException ex) {
            throw new CodecException("internal encoding error", ex);
        }
    }

    @Override
    public T decode(Number jnumberValue) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(jnumberValue);
        try {
            return doDecode(jnumberValue);
        } catch (RuntimeException ex) {
            throw new CodecException("internal decoding error", ex);
        }
    }


    protected abstract Number doEncode(T value) throws CodecException;

    protected abstract T doDecode(Number jnumberValue) throws CodecException;

}
