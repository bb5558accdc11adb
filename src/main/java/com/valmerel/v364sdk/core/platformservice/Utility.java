/*
 * Static helpers only, as the private constructor blocks instances; MD5 hashes the bytes with the
 * JDK MessageDigest and hex-encodes the digest with Bouncy Castle.
 */
package com.valmerel.v364sdk.core.platformservice;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.util.encoders.Hex;

/**
 * Helpers for the files exchanged with V364 servers.
 */
public class Utility {

    private Utility() {
    }

    /**
     * MD5 digest of the data in lowercase hex, the form firmware files carry for their content.
     */
    public static String MD5(byte[] data) {
        try {
            // A new MessageDigest each call, so concurrent callers share no digest state; the 16
            // digest bytes become 32 hex characters.
            return Hex.toHexString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // every Java platform provides MD5
            throw new IllegalStateException(e);
        }
    }
}
