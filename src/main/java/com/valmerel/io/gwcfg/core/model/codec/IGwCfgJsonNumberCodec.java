package com.valmerel.io.gwcfg.core.model.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;

/**
 * Codec between a value {@code T} and a JSON number.
 *
 * @param <T> the value type
 */
public interface IGwCfgJsonNumberCodec<T> extends ISimpleCodec<T, Number> {
}
