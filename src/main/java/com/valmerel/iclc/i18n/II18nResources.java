/*
 * Ties one bundle's key and id to a message provider, and builds message keys for that bundle from
 * plain message keys.
 */
package com.valmerel.iclc.i18n;

/**
 * The messages of one resource bundle, with the keys to look them up.
 */
public interface II18nResources {

	String getI18nBundleKey();

	I18nBundleId getI18nBundleId();

	II18nMsgProvider getI18nMsgProvider();

	I18nKey createI18nKey(String msgKey) throws IllegalArgumentException;
}

