/*
 * Gives value objects that hold arrays equality, hash code and text based on array contents, by
 * passing true for deep to the shared reflective helper.
 */
package com.valmerel.iclc.model.core.pojo;

/**
 * Value object whose fields may be arrays: equality, hash code and text come from its instance
 * fields, with arrays compared by content.
 */
public abstract class AbstractComplexPojo {

	@Override
	public boolean equals(final Object obj) {
		// deep true compares array fields by content, so two objects with equal byte arrays are
		// equal.
		return PojoFields.equals(this, obj, true);
	}

	@Override
	public int hashCode() {
		return PojoFields.hashCode(this, true);
	}

	@Override
	public String toString() {
		return PojoFields.toString(this, true);
	}
}
