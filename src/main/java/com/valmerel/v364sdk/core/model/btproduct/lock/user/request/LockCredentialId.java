/*
 * Holds a credential ID as hex text and converts it to and from raw bytes with Apache Commons Hex.
 * The byte constructor and the byte setter encode to lowercase hex, so bytes 0x0A, 0xFF become
 * "0aff", and getIdBytes decodes that text back.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class LockCredentialId {

    private String id;

    /**
     * Class Constructor
     */
    public LockCredentialId() {
    }

    /**
     * Class Constructor
     */
    public LockCredentialId(String id) {
        this.id = id;
    }

    /**
     * Class Constructor
     */
    public LockCredentialId(byte[] id) {
        setId(id);
    }

    /**
     * Get credential ID
     */
    public String getId() {
        return id;
    }

    /**
     * Get credential bytes
     */
    public byte[] getIdBytes() throws DecoderException {
        // Throws DecoderException if the stored text has odd length or a non-hex character.
        return Hex.decodeHex(id.toCharArray());
    }

    /**
     * Set credential ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set credential ID
     */
    public void setId(byte[] id) {
        this.id = Hex.encodeHexString(id);
    }
}
