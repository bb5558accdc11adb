/*
 * Holds a non-null type name and details set once in the constructor, and bases equality, hashing
 * and toString on them. toString uses toDisplayableString, which each subclass provides.
 */
package com.valmerel.iclc.io.conn.address.impl;

import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Immutable end point address; two addresses are equal when type and details are equal.
 *
 * @param <T> type of the details
 */
public abstract class AbstractEpAddress<T> implements IEpAddress {

	protected final String type;
	protected final T details;

	protected AbstractEpAddress(final String type, final T details) throws IllegalArgumentException {
		ArgUtils.assertNotNull(type);
		ArgUtils.assertNotNull(details);
		this.type = type;
		this.details = details;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public T getDetails() {
		return details;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// Using getClass rather than instanceof keeps two different subclasses with equal type and
		// details unequal, so equals stays symmetric.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		final AbstractEpAddress<?> other = (AbstractEpAddress<?>) obj;
		return type.equals(other.type) && details.equals(other.details);
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal addresses get equal hashes.
		return 31 * type.hashCode() + details.hashCode();
	}

	@Override
	public String toString() {
		return toDisplayableString();
	}
}
