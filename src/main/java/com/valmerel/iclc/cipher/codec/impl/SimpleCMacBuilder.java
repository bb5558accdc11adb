/*
 * Computes a CMAC tag over a 16-byte block cipher, built by hand on top of plain ECB encryption.
 * Each encode call re-initialises the shared cipher and derives two subkeys from the encryption of
 * a zero block. It then prepares the masked last block and chains every block through the cipher;
 * the final output is the tag. The array and IBytes overloads convert or join their input and all
 * end in the single byte[] encode.
 */
package com.valmerel.iclc.cipher.codec.impl;

import com.valmerel.iclc.cipher.codec.ICipherMacBuilder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;

import java.io.ByteArrayOutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * CMAC (NIST SP 800-38B; RFC 4493 for AES) over a block cipher in ECB mode without padding. The
 * cipher is shared, so one instance must not be used by several threads at once.
 */
public class SimpleCMacBuilder implements ICipherMacBuilder {

	public static final String AES_ECB_CIPHER_NAME = "AES/ECB/NoPadding";

	/** the constant R of the subkey derivation, for 128-bit blocks */
	private static final int RB_128 = 0x87;

	/**
	 * Re-initialised with secretKey at the start of every encode, so every MAC starts from encrypt
	 * mode with this key.
	 */
	private final Cipher cipher;
	private final SecretKey secretKey;
	private final int blockSize;

	/**
	 * @param cipher a block cipher in ECB mode without padding, with 16-byte blocks
	 */
	public SimpleCMacBuilder(final Cipher cipher, final SecretKey secretKey) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cipher);
		ArgUtils.assertNotNull(secretKey);
		// Only 128-bit blocks are accepted, because RB_128 is the doubling constant for that block
		// size alone.
		if (cipher.getBlockSize() != 16) {
			throw new IllegalArgumentException("unsupported block size: " + cipher.getBlockSize());
		}
		this.cipher = cipher;
		this.secretKey = secretKey;
		this.blockSize = cipher.getBlockSize();
	}

	/**
	 * @return an AES-CMAC builder for the key
	 * @throws GeneralSecurityException if AES is not available
	 */
	public static SimpleCMacBuilder createAesInstance(final SecretKey secretKey) throws IllegalArgumentException, GeneralSecurityException {
		return new SimpleCMacBuilder(Cipher.getInstance(AES_ECB_CIPHER_NAME), secretKey);
	}

	@Override
	public Cipher getCipher() {
		return cipher;
	}

	@Override
	public AlgorithmParameters getAlgParams() {
		// The cipher runs in ECB mode, which takes no IV, so there are no parameters to report.
		return null;
	}

	@Override
	public int getMacSize() {
		// The tag is the last cipher output, one full block, so it is 16 bytes.
		return blockSize;
	}

	/**
	 * @return the block shifted left by one bit, XORed with R when its top bit was set
	 */
	private byte[] doubleBlock(final byte[] block) {
		final byte[] result = new byte[block.length];
		for (int i = 0; i < block.length; i++) {
			// Each byte takes the top bit of the next byte as its new lowest bit; the last byte
			// gets 0.
			final int next = (i + 1 < block.length) ? ((block[i + 1] & 0xFF) >>> 7) : 0;
			result[i] = (byte) ((block[i] << 1) | next);
		}
		// The bit shifted out of the first byte decides the reduction. For example, 0x80 followed
		// by 15 zero bytes doubles to all zeros with 0x87 in the last byte.
		if ((block[0] & 0x80) != 0) {
			result[block.length - 1] ^= (byte) RB_128;
		}
		return result;
	}

	@Override
	public byte[] encode(final byte[] plainBuffer) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(plainBuffer);
		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			// L is the encryption of the zero block; K1 is L doubled, and K2 is K1 doubled.
			final byte[] k1 = doubleBlock(cipher.doFinal(new byte[blockSize]));
			final byte[] k2 = doubleBlock(k1);

			// Ceiling division with a minimum of one block, so empty input still makes one block.
			// For example, 20 bytes give (20 + 15) / 16 = 2 blocks, and 0 bytes give 1.
			final int blockCount = Math.max(1, (plainBuffer.length + blockSize - 1) / blockSize);
			// An empty buffer counts as incomplete, so it is padded and uses K2.
			final boolean lastComplete = (plainBuffer.length > 0) && ((plainBuffer.length % blockSize) == 0);

			// the last block, padded with 10..0 when incomplete, XORed with its subkey
			final byte[] last = new byte[blockSize];
			// For 20 bytes, lastStart is 16 and lastLen is 4: bytes 16 to 19 are copied, last[4]
			// becomes 0x80 and K2 is applied. For 32 bytes, lastLen is 16, no padding is added and
			// K1 is applied.
			final int lastStart = (blockCount - 1) * blockSize;
			final int lastLen = plainBuffer.length - lastStart;
			System.arraycopy(plainBuffer, lastStart, last, 0, lastLen);
			if (!lastComplete) {
				// lastLen is below 16 here, because a full last block counts as complete, so the
				// marker always fits.
				last[lastLen] = (byte) 0x80;
			}
			final byte[] subKey = lastComplete ? k1 : k2;
			for (int i = 0; i < blockSize; i++) {
				last[i] ^= subKey[i];
			}

			// x is the chaining value and starts at zero. Each block is XORed into it and
			// encrypted, and in the final round the masked last block takes the place of the plain
			// one.
			byte[] x = new byte[blockSize];
			final byte[] y = new byte[blockSize];
			for (int b = 0; b < blockCount; b++) {
				for (int i = 0; i < blockSize; i++) {
					y[i] = (byte) (x[i] ^ ((b == blockCount - 1) ? last[i] : plainBuffer[(b * blockSize) + i]));
				}
				x = cipher.doFinal(y);
			}
			return x;
		} catch (final GeneralSecurityException e) {
			throw new CodecException(e);
		} catch (final RuntimeException e) {
			// Runtime failures of the cipher are wrapped too, so callers only ever see
			// CodecException.
			throw new CodecException("internal error", e);
		}
	}

	@Override
	public byte[] encode(final IBytes plainStuff) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(plainStuff);
		return encode(plainStuff.toArray());
	}

	@Override
	public byte[] encode(final IBytes[] plainStuffArr) throws IllegalArgumentException, CodecException {
		ArgUtils.assertArrayNotNull(plainStuffArr);
		final byte[][] buffers = new byte[plainStuffArr.length][];
		for (int i = 0; i < plainStuffArr.length; i++) {
			buffers[i] = plainStuffArr[i].toArray();
		}
		return encode(buffers);
	}

	@Override
	public byte[] encode(final byte[][] plainBuffers) throws IllegalArgumentException, CodecException {
		ArgUtils.assertArrayNotNull(plainBuffers);
		final ByteArrayOutputStream joined = new ByteArrayOutputStream();
		for (final byte[] buffer : plainBuffers) {
			// The buffers are joined in array order, so where they are split does not matter: {a,
			// bc} and {ab, c} give the same MAC.
			joined.write(buffer, 0, buffer.length);
		}
		return encode(joined.toByteArray());
	}
}
