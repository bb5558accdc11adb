/*
 * Adds copy-over to the value object base: apply checks its argument and passes it to the
 * subclass's doApply. The self-typed parameter means only objects of the same DTO type can be
 * applied.
 */
package com.valmerel.iclc.model.core.dto;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Settings object whose values can be taken over from another instance of its class.
 *
 * @param <T> the class itself
 */
public abstract class AbstractDto<T extends AbstractDto<T>> extends AbstractSimplePojo {

	/**
	 * Takes over all values of {@code other}.
	 */
	public void apply(final T other) throws IllegalArgumentException {
		// null is rejected here, so doApply implementations can rely on a non-null argument.
		ArgUtils.assertNotNull(other);
		// What is copied, and how deep, is up to the subclass.
		doApply(other);
	}

	/**
	 * Copies every value of {@code other} into this instance.
	 */
	protected abstract void doApply(T other);
}
