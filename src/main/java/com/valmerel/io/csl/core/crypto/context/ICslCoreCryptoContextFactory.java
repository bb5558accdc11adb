/*
 * Builds an endpoint's crypto context, reporting setup failures as the checked
 * CslCryptoInitException instead of returning a partial context.
 */
package com.valmerel.io.csl.core.crypto.context;

import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;

/**
 * Creates core crypto contexts.
 */
public interface ICslCoreCryptoContextFactory {

	ICslCoreCryptoContext createCoreCryptoContext() throws CslCryptoInitException;
}
