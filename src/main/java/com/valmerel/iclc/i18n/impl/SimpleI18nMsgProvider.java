/*
 * Answers message lookups from two maps of resource bundles keyed by bundle key, one for the
 * current locale and one for the fallback locale. Lenient lookups try the current bundle, then the
 * fallback bundle, then a caller default, then a "!msgKey!" placeholder. The checkAndGet methods
 * instead report a miss as I18nKeyNotFoundException. The maps are filled through putResourceBundle
 * and emptied by removeResourceBundle or resetAndSetCurrentLocale; the two Locale fields are only
 * stored and returned here and play no part in lookup.
 */
package com.valmerel.iclc.i18n.impl;

import com.valmerel.iclc.i18n.I18nKey;
import com.valmerel.iclc.i18n.II18nMsgProvider;
import com.valmerel.iclc.i18n.exception.I18nBundleNotAvailableException;
import com.valmerel.iclc.i18n.exception.I18nKeyNotFoundException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.StringUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SimpleI18nMsgProvider implements II18nMsgProvider {
	/**
	 * Current-locale bundles. Through the methods shown, every key here is also in
	 * fallbackResourceBundlesMap, but a key may exist only in the fallback map.
	 */
	protected final Map<String, ResourceBundle> resourceBundlesMap = new HashMap<String, ResourceBundle>();
	protected final Map<String, ResourceBundle> fallbackResourceBundlesMap = new HashMap<String, ResourceBundle>();
	
	/**
	 * Not final, since resetAndSetCurrentLocale replaces it.
	 */
	protected Locale currentLocale;
	/**
	 * Fixed for the provider's life; resetAndSetCurrentLocale changes only the current locale.
	 */
	protected final Locale fallbackLocale;

	public SimpleI18nMsgProvider(final Locale currentLocale, final Locale fallbackLocale) throws IllegalArgumentException {
		super();
		
		ArgUtils.assertNotNull(currentLocale);
		ArgUtils.assertNotNull(fallbackLocale);
		
		this.currentLocale = currentLocale;
		this.fallbackLocale = fallbackLocale;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getCurrentLocale()
	 */
	@Override
	public Locale getCurrentLocale() {
		return currentLocale;
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getFallbackLocale()
	 */
	@Override
	public Locale getFallbackLocale() {
		return fallbackLocale;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getAllResourceBundleKeys()
	 */
	@Override
	public String[] getAllResourceBundleKeys() {
		// Returns a new array each call; its order follows HashMap iteration and is not defined.
		return resourceBundlesMap.keySet().toArray( new String[0] );
	}
	
	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getAllFallbackResourceBundleKeys()
	 */
	@Override
	public String[] getAllFallbackResourceBundleKeys() {
		return fallbackResourceBundlesMap.keySet().toArray( new String[0] );
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#containsFallbackResourceBundle(java.lang.String)
	 */
	@Override
	public boolean containsFallbackResourceBundle(final String bundleKey) throws IllegalArgumentException {
		// Only null is rejected; an empty key is simply not found, since putResourceBundle never
		// stores one.
		ArgUtils.assertNotNull(bundleKey);
		
		return fallbackResourceBundlesMap.containsKey( bundleKey );
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#containsResourceBundle(java.lang.String)
	 */
	@Override
	public boolean containsResourceBundle(final String bundleKey) throws IllegalArgumentException {
		ArgUtils.assertNotNull(bundleKey);
		
		return resourceBundlesMap.containsKey( bundleKey );
	}
	
	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getResouceBundle(java.lang.String)
	 */
	@Override
	public ResourceBundle getResouceBundle(final String bundleKey) throws IllegalArgumentException, I18nBundleNotAvailableException {
		ArgUtils.assertNotNull(bundleKey);

		// A missing bundle is an error here, unlike the message lookups, which fall back instead.
		final ResourceBundle resBundle = resourceBundlesMap.get( bundleKey );
		if(resBundle == null) {
			throw new I18nBundleNotAvailableException( bundleKey );
		}
		
		return resBundle;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getFallbackResouceBundle(java.lang.String)
	 */
	@Override
	public ResourceBundle getFallbackResouceBundle(final String bundleKey) throws IllegalArgumentException, I18nBundleNotAvailableException {
		ArgUtils.assertNotNull(bundleKey);

		final ResourceBundle resBundle = fallbackResourceBundlesMap.get( bundleKey );
		if(resBundle == null) {
			throw new I18nBundleNotAvailableException( bundleKey );
		}
		
		return resBundle;
	}



	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getMsg(com.valmerel.iclc.i18n.I18nKey)
	 */
	@Override
	public String getMsg(final I18nKey key) throws IllegalArgumentException {
		// Passing null as the default makes a full miss end in the placeholder.
		return getMsg( key, null );
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getMsg(com.valmerel.iclc.i18n.I18nKey, java.lang.String)
	 */
	@Override
	public String getMsg(final I18nKey key, final String defaultMsg) throws IllegalArgumentException {
		ArgUtils.assertNotNull(key);

		final String msg = doGetMsgSafe(key);
		// Example for key app:title: if the current bundle has no title but the fallback has
		// "Title", that is returned. With neither, defaultMsg is returned, or "!title!" when
		// defaultMsg is null, so the result is never null.
		return ( msg==null ? getFallbackMsg(key, defaultMsg) : msg );
	}
	
	/**
	 * @param key
	 * @return the message for the given key from the current locale bundles, or null if not found
	 */
	protected String doGetMsgSafe(final I18nKey key) throws IllegalArgumentException {
		ArgUtils.assertNotNull(key);
		
		String msg = null;
		
		// getString throws MissingResourceException for an absent key; catching it turns a miss
		// into null so callers can try the fallback.
		try {
			final String bundleKey = key.getBundleKey();
			final ResourceBundle resourceBundle = resourceBundlesMap.get( bundleKey );
			if(resourceBundle != null) {
				msg = resourceBundle.getString( key.getMsgKey() );
			}
		}
		catch(final MissingResourceException e) {
			// noop
		}
		
		return msg;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getFallbackMsg(com.valmerel.iclc.i18n.I18nKey)
	 */
	@Override
	public String getFallbackMsg(final I18nKey key) {
		return getFallbackMsg( key, null );
	}
	
	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getFallbackMsg(com.valmerel.iclc.i18n.I18nKey, java.lang.String)
	 */
	@Override
	public String getFallbackMsg(final I18nKey key, final String defaultMsg) throws IllegalArgumentException {
		ArgUtils.assertNotNull(key);
		
		// Skips the current-locale bundles entirely.
		String msg = doGetFallbackMsgSafe(key);
		if(msg == null) {
			msg = ( defaultMsg == null ? doCreateDefaultErrorMsg(key) : defaultMsg );
		}
		return msg;
	}
	
	/**
	 * @param key
	 * @return a placeholder message marking the given key as missing
	 */
	protected String doCreateDefaultErrorMsg(final I18nKey key) {
		// A null key yields "!#!" instead of throwing.
		if(key == null) {
			return "!#!";
		}
		
		return "!" + key.getMsgKey() + "!";
	}

	/**
	 * @param key
	 * @return the message for the given key from the fallback bundles, or null if not found
	 */
	protected String doGetFallbackMsgSafe(final I18nKey key) throws IllegalArgumentException {
		ArgUtils.assertNotNull(key);
		
		String msg = null;
		
		try {
			final String bundleKey = key.getBundleKey();
			final ResourceBundle resourceBundle = fallbackResourceBundlesMap.get( bundleKey );
			if(resourceBundle != null) {
				msg = resourceBundle.getString( key.getMsgKey() );
			}
		}
		catch(final MissingResourceException e) {
			// noop
		}
		
		return msg;
	}
	
	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#checkAndGetMsg(com.valmerel.iclc.i18n.I18nKey)
	 */
	@Override
	public String checkAndGetMsg(final I18nKey key) throws IllegalArgumentException, I18nKeyNotFoundException {
		ArgUtils.assertNotNull(key);

		// Looks only at current-locale bundles. A missing bundle and a missing message both end in
		// I18nKeyNotFoundException, the second wrapping the library exception.
		try {
			final String bundleKey = key.getBundleKey();
			final ResourceBundle resourceBundle = resourceBundlesMap.get( bundleKey );
			if(resourceBundle == null) {
				throw new I18nKeyNotFoundException(key, "bundle not found: "+bundleKey);
			}
	
			return resourceBundle.getString( key.getMsgKey() );
		}
		catch(final MissingResourceException e) {
			throw new I18nKeyNotFoundException(key, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#checkAndGetFallbackMsg(com.valmerel.iclc.i18n.I18nKey)
	 */
	@Override
	public String checkAndGetFallbackMsg(final I18nKey key) throws IllegalArgumentException, I18nKeyNotFoundException {
		ArgUtils.assertNotNull(key);

		// Mirror of checkAndGetMsg over the fallback map, with its own message when the bundle
		// itself is absent.
		try {
			final String bundleKey = key.getBundleKey();
			final ResourceBundle resourceBundle = fallbackResourceBundlesMap.get( bundleKey );
			if(resourceBundle == null) {
				throw new I18nKeyNotFoundException(key, "fallback bundle not found: "+bundleKey);
			}
	
			return resourceBundle.getString( key.getMsgKey() );
		}
		catch(final MissingResourceException e) {
			throw new I18nKeyNotFoundException(key, e);
		}
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#checkKey(com.valmerel.iclc.i18n.I18nKey)
	 */
	@Override
	public boolean checkKey(final I18nKey key) throws IllegalArgumentException {
		ArgUtils.assertNotNull(key);
		
		final String bundleKey = key.getBundleKey();
		final ResourceBundle resourceBundle = resourceBundlesMap.get( bundleKey );
		if(resourceBundle == null) {
			return false;
		}
		
		// ResourceBundle.containsKey also searches parent bundles. Fallback bundles are not
		// consulted, so a key present only there counts as missing.
		return resourceBundle.containsKey( key.getMsgKey() );
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#checkKeyList(java.util.List)
	 */
	@Override
	public List<I18nKey> checkKeyList(final List<I18nKey> i18nKeyList) throws IllegalArgumentException {
		ArgUtils.assertNotNull(i18nKeyList);

		final List<I18nKey> missingKeyList = new ArrayList<I18nKey>();
		
		// Keeps input order and duplicates. An element for which checkKey throws a
		// RuntimeException is reported as missing instead of ending the scan.
		for( final I18nKey key : i18nKeyList ) {
			try {
				if( !(checkKey(key)) ) {
					missingKeyList.add( key );
				}
			}
			catch(final RuntimeException e) {
				missingKeyList.add( key );
			}
		}

		return missingKeyList;
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#getAvailableI18nKeys()
	 */
	@Override
	public List<I18nKey> getAvailableI18nKeys() {
		final List<I18nKey> i18nKeyList = new ArrayList<I18nKey>();

		for( final Map.Entry<String, ResourceBundle> resBundleEntry : resourceBundlesMap.entrySet() ) {
			final String bundleKey = resBundleEntry.getKey();
			final ResourceBundle resourceBundle = resBundleEntry.getValue();
			
			// getKeys also returns keys from parent bundles. Bundles held only in the fallback map
			// are not listed, and the list order follows HashMap iteration.
			final Enumeration<String> resBundleEnum = resourceBundle.getKeys();
			while( resBundleEnum.hasMoreElements() ) {
				final String msgKey = resBundleEnum.nextElement();
				
				// Each entry pairs the map's bundle key, not the bundle's base name, with the
				// resource key.
				final I18nKey key = new I18nKey( bundleKey, msgKey );
				i18nKeyList.add( key );
			}
		}
		
		return i18nKeyList;
	}



	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#formatMsgSafe(com.valmerel.iclc.i18n.I18nKey, java.lang.Object[])
	 */
	@Override
	public String formatMsgSafe(final I18nKey key, final Object... params) throws IllegalArgumentException {
		// Both public formatters share doFormatMsg; only the formatting routine differs.
		return doFormatMsg(key, true, params);
	}

	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nMsgProvider#formatMsg(com.valmerel.iclc.i18n.I18nKey, java.lang.Object[])
	 */
	@Override
	public String formatMsg(final I18nKey key, final Object... params) throws IllegalArgumentException {
		return doFormatMsg(key, false, params);
	}

	/**
	 * @param key
	 * @param safe
	 * @param params
	 * @return formatted message for the given key, or the default error message if the key is not found
	 * @throws IllegalArgumentException
	 */
	protected String doFormatMsg(final I18nKey key, final boolean safe, final Object... params) throws IllegalArgumentException {
		// Same lookup order as getMsg but with no caller default: a miss returns the placeholder
		// unformatted, so params are ignored.
		String msg = doGetMsgSafe(key);
		if(msg == null) {
			// lookup for fallback...
			msg = doGetFallbackMsgSafe( key );
			if(msg == null) {
				return doCreateDefaultErrorMsg(key);
			}
		}
		
		// An empty message has nothing to fill in and is returned without formatting.
		if(msg.length() == 0) {
			return msg;
		}

		// The safe flag picks the StringUtils variant: formatMsgSafe for formatMsgSafe callers,
		// formatMsg otherwise.
		return ( safe ? StringUtils.formatMsgSafe(msg, params) : StringUtils.formatMsg(msg, params) );
	}



	/**
	 * @param currentLocale the currentLocale to set
	 * @throws IllegalArgumentException if the given currentLocale is null
	 * 
	 */
	public void resetAndSetCurrentLocale(final Locale currentLocale) throws IllegalArgumentException {
		ArgUtils.assertNotNull(currentLocale);
		
		// Both maps are cleared, fallback bundles included, even though the fallback locale does
		// not change. Bundles must be loaded again before lookups return anything but defaults or
		// placeholders.
		resourceBundlesMap.clear();
		fallbackResourceBundlesMap.clear();
		
		this.currentLocale = currentLocale;
	}

	/**
	 * 
	 * @param bundleKey
	 * @param bundle
	 * @param fallbackBundle
	 * @throws IllegalArgumentException if the given bundleKey is null or empty or if fallbackBundle is null
	 * 
	 */
	public void putResourceBundle(final String bundleKey, final ResourceBundle bundle, final ResourceBundle fallbackBundle) throws IllegalArgumentException {
		ArgUtils.assertStringNotEmpty(bundleKey);
		ArgUtils.assertNotNull(fallbackBundle);
		
		// A null bundle leaves any current-locale bundle already stored under this key in place,
		// while the fallback entry is always replaced.
		if(bundle != null) {
			resourceBundlesMap.put( bundleKey, bundle );
		}
		
		fallbackResourceBundlesMap.put( bundleKey, fallbackBundle );
	}
	
	/**
	 * @param bundleKey the key of the bundles to remove
	 * @throws IllegalArgumentException if the given bundleKey is null or empty
	 * 
	 */
	public void removeResourceBundle(final String bundleKey) throws IllegalArgumentException {
		ArgUtils.assertStringNotEmpty(bundleKey);
		
		// Removing an absent key changes nothing and does not throw.
		resourceBundlesMap.remove( bundleKey );
		fallbackResourceBundlesMap.remove( bundleKey );
	}
	
}
