/*
 * Unchecked, so reflective property access can report a failure without a throws clause; the
 * message names the property and the cause is kept.
 */
package com.valmerel.iclc.model.core.beans.exception;

/**
 * A bean property could not be read.
 */
public class BeanPropertyReadException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is "property: " followed by the name.
	 */
	public BeanPropertyReadException(final String propertyName, final Throwable cause) {
		super("property: " + propertyName, cause);
	}
}
