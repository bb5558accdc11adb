/*
 * Unchecked write counterpart of the read exception; the message is "property: " followed by the
 * property name, and the cause is kept.
 */
package com.valmerel.iclc.model.core.beans.exception;

/**
 * A bean property could not be written.
 */
public class BeanPropertyWriteException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BeanPropertyWriteException(final String propertyName, final Throwable cause) {
		super("property: " + propertyName, cause);
	}
}
