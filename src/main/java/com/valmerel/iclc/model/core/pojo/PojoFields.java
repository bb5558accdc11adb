/*
 * Does the reflective work behind both value object bases. Fields are collected once per class and
 * cached, then read for every equals, hashCode and toString call. The deep flag alone decides
 * whether array values are compared, hashed and printed by content, and all three methods go
 * through the same field list.
 */
package com.valmerel.iclc.model.core.pojo;

import com.valmerel.iclc.utils.lang.EqualsUtils;
import com.valmerel.iclc.utils.lang.HashCodeUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Equality, hash code and text of value objects from their instance fields (static and transient
 * ones aside), read through reflection up the class hierarchy.
 */
final class PojoFields {

	/**
	 * ClassValue keeps one computed field list per class, so reflection runs only on the first use
	 * of each class.
	 */
	private static final ClassValue<Field[]> FIELDS = new ClassValue<Field[]>() {
		@Override
		protected Field[] computeValue(final Class<?> type) {
			final List<Field> fields = new ArrayList<>();
			// Walks from the concrete class up to, but not into, Object, so inherited fields count
			// too and the subclass's own fields come first.
			for (Class<?> c = type; (c != null) && (c != Object.class); c = c.getSuperclass()) {
				for (final Field f : c.getDeclaredFields()) {
					final int mod = f.getModifiers();
					// Static and transient fields are left out, as are synthetic ones such as the
					// outer-instance reference of inner classes.
					if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()) {
						fields.add(f);
					}
				}
			}
			final Field[] result = fields.toArray(new Field[0]);
			// Made accessible once, at caching time, so that read can get private fields of
			// subclasses.
			AccessibleObject.setAccessible(result, true);
			return result;
		}
	};

	private PojoFields() {
	}

	private static Object read(final Field field, final Object obj) {
		try {
			return field.get(obj);
		} catch (final IllegalAccessException e) {
			// Not expected after setAccessible, but wrapped as unchecked so the caller's equals
			// and hashCode signatures stay unchanged.
			throw new IllegalStateException("cannot read field " + field.getName(), e);
		}
	}

	static boolean equals(final Object obj1, final Object obj2, final boolean deep) {
		// Same reference is equal without reading fields.
		if (obj1 == obj2) {
			return true;
		}
		// Classes must match exactly, so a subclass instance never equals a superclass instance
		// even with the same field values.
		if ((obj2 == null) || (obj1.getClass() != obj2.getClass())) {
			return false;
		}
		// The field list of obj1's class serves both objects, since the check above proved they
		// share one class.
		for (final Field f : FIELDS.get(obj1.getClass())) {
			final Object v1 = read(f, obj1);
			final Object v2 = read(f, obj2);
			// Stops at the first field that differs.
			if (deep ? !EqualsUtils.areEqualDeep(v1, v2) : !EqualsUtils.areEqual(v1, v2)) {
				return false;
			}
		}
		return true;
	}

	static int hashCode(final Object obj, final boolean deep) {
		// Starts from a fixed seed and folds in each field in cached order, so equal objects give
		// equal results.
		int result = HashCodeUtils.SEED;
		for (final Field f : FIELDS.get(obj.getClass())) {
			final Object v = read(f, obj);
			result = deep ? HashCodeUtils.addDeepHashCode(result, v) : HashCodeUtils.addHashCode(result, v);
		}
		return result;
	}

	/**
	 * @return for example "[class=SbtTlv,tag=1,value=0A1B]"
	 */
	static String toString(final Object obj, final boolean deep) {
		final StringBuilder sb = new StringBuilder("[class=").append(obj.getClass().getSimpleName());
		for (final Field f : FIELDS.get(obj.getClass())) {
			final Object v = read(f, obj);
			sb.append(',').append(f.getName()).append('=');
			// With deep set, each value is wrapped in a one-element array for deepToString, and
			// the outer brackets are stripped; a byte array {1, 2} gives "[[1, 2]]", which becomes
			// "[1, 2]", and 5 gives "5".
			sb.append(deep ? Arrays.deepToString(new Object[] { v }).replaceAll("^\\[|\\]$", "") : String.valueOf(v));
		}
		return sb.append(']').toString();
	}
}
