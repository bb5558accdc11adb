/*
 * Pairs a cipher with its key and parameters. encode encrypts and decode decrypts, each for raw
 * arrays and for IBytes, and cipher failures come out as CodecException.
 */
package com.valmerel.iclc.cipher.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.IBytes;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;

/**
 * Encrypts (encode) and decrypts (decode) data with a cipher, a key and its parameters.
 */
public interface ICipherCodec {

	/**
	 * Exposes the underlying cipher, for callers that need its algorithm or block size.
	 */
	Cipher getCipher();

	/**
	 * @return the cipher's parameters (an IV, for example), or null when it takes none
	 */
	AlgorithmParameters getAlgParams();

	byte[] encode(byte[] plainData) throws IllegalArgumentException, CodecException;

	byte[] encode(IBytes plainData) throws IllegalArgumentException, CodecException;

	byte[] decode(byte[] cipherData) throws IllegalArgumentException, CodecException;

	byte[] decode(IBytes cipherData) throws IllegalArgumentException, CodecException;
}
