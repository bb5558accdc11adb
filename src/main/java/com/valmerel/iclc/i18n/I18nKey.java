/*
 * Immutable address of one message: the key of the bundle it lives in plus the message key looked
 * up in that bundle, both non-empty.
 */
package com.valmerel.iclc.i18n;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EqualsUtils;

public class I18nKey {
	private final String bundleKey;
	private final String msgKey;

	public I18nKey(final String bundleKey, final String msgKey) throws IllegalArgumentException {
		ArgUtils.assertStringNotEmpty(bundleKey);
		ArgUtils.assertStringNotEmpty(msgKey);
		
		this.bundleKey = bundleKey;
		this.msgKey = msgKey;
	}

	/**
	 * @return the bundleKey
	 */
	public String getBundleKey() {
		return bundleKey;
	}

	/**
	 * @return the msgKey
	 */
	public String getMsgKey() {
		return msgKey;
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
		
		// Exact class match, so subclass instances are never equal to an I18nKey.
		if( !(getClass().equals( obj.getClass() )) ) {
			return false;
		}
		
		final I18nKey other = (I18nKey) obj;
		return (EqualsUtils.areEqual(this.msgKey, other.msgKey) && 
				EqualsUtils.areEqual(this.bundleKey, other.bundleKey));
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Sum of both hash codes; consistent with equals because both fields are non-null and
		// equal keys have equal fields.
		return (bundleKey.hashCode() + msgKey.hashCode());
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Example: bundle key "app" and message key "title" give "app:title".
		return (bundleKey + ":" + msgKey);
	}

}
