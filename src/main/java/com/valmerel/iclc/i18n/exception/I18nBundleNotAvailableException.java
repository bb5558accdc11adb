/*
 * Checked exception naming the bundle key that was asked for but is not loaded.
 */
package com.valmerel.iclc.i18n.exception;

/**
 * No bundle under the given key is loaded.
 */
public class I18nBundleNotAvailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public I18nBundleNotAvailableException(final String bundleKey) {
		// The key is joined into the message as given, so a null key reads as null.
		super("bundle not available: " + bundleKey);
	}
}
