/*
 * Produces the core I/O context that each client context is built on; crypto setup failures
 * surface as CslCryptoInitException.
 */
package com.valmerel.io.csl.core;

import com.valmerel.io.csl.core.context.ICslCoreIoContext;
import com.valmerel.io.csl.core.crypto.exception.CslCryptoInitException;

/**
 * Creates the core I/O contexts of one CSL protocol flavour.
 */
public interface ICslCoreFactory {

	ICslCoreIoContext createCoreIoContext() throws CslCryptoInitException;
}
