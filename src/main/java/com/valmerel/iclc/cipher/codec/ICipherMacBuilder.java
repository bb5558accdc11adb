/*
 * Turns one buffer, or several buffers taken in order, into a MAC computed with a block cipher.
 * The byte[][] and IBytes[] forms give the same result as one joined buffer.
 */
package com.valmerel.iclc.cipher.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.array.IBytes;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;

/**
 * Computes a message authentication code with a block cipher.
 */
public interface ICipherMacBuilder {

	/**
	 * The cipher the MAC is built on, exposed so callers can read its algorithm and block size.
	 */
	Cipher getCipher();

	/**
	 * @return the cipher's parameters, or null when it takes none
	 */
	AlgorithmParameters getAlgParams();

	/**
	 * @return the size of the MAC, in bytes
	 */
	int getMacSize();

	byte[] encode(byte[] plainBuffer) throws IllegalArgumentException, CodecException;

	byte[] encode(IBytes plainStuff) throws IllegalArgumentException, CodecException;

	/**
	 * @return the MAC of the buffers joined in their order
	 */
	byte[] encode(IBytes[] plainStuffArr) throws IllegalArgumentException, CodecException;

	/**
	 * @return the MAC of the buffers joined in their order
	 */
	byte[] encode(byte[][] plainBuffers) throws IllegalArgumentException, CodecException;
}
