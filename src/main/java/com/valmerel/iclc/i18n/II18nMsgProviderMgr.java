/*
 * Manages which bundles the paired II18nMsgProvider holds. Bundles are loaded by id and removed by
 * key, one at a time or all together, and the current locale can be reset at the same time.
 */
package com.valmerel.iclc.i18n;

import com.valmerel.iclc.i18n.exception.I18nBundleNotFoundException;
import com.valmerel.iclc.i18n.exception.I18nLocaleBundleNotFoundException;
import java.util.Locale;

/**
 * Loads and unloads the resource bundles of an {@link II18nMsgProvider}.
 */
public interface II18nMsgProviderMgr {

	II18nMsgProvider getI18nMsgProvider();

	/**
	 * Declares separate exceptions for a bundle missing in the locale and for a bundle missing
	 * altogether.
	 */
	void loadResourceBundle(I18nBundleId id) throws IllegalArgumentException, I18nLocaleBundleNotFoundException, I18nBundleNotFoundException;

	void unloadResourceBundle(String bundleKey) throws IllegalArgumentException;

	void unloadAllResourceBundles();

	void unloadAllResourceBundlesAndResetCurrentLocale();

	void unloadAllResourceBundlesAndResetCurrentLocale(Locale currentLocale) throws IllegalArgumentException;
}

