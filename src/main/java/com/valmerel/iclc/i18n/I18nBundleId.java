/*
 * Immutable pair naming a bundle. bundleKey is the key the message provider files it under,
 * bundleName is the base name given to ResourceBundle.getBundle, and both must be non-empty.
 */
package com.valmerel.iclc.i18n;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EqualsUtils;

public class I18nBundleId {
	
	private final String bundleKey;
	private final String bundleName;

	public I18nBundleId(final String bundleKey, final String bundleName) throws IllegalArgumentException {
		ArgUtils.assertStringNotEmpty(bundleKey);
		ArgUtils.assertStringNotEmpty(bundleName);
		
		this.bundleKey = bundleKey;
		this.bundleName = bundleName;
	}

	/**
	 * @return the bundleKey
	 */
	public String getBundleKey() {
		return bundleKey;
	}

	/**
	 * @return the bundleName
	 */
	public String getBundleName() {
		return bundleName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if(obj == this) {
			return true;
		}
		
		if(obj == null) {
			return false;
		}
		
		// Requires the exact same class, so a subclass instance never equals a plain I18nBundleId.
		if( !(getClass().equals( obj.getClass() )) ) {
			return false;
		}
		
		final I18nBundleId other = (I18nBundleId) obj;
		return (EqualsUtils.areEqual(this.bundleName, other.bundleName) && 
				EqualsUtils.areEqual(this.bundleKey, other.bundleKey));
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Both fields are non-null after construction, and equal ids have equal fields and so
		// equal sums.
		return (bundleKey.hashCode() + bundleName.hashCode());
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Example: key "app" and name "msgs.App" give "app [msgs.App]", the form seen in the
		// manager's error messages.
		return (bundleKey + " [" + bundleName + "]");
	}

}
