/*
 * Static helpers built on BouncyCastle Hex for moving between byte arrays, byte lists and hex
 * text.
 */
package com.valmerel.v364sdk.core.model.btproduct;

import java.util.List;

import org.bouncycastle.util.encoders.Hex;

/**
 * Conversions for the hex strings the key messages travel as.
 */
public class Utility {

    private Utility() {
    }

    /**
     * "0aFF" gives {0x0A, 0xFF}. Odd length or non-hex text throws a DecoderException.
     */
    public static byte[] hexToByteArray(String hex) {
        return Hex.decode(hex);
    }

    /**
     * Uppercase hex, two characters a byte.
     */
    public static String byteArrayToHex(byte[] data) {
        // For example, {0x0A, 0xFF} gives "0AFF"; the uppercasing is applied to BouncyCastle's
        // lowercase output.
        return Hex.toHexString(data).toUpperCase();
    }

    public static byte[] convertByteListToByte(List<Byte> bytes) {
        // An empty list gives an empty array, and a null element fails on unboxing with a
        // NullPointerException.
        byte[] result = new byte[bytes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = bytes.get(i);
        }
        return result;
    }
}
