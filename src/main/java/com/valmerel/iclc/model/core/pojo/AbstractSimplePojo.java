/*
 * Gives value objects equality, hash code and text from their fields, by passing false for deep to
 * the shared reflective helper so that each field uses its own equals.
 */
package com.valmerel.iclc.model.core.pojo;

/**
 * Plain value object: equality, hash code and text come from its instance fields, compared with
 * {@code equals}.
 */
public abstract class AbstractSimplePojo {

	@Override
	public boolean equals(final Object obj) {
		// With deep false, array fields compare by reference, so equal-content arrays in separate
		// objects make the objects unequal.
		return PojoFields.equals(this, obj, false);
	}

	@Override
	public int hashCode() {
		return PojoFields.hashCode(this, false);
	}

	@Override
	public String toString() {
		return PojoFields.toString(this, false);
	}
}
