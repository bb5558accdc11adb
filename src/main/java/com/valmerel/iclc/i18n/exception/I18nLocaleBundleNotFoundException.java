/*
 * Checked exception for a bundle that failed to load in a particular locale, keeping the message
 * and cause it is given.
 */
package com.valmerel.iclc.i18n.exception;

/**
 * The bundle could not be loaded for the given locale.
 */
public class I18nLocaleBundleNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public I18nLocaleBundleNotFoundException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
