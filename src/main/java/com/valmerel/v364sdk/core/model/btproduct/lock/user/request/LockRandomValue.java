/*
 * Holds a random value as hex text that the codecs turn into raw bytes for MessagePack. Byte input
 * is stored through Hex.encodeHexString, two lowercase characters per byte, and getRndValueBytes
 * decodes it back.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class LockRandomValue {

    private String rndValue;

    /**
     * Class Constructor
     */
    public LockRandomValue() {
    }

    /**
     * Class Constructor
     */
    public LockRandomValue(String rndValue) {
        this.rndValue = rndValue;
    }

    /**
     * Class Constructor
     */
    public LockRandomValue(byte[] rndValue) {
        setRndValue(rndValue);
    }

    /**
     * Get random value
     */
    public String getRndValue() {
        return rndValue;
    }

    /**
     * Set random value
     */
    public void setRndValue(String rndValue) {
        this.rndValue = rndValue;
    }

    /**
     * Get random value bytes
     */
    public byte[] getRndValueBytes() throws DecoderException {
        // Fails with DecoderException when the text has odd length or non-hex characters; a string
        // set directly is not checked until this call.
        return Hex.decodeHex(rndValue.toCharArray());
    }

    /**
     * Set random value
     */
    public void setRndValue(byte[] rndValue) {
        this.rndValue = Hex.encodeHexString(rndValue);
    }
}
