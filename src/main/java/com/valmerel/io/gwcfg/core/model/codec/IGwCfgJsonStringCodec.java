package com.valmerel.io.gwcfg.core.model.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;

/**
 * Codec between a value {@code T} and a JSON string.
 *
 * @param <T> the value type
 */
public interface IGwCfgJsonStringCodec<T> extends ISimpleCodec<T, String> {
}
