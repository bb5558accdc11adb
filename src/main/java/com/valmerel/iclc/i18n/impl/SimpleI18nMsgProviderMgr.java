/*
 * Loads the fallback-locale and current-locale bundles named by an I18nBundleId, passing an
 * XMLResourceBundleControl to ResourceBundle.getBundle. It stores them in the single
 * SimpleI18nMsgProvider it creates. Unloading is delegated to that provider, one key at a time
 * through removeResourceBundle or all at once through resetAndSetCurrentLocale. Locales are read
 * from the provider at call time, so loads after a locale reset use the new locale.
 */
package com.valmerel.iclc.i18n.impl;

import com.valmerel.iclc.i18n.I18nBundleId;
import com.valmerel.iclc.i18n.I18nConstants;
import com.valmerel.iclc.i18n.II18nMsgProvider;
import com.valmerel.iclc.i18n.II18nMsgProviderMgr;
import com.valmerel.iclc.i18n.exception.I18nBundleNotFoundException;
import com.valmerel.iclc.i18n.exception.I18nLocaleBundleNotFoundException;
import com.valmerel.iclc.i18n.xml.XMLResourceBundleControl;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SimpleI18nMsgProviderMgr implements II18nMsgProviderMgr {
	protected final ResourceBundle.Control xmlResourceBundleControl = new XMLResourceBundleControl();
	
	/**
	 * Created in the constructor and exposed through getI18nMsgProvider as II18nMsgProvider;
	 * loading and unloading go through its concrete methods.
	 */
	protected final SimpleI18nMsgProvider i18nMsgProvider;
	
	
	public SimpleI18nMsgProviderMgr(final Locale currentLocale, final Locale fallbackLocale) throws IllegalArgumentException {
		ArgUtils.assertNotNull(currentLocale);
		ArgUtils.assertNotNull(fallbackLocale);
		
		this.i18nMsgProvider = new SimpleI18nMsgProvider( currentLocale, fallbackLocale );
	}
	
	public SimpleI18nMsgProviderMgr() {
		// With no argument, the JVM default locale becomes the current locale and
		// I18nConstants.DEFAULT_FALLBACK_LOCALE the fallback.
		this( Locale.getDefault() );
	}
	
	public SimpleI18nMsgProviderMgr(final Locale currentLocale) throws IllegalArgumentException {
		this( currentLocale, I18nConstants.DEFAULT_FALLBACK_LOCALE );
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProviderMgr#getI18nMsgProvider()
	 */
	@Override
	public II18nMsgProvider getI18nMsgProvider() {
		return i18nMsgProvider;
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProviderMgr#loadResourceBundle(I18nBundleId)
	 */
	@Override
	public void loadResourceBundle(final I18nBundleId id) throws IllegalArgumentException, I18nLocaleBundleNotFoundException, I18nBundleNotFoundException {
		ArgUtils.assertNotNull(id);
		
		final String bundleKey = id.getBundleKey();
		
		// The fallback bundle is required: if it cannot be found, nothing is stored and
		// I18nBundleNotFoundException is thrown.
		ResourceBundle fallbackBundle;
		try {
			fallbackBundle = ResourceBundle.getBundle( id.getBundleName(), i18nMsgProvider.getFallbackLocale(), xmlResourceBundleControl );
		}
		catch(final MissingResourceException e) {
			final String msg = createBundleNotFoundErrorMsg( id );
			throw new I18nBundleNotFoundException( msg, e );
		}
		
		ResourceBundle bundle;
		// Loaded second, so a failure here can still leave the fallback bundle in place.
		try {
			bundle = ResourceBundle.getBundle( id.getBundleName(), i18nMsgProvider.getCurrentLocale(), xmlResourceBundleControl );
		}
		catch(final MissingResourceException e) {
			// keep the fallback bundle available even if the current locale one is missing
			i18nMsgProvider.putResourceBundle( bundleKey, null, fallbackBundle );

			// Example message: "i18n bundle not found: app [msgs.App] - for locale: de_DE".
			final String msg = createBundleNotFoundErrorMsg( id, i18nMsgProvider.getCurrentLocale() );
			throw new I18nLocaleBundleNotFoundException( msg, e );
		}

		// Replaces both bundles stored under the key, so loading an id again refreshes them.
		i18nMsgProvider.putResourceBundle( bundleKey, bundle, fallbackBundle );
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProviderMgr#unloadResourceBundle(java.lang.String)
	 */
	@Override
	public void unloadResourceBundle(final String bundleKey) throws IllegalArgumentException {
		i18nMsgProvider.removeResourceBundle( bundleKey );
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProviderMgr#unloadAllResourceBundles()
	 */
	@Override
	public void unloadAllResourceBundles() {
		// Resetting to the same locale only clears both bundle maps; every bundle, fallback ones
		// included, must be loaded again.
		final Locale currentLocale = i18nMsgProvider.getCurrentLocale();
		i18nMsgProvider.resetAndSetCurrentLocale( currentLocale );
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProviderMgr#unloadAllResourceBundlesAndResetCurrentLocale()
	 */
	@Override
	public void unloadAllResourceBundlesAndResetCurrentLocale() {
		// Uses the JVM default locale at call time, not the locale given to the constructor.
		unloadAllResourceBundlesAndResetCurrentLocale( Locale.getDefault() );
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProviderMgr#unloadAllResourceBundlesAndResetCurrentLocale(java.util.Locale)
	 */
	@Override
	public void unloadAllResourceBundlesAndResetCurrentLocale(final Locale currentLocale) throws IllegalArgumentException {
		i18nMsgProvider.resetAndSetCurrentLocale( currentLocale );
	}
	

	/**
	 * @param bundleId
	 * @param locale
	 * @return the error message for a bundle missing for the given locale
	 */
	private String createBundleNotFoundErrorMsg(final I18nBundleId bundleId, final Locale locale) {
		if(bundleId == null) {
			return "";
		}
		return ("i18n bundle not found: " + bundleId + " - for locale: " + locale);
	}
	
	/**
	 * @param bundleId
	 * @return the error message for a missing bundle
	 */
	private String createBundleNotFoundErrorMsg(final I18nBundleId bundleId) {
		if(bundleId == null) {
			return "";
		}
		return ("i18n bundle not found: " + bundleId);
	}

}
