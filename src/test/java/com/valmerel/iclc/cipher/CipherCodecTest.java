/*
 * Checks the cipher helpers against known answers and round trips. AES-CMAC is checked against
 * known-answer vectors, an AES-CBC codec against its own encode and decode, and secp224r1 keys
 * against their conversion to raw bytes and back.
 */
package com.valmerel.iclc.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.valmerel.iclc.cipher.codec.ICipherCodec;
import com.valmerel.iclc.cipher.codec.ICipherMacBuilder;
import com.valmerel.iclc.cipher.codec.impl.SimpleCMacBuilder;
import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.junit.Test;

public class CipherCodecTest {

	private static byte[] hex(final String s) {
		return HexStringUtils.plainHexStringToByteArr(s);
	}

	@Test
	public void aesCmacMatchesRfc4493Vectors() throws Exception {
		final ICipherMacBuilder cmac = SimpleCMacBuilder.createAesInstance(KeyUtils.createAes128Key(hex("2b7e151628aed2a6abf7158809cf4f3c")));
		// An empty message is a valid CMAC input and has its own tag.
		assertArrayEquals(hex("bb1d6929e95937287fa37d129b756746"), cmac.encode(new byte[0]));
		assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"), cmac.encode(hex("6bc1bee22e409f96e93d7e117393172a")));
		// Two chunks of 32 and 8 bytes are taken as one 40-byte message, so the array form joins
		// its parts in order.
		assertArrayEquals(hex("dfa66747de9ae63030ca32611497c827"), cmac.encode(new byte[][] {
				hex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51"),
				hex("30c81c46a35ce411") }));
	}

	@Test
	public void aesCbcCodecRoundTripsAndRejectsBadCipherText() throws Exception {
		final SecretKey key = KeyUtils.createAes128Key(new byte[16]);
		// A fixed key and IV make the run repeatable; the test only needs decode to undo encode.
		final ICipherCodec codec = new SimpleSymmetricCipherCodec(Cipher.getInstance("AES/CBC/PKCS5Padding"), key, CipherUtils.createZeroedAesIv());
		final byte[] encrypted = codec.encode("secret".getBytes());
		assertArrayEquals("secret".getBytes(), codec.decode(encrypted));
		// 15 bytes is not a whole number of 16-byte AES blocks, so decode fails with
		// InvalidInputException.
		assertThrows(InvalidInputException.class, () -> codec.decode(new byte[15]));
	}

	@Test
	public void secp224r1KeysSurviveTheirRawForms() throws Exception {
		final KeyPair kp = KeyUtils.createRandomEcSecp224r1KeyPair();
		// Public keys become raw point bytes and private keys become raw value bytes.
		final byte[] pub = KeyUtils.createEcPublicKeyRawPointData(kp.getPublic());
		final byte[] prv = KeyUtils.createEcPrivateKeyRawValueData(kp.getPrivate());
		final PublicKey pub2 = KeyUtils.createEcSecp224r1PublicKeyFromRawPointData(pub);
		final PrivateKey prv2 = KeyUtils.createEcSecp224r1PrivateKeyFromRawValueData(prv);
		// Converting back and forth again gives the same bytes, so no data is lost in either
		// direction.
		assertArrayEquals(pub, KeyUtils.createEcPublicKeyRawPointData(pub2));
		assertArrayEquals(prv, KeyUtils.createEcPrivateKeyRawValueData(prv2));
	}
}
