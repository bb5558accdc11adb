/*
 * Checked exception for a bundle that failed to load, keeping the message and cause it is given.
 */
package com.valmerel.iclc.i18n.exception;

/**
 * No bundle of the given name could be loaded.
 */
public class I18nBundleNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the only constructor, so a cause must always be passed, even if it is null.
	 */
	public I18nBundleNotFoundException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
