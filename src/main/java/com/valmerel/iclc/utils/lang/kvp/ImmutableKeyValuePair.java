/*
 * Pair of a key and a value, both fixed at construction, with value equality. Either part may be
 * null; equality and hashing treat a null part as a value.
 */
package com.valmerel.iclc.utils.lang.kvp;

import java.util.Objects;

/**
 * A key and value fixed at construction.
 */
public final class ImmutableKeyValuePair<K, V> implements IKeyValuePair<K, V> {

	private final K key;
	private final V value;

	public ImmutableKeyValuePair(final K key, final V value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public K getKey() {
		return key;
	}

	@Override
	public V getValue() {
		return value;
	}

	@Override
	public boolean equals(final Object obj) {
		// A null obj fails this instanceof test and returns false. Generic types are not compared,
		// so only the contents of key and value decide equality.
		if (!(obj instanceof ImmutableKeyValuePair)) {
			return false;
		}
		final ImmutableKeyValuePair<?, ?> other = (ImmutableKeyValuePair<?, ?>) obj;
		return Objects.equals(key, other.key) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal pairs hash alike.
		return Objects.hash(key, value);
	}

	@Override
	public String toString() {
		return "[key=" + key + ",value=" + value + "]";
	}
}
