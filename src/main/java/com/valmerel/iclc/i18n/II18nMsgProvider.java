/*
 * Gives read access to loaded resource bundles, each stored under a string key, for the current
 * locale and for a fallback locale. Bundles and messages can be looked up on either side. Message
 * lookups come in several forms: plain, with a default message, checked forms that throw
 * I18nKeyNotFoundException, and formatting with parameters. The key helpers test single keys or
 * lists of keys and list the keys that are available.
 */
package com.valmerel.iclc.i18n;

import com.valmerel.iclc.i18n.exception.I18nBundleNotAvailableException;
import com.valmerel.iclc.i18n.exception.I18nKeyNotFoundException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Provides the messages of the loaded resource bundles by key, in the current locale with a fallback locale.
 */
public interface II18nMsgProvider {

	Locale getCurrentLocale();

	Locale getFallbackLocale();

	String[] getAllResourceBundleKeys();

	String[] getAllFallbackResourceBundleKeys();

	boolean containsFallbackResourceBundle(String bundleKey) throws IllegalArgumentException;

	boolean containsResourceBundle(String bundleKey) throws IllegalArgumentException;

	/**
	 * Throws I18nBundleNotAvailableException when nothing is loaded under the key;
	 * containsResourceBundle lets a caller test first.
	 */
	ResourceBundle getResouceBundle(String bundleKey) throws IllegalArgumentException, I18nBundleNotAvailableException;

	ResourceBundle getFallbackResouceBundle(String bundleKey) throws IllegalArgumentException, I18nBundleNotAvailableException;

	String getMsg(I18nKey key) throws IllegalArgumentException;

	String getMsg(I18nKey key, String defaultMsg) throws IllegalArgumentException;

	String getFallbackMsg(I18nKey key);

	String getFallbackMsg(I18nKey key, String defaultMsg) throws IllegalArgumentException;

	/**
	 * The checked forms declare I18nKeyNotFoundException for a missing key, where the forms that
	 * take a default message do not.
	 */
	String checkAndGetMsg(I18nKey key) throws IllegalArgumentException, I18nKeyNotFoundException;

	String checkAndGetFallbackMsg(I18nKey key) throws IllegalArgumentException, I18nKeyNotFoundException;

	boolean checkKey(I18nKey key) throws IllegalArgumentException;

	List<I18nKey> checkKeyList(List<I18nKey> i18nKeyList) throws IllegalArgumentException;

	List<I18nKey> getAvailableI18nKeys();

	String formatMsgSafe(I18nKey key, Object... params) throws IllegalArgumentException;

	String formatMsg(I18nKey key, Object... params) throws IllegalArgumentException;
}

