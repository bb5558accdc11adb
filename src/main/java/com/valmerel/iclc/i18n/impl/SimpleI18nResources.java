/*
 * Binds one I18nBundleId to a message provider, so callers can build keys for that bundle by
 * message key alone and read messages through the provider.
 */
package com.valmerel.iclc.i18n.impl;

import com.valmerel.iclc.i18n.I18nBundleId;
import com.valmerel.iclc.i18n.I18nKey;
import com.valmerel.iclc.i18n.II18nMsgProvider;
import com.valmerel.iclc.i18n.II18nResources;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SimpleI18nResources implements II18nResources {
	protected final I18nBundleId i18nBundleId;
	
	protected final II18nMsgProvider i18nMsgProvider;

	public SimpleI18nResources(final I18nBundleId i18nBundleId, final II18nMsgProvider i18nMsgProvider) throws IllegalArgumentException {
		ArgUtils.assertNotNull(i18nBundleId);
		ArgUtils.assertNotNull(i18nMsgProvider);
		
		this.i18nBundleId = i18nBundleId;
		this.i18nMsgProvider = i18nMsgProvider;
	}
	
	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nResources#getI18nBundleKey()
	 */
	@Override
	public String getI18nBundleKey() {
		// Reads through the id, so it always agrees with getI18nBundleId().
		return i18nBundleId.getBundleKey();
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nResources#getI18nBundleId()
	 */
	@Override
	public I18nBundleId getI18nBundleId() {
		return i18nBundleId;
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nResources#getI18nMsgProvider()
	 */
	@Override
	public II18nMsgProvider getI18nMsgProvider() {
		return i18nMsgProvider;
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.i18n.II18nResources#createI18nKey(java.lang.String)
	 */
	@Override
	public I18nKey createI18nKey(final String msgKey) throws IllegalArgumentException {
		ArgUtils.assertStringNotEmpty(msgKey);
		
		// The bundle key is taken from the id, and whether that bundle is loaded is not checked
		// here. Example: id key "app" and msgKey "title" give app:title.
		return (new I18nKey( getI18nBundleKey(), msgKey ));
	}

}
