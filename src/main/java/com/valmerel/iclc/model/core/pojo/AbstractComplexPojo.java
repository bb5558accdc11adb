package com.valmerel.iclc.model.core.pojo;

import com.valmerel.iclc.model.core.beans.BeansUtils;

/**
 * Value object whose properties may be arrays: equality, hash code and text come from its readable
 * properties (its getters), with arrays compared by content.
 */
public abstract class AbstractComplexPojo {

	@Override
	public boolean equals(final Object obj) {
		return BeansUtils.deepEquals(this, obj);
	}

	@Override
	public int hashCode() {
		return BeansUtils.deepHashCode(this);
	}

	@Override
	public String toString() {
		return BeansUtils.deepToString(this);
	}
}
