/*
 * Checked exception whose message starts with the missing key, as produced by the key's toString.
 */
package com.valmerel.iclc.i18n.exception;

import com.valmerel.iclc.i18n.I18nKey;

/**
 * No message stands under the given key.
 */
public class I18nKeyNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * With a message, the text reads "key not found: " followed by the key, " - " and the message.
	 */
	public I18nKeyNotFoundException(final I18nKey key, final String message) {
		super("key not found: " + key + " - " + message);
	}

	/**
	 * With a cause instead, the text holds only the key.
	 */
	public I18nKeyNotFoundException(final I18nKey key, final Throwable cause) {
		super("key not found: " + key, cause);
	}
}
