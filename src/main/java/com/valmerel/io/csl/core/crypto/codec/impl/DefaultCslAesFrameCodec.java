/*
 * Protects and unprotects the payloads of one AES session's frames with two keys fixed at
 * construction. Protecting encrypts, then appends a truncated CMAC over the encoded header and the
 * ciphertext. Unprotecting splits off the last MAC_SIZE bytes and verifies them before decrypting.
 * The header stays plain but is bound to the payload through both the counter block and the MAC.
 */
package com.valmerel.io.csl.core.crypto.codec.impl;

import com.valmerel.iclc.cipher.CipherUtils;
import com.valmerel.iclc.cipher.codec.ICipherMacBuilder;
import com.valmerel.iclc.cipher.codec.impl.SimpleCMacBuilder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameHeaderCodec;
import com.valmerel.io.csl.core.frame.codec.impl.AbstractCslFrameCodec;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Frame codec of AES-128 sessions. The payload is encrypted in CTR mode under the payload key; the
 * initial counter block is the header without its checksum (flags, session ID, payload size, TA
 * number), padded with zeros, so request and response of a transaction never share a key stream.
 * An 8-byte AES-CMAC under the signature key over the encoded header and the ciphertext follows the
 * ciphertext.
 */
public class DefaultCslAesFrameCodec extends AbstractCslFrameCodec {

	public static final String PAYLOAD_CIPHER_NAME = "AES/CTR/NoPadding";

	/** bytes of the CMAC kept in each frame */
	public static final int MAC_SIZE = 8;

	/** header bytes that form the initial counter block: all but the checksum */
	private static final int IV_HEADER_BYTES = 7;

	private final SecretKey payloadKey;
	/**
	 * Shared by every frame and re-initialised on each call. Cipher objects are not thread-safe,
	 * hence the synchronized protect and unprotect methods.
	 */
	private final Cipher payloadCipher;
	private final ICipherMacBuilder macBuilder;

	public DefaultCslAesFrameCodec(final ICslCipheredFrameHeaderCodec headerCodec, final SecretKey payloadKey,
			final SecretKey signatureKey) throws IllegalArgumentException, GeneralSecurityException {
		super(headerCodec, MAC_SIZE);
		ArgUtils.assertNotNull(payloadKey);
		ArgUtils.assertNotNull(signatureKey);
		this.payloadKey = payloadKey;
		this.payloadCipher = Cipher.getInstance(PAYLOAD_CIPHER_NAME);
		// Created once from the signature key and reused, like the cipher, under the same lock.
		this.macBuilder = SimpleCMacBuilder.createAesInstance(signatureKey);
	}

	@Override
	protected synchronized UBytes doProtect(final CslCipheredFrameHeader header, final UBytes plain) throws CodecException {
		final byte[] headerData = headerCodec.encode(header);
		final byte[] cipherData = doCipher(Cipher.ENCRYPT_MODE, headerData, plain.toArray());
		final byte[] mac = calcMac(headerData, cipherData);
		// CTR keeps the ciphertext as long as the plain data, so a 20-byte payload becomes 20
		// bytes of ciphertext plus 8 of MAC, 28 in all.
		final byte[] result = Arrays.copyOf(cipherData, cipherData.length + MAC_SIZE);
		System.arraycopy(mac, 0, result, cipherData.length, MAC_SIZE);
		return UBytes.createUnsafe(result);
	}

	@Override
	protected synchronized UBytes doUnprotect(final CslCipheredFrameHeader header, final UBytes payload) throws CodecException {
		final byte[] headerData = headerCodec.encode(header);
		final byte[] data = payload.toArray();
		// Mirrors doProtect: for a 28-byte payload, bytes 0 to 19 are the ciphertext and bytes 20
		// to 27 the MAC.
		final byte[] cipherData = Arrays.copyOf(data, data.length - MAC_SIZE);
		final byte[] mac = Arrays.copyOfRange(data, cipherData.length, data.length);
		// the signature is checked before anything is decrypted
		if (!MessageDigest.isEqual(mac, calcMac(headerData, cipherData))) {
			throw new InvalidChecksumException("frame signature mismatch: " + header);
		}
		return UBytes.createUnsafe(doCipher(Cipher.DECRYPT_MODE, headerData, cipherData));
	}

	private byte[] calcMac(final byte[] headerData, final byte[] cipherData) throws CodecException {
		// Keeps the first MAC_SIZE bytes of the CMAC. Header and ciphertext are fed as two parts,
		// so both must match for the frame to verify.
		return Arrays.copyOf(macBuilder.encode(new byte[][] { headerData, cipherData }), MAC_SIZE);
	}

	private byte[] doCipher(final int mode, final byte[] headerData, final byte[] data) throws CodecException {
		final byte[] iv = new byte[CipherUtils.AES_BLOCK_SIZE];
		// Copies the 7 header bytes before the checksum into a 16-byte block and leaves the other
		// 9 bytes zero. The counter grows in those low bytes, and even a 65535-byte payload needs
		// only 4096 blocks, so it never reaches the header bytes.
		System.arraycopy(headerData, 0, iv, 0, IV_HEADER_BYTES);
		try {
			payloadCipher.init(mode, payloadKey, new IvParameterSpec(iv));
			return payloadCipher.doFinal(data);
		} catch (final GeneralSecurityException e) {
			throw new CodecException("payload cipher failed", e);
		}
	}
}
