/*
 * Produces the request signature and derives the random credential from it. The constructor keeps
 * a given signature or draws 16 random bytes as 32 hex characters, getSignature feeds the request,
 * and getRndCredential hashes it with the reply's signature. The same instance must serve both
 * steps, because a freshly drawn signature exists only inside it.
 */
package com.valmerel.soap.model;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Signature a credential request is sent with, and the rule that turns the Signature of the reply
 * into the device's random credential.
 * <p>
 * A device that already holds a random credential signs with it; a first enrollment signs with a
 * new random value. The random credential is the SHA-256 digest of the request signature followed
 * by the reply signature, as lowercase hex (64 characters), so it changes with every reply and
 * only the parties to the exchange can compute it.
 * </p>
 */
public class MobileKeySignature {

    private static final int NEW_SIGNATURE_SIZE = 16;
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Final, so the signature sent and the one hashed later are always the same string.
     */
    private final String signature;

    /**
     * A null signature makes a new random one of 16 bytes in hex.
     */
    public MobileKeySignature(String signature) {
        if (signature == null) {
            byte[] random = new byte[NEW_SIGNATURE_SIZE];
            // SecureRandom fills the bytes; 16 bytes become 32 lowercase hex characters.
            new SecureRandom().nextBytes(random);
            signature = toHex(random);
        }
        this.signature = signature;
    }

    /**
     * The signature written into the request.
     */
    public String getSignature() {
        return signature;
    }

    /**
     * The random credential that follows from the Signature element of the reply.
     */
    public String getRndCredential(String replySignature) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(signature.getBytes(StandardCharsets.UTF_8));
            // The request signature goes first and the reply second; swapping them gives a
            // different digest. A null replySignature throws NullPointerException.
            sha256.update(replySignature.getBytes(StandardCharsets.UTF_8));
            return toHex(sha256.digest());
        } catch (NoSuchAlgorithmException e) {
            // every Java platform provides SHA-256
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // High nibble first. Byte 0xA5 gives a then 5; a negative byte such as -1 gives f, f,
            // because the mask drops the sign-extended bits.
            chars[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
