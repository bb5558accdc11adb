/*
 * Encrypts and decrypts with one symmetric key and one fixed set of algorithm parameters. encode
 * and decode check their input and pass it to doFinal with the matching cipher mode. doFinal
 * initialises the shared cipher again, runs it over the whole buffer in one step, and sorts any
 * failure into the codec's exceptions. The IBytes overloads convert to arrays and take the same
 * path.
 */
package com.valmerel.iclc.cipher.codec.impl;

import com.valmerel.iclc.cipher.codec.ICipherCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

/**
 * {@link ICipherCodec} over one symmetric key. The cipher is shared and initialised again on every
 * call, so one instance must not be used by several threads at once.
 */
public class SimpleSymmetricCipherCodec implements ICipherCodec {

	private final Cipher cipher;
	private final SecretKey secretKey;
	/**
	 * May be null; it is passed to Cipher.init unchanged on every call.
	 */
	private final AlgorithmParameters algParams;

	/**
	 * @param algParams the cipher's parameters, or null when it takes none
	 */
	public SimpleSymmetricCipherCodec(final Cipher cipher, final SecretKey secretKey, final AlgorithmParameters algParams) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cipher);
		ArgUtils.assertNotNull(secretKey);

		this.cipher = cipher;
		this.secretKey = secretKey;
		this.algParams = algParams;
	}

	@Override
	public Cipher getCipher() {
		return cipher;
	}

	@Override
	public AlgorithmParameters getAlgParams() {
		return algParams;
	}

	private byte[] doFinal(final int mode, final byte[] data) throws CodecException {
		try {
			// Initialising on every call resets the cipher to the requested mode, so one instance
			// can switch between encode and decode.
			cipher.init(mode, secretKey, algParams);
			return cipher.doFinal(data);
		} catch (final IllegalBlockSizeException | BadPaddingException e) {
			// wrong length or padding: the input is not what this key and cipher produce
			throw new InvalidInputException(e);
		} catch (final GeneralSecurityException e) {
			// Other security failures, such as a rejected key or rejected parameters, stay plain
			// CodecException; only the two input errors above become InvalidInputException.
			throw new CodecException(e);
		} catch (final RuntimeException e) {
			// Runtime errors from the provider are wrapped, so callers only have to handle
			// CodecException.
			throw new CodecException("internal error", e);
		}
	}

	@Override
	public byte[] encode(final byte[] plainData) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(plainData);
		// The whole buffer goes through one doFinal, so the output includes any padding the
		// cipher's transformation adds.
		return doFinal(Cipher.ENCRYPT_MODE, plainData);
	}

	@Override
	public byte[] encode(final IBytes plainData) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(plainData);
		return encode(plainData.toArray());
	}

	@Override
	public byte[] decode(final byte[] cipherData) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(cipherData);
		return doFinal(Cipher.DECRYPT_MODE, cipherData);
	}

	@Override
	public byte[] decode(final IBytes cipherData) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(cipherData);
		return decode(cipherData.toArray());
	}
}
