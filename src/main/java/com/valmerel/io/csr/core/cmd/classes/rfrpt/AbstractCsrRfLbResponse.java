package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Abstract RF LB command response carrying a list of entities.
 *
 * @param <T>
 *            entity class
 */
public abstract class AbstractCsrRfLbResponse<T> extends AbstractSimplePojo {
	private final int totalAvailable;
	private final T[] entities;

	public AbstractCsrRfLbResponse(
			final int totalAvailable,
			final T[] entities)
			throws IllegalArgumentException {
		// The total must fit in 16 bits (0 to 65535). It is not checked against entities.length.
		ArgUtils.assertUInt16(totalAvailable);
		ArgUtils.assertArrayNotNull(entities);

		this.totalAvailable = totalAvailable;

		// save a copy of the array
		this.entities = entities.clone();
	}

	/**
	 * Total number of entities available.
	 * 
	 * @return total number available
	 */
	public int getTotalAvailable() {
		return this.totalAvailable;
	}

	/**
	 * Returns the number of entities this response contains of.
	 * 
	 * @return entities count
	 */
	public int getEntitiesCount() {
		// Counts the stored copy, so later changes to the caller's array do not affect it.
		return this.entities.length;
	}

	/**
	 * Returns the entities this response contains of.
	 * 
	 * @return entities array
	 */
	public T[] getEntities() {
		// copy of the array
		return this.entities.clone();
	}
}
