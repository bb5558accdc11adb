package com.valmerel.csr.model.ifb;

/**
 * Base64 decoding as the platform provides it (the V364 SDK's firmware files carry their data in
 * Base64).
 */
public interface IBase64 {

    /**
     * @param data Base64 text; line breaks are ignored
     * @return the decoded bytes
     * @throws IllegalArgumentException if the text is not valid Base64
     */
    byte[] decode(String data) throws IllegalArgumentException;
}
