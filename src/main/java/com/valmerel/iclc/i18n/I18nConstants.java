/*
 * Holds locale settings shared across the i18n package; the class has only constants and cannot be
 * instantiated.
 */
package com.valmerel.iclc.i18n;

import java.util.Locale;

/**
 * Shared i18n settings.
 */
public final class I18nConstants {

	/** the locale whose bundles answer when the current locale's bundles lack a message */
	public static final Locale DEFAULT_FALLBACK_LOCALE = Locale.ENGLISH;

	private I18nConstants() {
	}
}
