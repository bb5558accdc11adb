/*
 * Encrypts and decrypts strings with AES-128 in CBC mode, wrapping the ciphertext as Base64 text
 * so it can be stored where only strings fit. The constructor builds one cipher codec from the key
 * and a fixed IV, and both encryptString and decryptString reuse it, so text is only readable by
 * an instance built from the same key bytes. createDerivedKey derives those 16 key bytes from a
 * device id through its SHA-1 hash, giving the same key each time for the same id.
 */
package com.valmerel.droid.argo.sdk.internal.prefs.impl;

import android.util.Base64;

import com.valmerel.iclc.cipher.CipherUtils;
import com.valmerel.iclc.cipher.KeyUtils;
import com.valmerel.iclc.cipher.codec.ICipherCodec;
import com.valmerel.iclc.cipher.codec.impl.SimpleSymmetricCipherCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.nio.charset.Charset;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * utility class to encrypt/decrypt string-data using AES (128 bit).
 */
public class AesDataCrypto
    {
    /**
     * 16 bytes is 128 bits; it both checks the constructor's key and sizes the key that
     * createDerivedKey returns.
     */
    public static final int KEY_DATA_SIZE = 16;

    /**
     * Characters outside ISO-8859-1 are replaced by the charset's replacement byte before hashing,
     * so ids that differ only in such characters give the same key.
     */
    private static final Charset TEXT_CHARSET_SHA1 = Charset.forName("iso-8859-1");
    private static final String ALG_NAME_SHA1 = "SHA-1";

    /**
     * PKCS7 padding pads plaintext up to a whole number of 16-byte blocks, so ciphertext is always
     * 16 to 16 more bytes than the UTF-8 plaintext.
     */
    private static final String CIPHER_ALG_NAME = "AES/CBC/PKCS7Padding";

    /**
     * Used both to encode plaintext and to rebuild it after decryption, so any Unicode text
     * survives a round trip.
     */
    private final Charset charset = Charset.forName("UTF-8");
    private final ICipherCodec cipherCodec;


    /**
     * Creates a new instance.
     *
     * @param aes128KeyData - the data of the AES key (must be 16 bytes/128 bits length).
     * @throws IllegalArgumentException - if {@code aes128KeyData} is invalid.
     * @throws java.security.GeneralSecurityException - if the used cipher algorithm "
     *   {@value #CIPHER_ALG_NAME}" is unavailable on this device.
     */
    public AesDataCrypto(byte[] aes128KeyData) throws IllegalArgumentException, GeneralSecurityException
        {
        ArgUtils.assertArraySize(aes128KeyData, KEY_DATA_SIZE);
        Cipher cipher = Cipher.getInstance(CIPHER_ALG_NAME);
        SecretKey key = KeyUtils.createAes128Key(aes128KeyData);
        // The IV is fixed here and reused for every call, so decryptString can recover data
        // without an IV being stored next to the ciphertext.
        AlgorithmParameters initVector = CipherUtils.createZeroedAesIv();
        this.cipherCodec = new SimpleSymmetricCipherCodec(cipher, key, initVector);
        }


    /**
     * Encrypts the specified string-value using AES (128 bit). The result is Base64-encoded to
     * represent a ASCII/UTF-8-compatible string.
     *
     * @param plainText - the string to encrypt.
     * @return Returns the encrypted data as Base64 string.
     * @throws IllegalArgumentException - if {@code plainText} is {@code null}.
     * @throws com.valmerel.iclc.io.codec.exception.CodecException - if encryption failed for any reason.
     */
    public String encryptString(String plainText) throws IllegalArgumentException, CodecException
        {
        ArgUtils.assertNotNull(plainText);

        byte[] plainBytes = plainText.getBytes(this.charset);
        byte[] encryptedBytes = this.cipherCodec.encode(plainBytes);

        try
            { return Base64.encodeToString(encryptedBytes, Base64.DEFAULT); }
        catch (RuntimeException error)
            { throw new CodecException("BASE64 encoding failed", error); }
        }


    /**
     * Decrypts the specified string-value using AES (128 bit). The input text needs to be Base-64
     * encoded.
     *
     * @param base64Text - the encrypted string to decrypt/unwrap.
     * @return Returns the decrypted string.
     * @throws IllegalArgumentException - if {@code base64Text} is {@code null}.
     * @throws com.valmerel.iclc.io.codec.exception.CodecException - if decryption failed for any reason.
     */
    public String decryptString(String base64Text) throws IllegalArgumentException, CodecException
        {
        ArgUtils.assertNotNull(base64Text);

        byte[] encryptedBytes;
        try
            { encryptedBytes = Base64.decode(base64Text, Base64.DEFAULT); }
        catch (RuntimeException error)
            { throw new InvalidInputException("BASE64 decoding failed", error); }

        if (encryptedBytes == null)
            throw new InvalidInputException("BASE64 decoding failed");

        byte[] plainBytes = this.cipherCodec.decode(encryptedBytes);

        return new String(plainBytes, this.charset);
        }




    /**
     * Utility method to derive AES key data from the specified device id, using bytes of its
     * SHA-1 hash.
     *
     * @param deviceId - the device id to derive the key from.
     * @return Returns the key data ({@value #KEY_DATA_SIZE} bytes).
     * @throws IllegalArgumentException - if {@code deviceId} is {@code null} or empty.
     * @throws java.security.GeneralSecurityException - if the key can't be created for some reason.
     */
    @SuppressWarnings({ "HardCodedStringLiteral", "MethodWithMultipleReturnPoints" })
    public static byte[] createDerivedKey(final String deviceId) throws IllegalArgumentException, GeneralSecurityException
        {
        ArgUtils.assertStringNotEmpty(deviceId);

        try
            {
            byte[] hash = createSha1(deviceId);

            byte[] keyData = new byte[KEY_DATA_SIZE];
            // SHA-1 gives 20 bytes; even positions copy hash[i] and odd positions copy hash[20 -
            // i], e.g. i=0 takes hash[0], i=1 hash[19], i=2 hash[2], i=15 hash[5], so indexes stay
            // within 0 to 19.
            for (int i = 0; i < keyData.length; i++)
                keyData[i] = hash[(i % 2) == 0 ? i : hash.length-i];

            return keyData;
            }
        catch (RuntimeException rex)
            { throw new GeneralSecurityException("internal error - " + rex.getMessage(), rex); }
        }




    /**
     * Utility method to create a SHA-1 checksum of the specified text.
     *
     * @param text - the text to process.
     * @return Returns the hash data.
     * @throws IllegalArgumentException - if {@code text} is {@code null}.
     * @throws java.security.GeneralSecurityException - if the SHA-1 algorithm is not available.
     */
    private static byte[] createSha1(String text) throws IllegalArgumentException, GeneralSecurityException
        {
        ArgUtils.assertNotNull(text);

        // Throws NoSuchAlgorithmException, a GeneralSecurityException, if SHA-1 is not offered by
        // any installed provider.
        MessageDigest digest = MessageDigest.getInstance(ALG_NAME_SHA1);
        byte[] textBytes = text.getBytes(TEXT_CHARSET_SHA1);

        digest.update(textBytes, 0, textBytes.length);
        // Returns the 20-byte SHA-1 digest, which createDerivedKey then reduces to 16 bytes.
        return digest.digest();
        }

    }
