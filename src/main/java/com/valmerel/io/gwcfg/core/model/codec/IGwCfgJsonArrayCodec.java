package com.valmerel.io.gwcfg.core.model.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;

/**
 * Codec between an array of {@code T} and a JSON array, held as a {@code List} of the parsed
 * JSON element values and passed as plain {@code Object}.
 *
 * @param <T> the element type
 */
public interface IGwCfgJsonArrayCodec<T> extends ISimpleCodec<T[], Object> {
}
