package com.valmerel.v364sdk.core.model.btproduct.lock.user.request;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Holds the mobile UID as a hex string. The byte[] forms convert to and from hex.
 */
public class LockMobileUID {

    private String id;

    /**
     * Class Constructor
     */
    public LockMobileUID() {
    }

    /**
     * Class Constructor
     */
    public LockMobileUID(String id) {
        this.id = id;
    }

    /**
     * Class Constructor
     */
    public LockMobileUID(byte[] id) {
        setId(id);
    }

    /**
     * Get mobile UID ID
     */
    public String getId() {
        return id;
    }

    /**
     * Get mobile UID bytes
     */
    public byte[] getIdBytes() throws DecoderException {
        // Example: "0aff" gives {0x0A, 0xFF}. Odd length or non-hex characters throw
        // DecoderException.
        return Hex.decodeHex(id.toCharArray());
    }

    /**
     * Set mobile UID ID
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set mobile UID ID
     */
    public void setId(byte[] id) {
        // Produces lowercase hex, two characters per byte: {0x0A, 0xFF} gives "0aff".
        this.id = Hex.encodeHexString(id);
    }
}
