package com.valmerel.io.gwcfg.core.model.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;

import java.util.Map;

/**
 * Codec between a value {@code T} and a JSON object, held as a map from property name to the
 * parsed JSON value ({@code Map}, {@code List}, {@code Number}, {@code Boolean} or
 * {@code String}).
 *
 * @param <T> the value type
 */
public interface IGwCfgJsonObjectCodec<T> extends ISimpleCodec<T, Map<String, Object>> {
}
