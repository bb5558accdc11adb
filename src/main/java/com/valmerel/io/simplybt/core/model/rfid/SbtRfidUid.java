/*
 * RFID UID value of 0 to 12 bytes, checked on construction. fromHexString parses hex text into
 * bytes and passes them through the same constructor check, so over-long hex input also throws
 * IllegalArgumentException.
 */
package com.valmerel.io.simplybt.core.model.rfid;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class SbtRfidUid extends AbstractSimplePojo {

    public static final int DATA_SIZE_MAX = 12;

    /**
     * A shared zero-length UID, permitted because the range's lower bound is 0.
     */
    public static final SbtRfidUid EMPTY = new SbtRfidUid(UBytes.EMPTY);


    private final UBytes data;


    public SbtRfidUid(UBytes data) throws IllegalArgumentException {
        ArgUtils.assertNotNull(data);
        ArgUtils.assertInRange(data.length(), 0, DATA_SIZE_MAX);
        this.data = data;
    }

    public UBytes getData() {
        return data;
    }

    @Override
    public String toString() {
        return data.toString();
    }


    public static SbtRfidUid fromHexString(String value) throws IllegalArgumentException {
        ArgUtils.assertNotNull(value);
        final byte[] rawValue = HexStringUtils.hexStringToByteArr(value);
        // rawValue is a local array held by nothing else, so wrapping it with createUnsafe leaves
        // no other holder able to change the UID.
        return new SbtRfidUid(UBytes.createUnsafe(rawValue));
    }

}
