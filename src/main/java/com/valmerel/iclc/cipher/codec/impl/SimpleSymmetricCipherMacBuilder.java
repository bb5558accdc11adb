/*
 * Computes a MAC by encrypting data with a caller-supplied JCA Cipher and keeping only the last
 * macSize bytes of the ciphertext. The single-array overloads end in one doFinal over the whole
 * input. The multi-array ones feed each array to update, finish with doFinal and join the pieces
 * before the tail is cut. Every encode call re-initialises the one shared Cipher with the current
 * key and parameters, so calls on the same instance must not overlap.
 */
package com.valmerel.iclc.cipher.codec.impl;

import com.valmerel.iclc.cipher.codec.ICipherMacBuilder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

public class SimpleSymmetricCipherMacBuilder implements ICipherMacBuilder {
	
	/**
	 * Not final: setSecretKey replaces it, and each encode reads it again when it initialises the
	 * cipher, so a new key applies from the next call.
	 */
	private SecretKey secretKey;
	
	
	private final Cipher cipher;
	private final AlgorithmParameters algParams;
	private final int macSize;
	

	public SimpleSymmetricCipherMacBuilder(final Cipher cipher, final SecretKey secretKey) throws IllegalArgumentException {
		// The MAC length defaults to the cipher's block size. Java evaluates arguments left to
		// right, so ArgUtils.checkNotNull runs on the cipher before cipher.getBlockSize() is
		// called.
		this(ArgUtils.checkNotNull(cipher), secretKey, null, cipher.getBlockSize());
	}
	
	public SimpleSymmetricCipherMacBuilder(final Cipher cipher, final SecretKey secretKey, final AlgorithmParameters algParams) throws IllegalArgumentException {
		this(ArgUtils.checkNotNull(cipher), secretKey, algParams, cipher.getBlockSize());
	}

	/**
	 * No check is made on algParams, which is handed to Cipher.init unchanged.
	 */
	public SimpleSymmetricCipherMacBuilder(final Cipher cipher, final SecretKey secretKey, final AlgorithmParameters algParams, final int macSize) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cipher);
		ArgUtils.assertNotNull(secretKey);
		ArgUtils.assertUIntNotZero(macSize);
		
		this.secretKey = secretKey;
		
		this.cipher = cipher;
		this.algParams = algParams;
		this.macSize = macSize;
	}


	/**
	 * @return the algParams
	 */
	@Override
	public AlgorithmParameters getAlgParams() {
		return algParams;
	}

	/**
	 * @return the cipher
	 */
	@Override
	public Cipher getCipher() {
		return cipher;
	}

	/**
	 * @return the macSize
	 */
	@Override
	public int getMacSize() {
		return macSize;
	}


	/**
	 * @return the secretKey
	 */
	public SecretKey getSecretKey() {
		return secretKey;
	}

	/**
	 * @param secretKey the secretKey to set
	 */
	public void setSecretKey(final SecretKey secretKey) throws IllegalArgumentException {
		ArgUtils.assertNotNull(secretKey);

		this.secretKey = secretKey;
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.cipher.codec.ICipherMacBuilder#encode(byte[])
	 */
	@Override
	public byte[] encode(final byte[] plainBuffer) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(plainBuffer);
		
		try {
			// Re-initialising on every call starts each MAC from the key and parameters alone, not
			// from state left by an earlier call.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, algParams);
			
			final byte[] buffer = cipher.doFinal( plainBuffer );
			
			// Guards the copyOfRange below, whose start index would otherwise be negative.
			// Example: a 48-byte ciphertext with macSize 16 yields bytes 32 to 47.
			if(buffer.length < macSize) {
				throw new CodecException( "buffer underflow: " + buffer.length );
			}
			
			// the MAC is the trailing macSize bytes of the ciphertext
			return Arrays.copyOfRange( buffer, (buffer.length - macSize), buffer.length );
		}
		catch(final IllegalBlockSizeException ibse) {
			throw new InvalidInputException( ibse );
		}
		catch(final GeneralSecurityException gse) {
			throw new CodecException( gse );
		}
		catch(final RuntimeException e) {
			throw new CodecException( "internal error", e );
		}
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.cipher.codec.ICipherMacBuilder#encode(com.valmerel.iclc.utils.lang.array.IBytes)
	 */
	@Override
	public byte[] encode(final IBytes plainStuff) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(plainStuff);

		return encode ( plainStuff.toArray() );
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.cipher.codec.ICipherMacBuilder#encode(com.valmerel.iclc.utils.lang.array.IBytes[])
	 */
	@Override
	public byte[] encode(final IBytes[] plainStuffArr) throws IllegalArgumentException, CodecException {
		ArgUtils.assertArrayNotNull(plainStuffArr);
		
		byte[][] plainBuffers = new byte[plainStuffArr.length][];
		for(int i=0; i<plainStuffArr.length; i++) {
			plainBuffers[i] = plainStuffArr[i].toArray();
		}
		
		return encode ( plainBuffers );
	}


	/* (non-Javadoc)
	 * @see com.valmerel.iclc.cipher.codec.ICipherMacBuilder#encode(byte[][])
	 */
	@Override
	public byte[] encode(final byte[][] plainBuffers) throws IllegalArgumentException, CodecException {
		ArgUtils.assertArrayNotNull(plainBuffers);

		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, algParams);
			
			final IByteArrEncoder baEncoder = new DefaultByteArrEncoder( macSize );
			
			for( final byte[] inBuffer : plainBuffers ) {
				// update may hold back bytes that do not fill a block and release them in a later
				// update or doFinal. The joined pieces therefore equal what one doFinal over the
				// concatenated buffers would give, and the MAC matches encode on that single
				// array.
				final byte[] buffer = cipher.update( inBuffer );
				baEncoder.addByteArr( buffer );
			}
			
			final byte[] buffer = cipher.doFinal();
			baEncoder.addByteArr( buffer );
			
			final byte[] data = baEncoder.getBytes();
			if(data.length < macSize) {
				throw new CodecException( "buffer underflow: " + data.length );
			}
			
			return Arrays.copyOfRange( data, (data.length - macSize), data.length );
		}
		catch(final IllegalBlockSizeException ibse) {
			throw new InvalidInputException( ibse );
		}
		catch(final GeneralSecurityException gse) {
			throw new CodecException( gse );
		}
		catch(final RuntimeException e) {
			throw new CodecException( "internal error", e );
		}
	}


}
