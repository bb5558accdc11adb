package com.valmerel.droid.argo.sdk.internal.model.core;

/**
 * Helper utilities for unwrapping API DTO/Model classes.
 */
public final class ArgoModelWrapUtils {

	private ArgoModelWrapUtils() {
	}

	/**
	 * Unwraps foreign entity from wrapper model object
	 * 
	 * @param argoValue
	 *            the wrapper model entity
	 * @param wrapperClass
	 *            the wrapper class
	 * @return the unwrapped entity
	 * @throws IllegalArgumentException
	 *             if supplied model object is not a wrapper object
	 */
	@SuppressWarnings("unchecked")
	public static <C extends AbstractArgoModelForeignEntityWrapper<S>, S> S unwrapForeignEntity(final Object argoValue,
			final Class<C> wrapperClass) throws IllegalArgumentException {
		// A null value is passed through as null instead of being rejected.
		if (argoValue == null) {
			return null;
		}
		S result = null;
		try {
			// A value that is not a wrapper fails at this cast and is reported as an
			// IllegalArgumentException naming its class.
			result = ((AbstractArgoModelForeignEntityWrapper<S>) argoValue).getWrappedEntity();
		} catch (final ClassCastException e) {
			throw new IllegalArgumentException("unsupported model class: " + argoValue.getClass());
		} catch (final RuntimeException e) {
			throw new IllegalArgumentException("internal error - " + e.getMessage(), e);
		}

		return result;
	}
}
