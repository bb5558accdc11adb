/*
 * Builds AES algorithm parameters that carry a fixed IV, for callers that pass parameters to
 * Cipher.init.
 */
package com.valmerel.iclc.cipher;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.spec.IvParameterSpec;

/**
 * Cipher parameter helpers.
 */
public final class CipherUtils {

	public static final int AES_BLOCK_SIZE = 16;

	private CipherUtils() {
	}

	/**
	 * @return AES parameters holding an initialisation vector of 16 zero bytes
	 * @throws GeneralSecurityException if AES parameters are not available
	 */
	public static AlgorithmParameters createZeroedAesIv() throws GeneralSecurityException {
		// Gets the platform's AES parameter object and fills it with a 16-byte IV; a new byte
		// array starts out all zero.
		final AlgorithmParameters params = AlgorithmParameters.getInstance("AES");
		params.init(new IvParameterSpec(new byte[AES_BLOCK_SIZE]));
		return params;
	}
}
