/*
 * Converts an SbtRfidUid to and from raw bytes with no tag or length framing: encode returns the
 * UID's data as an array. Both decode overloads reject more than 12 bytes with
 * InvalidInputException before handing an array to doDecode. Oversized input is therefore reported
 * as invalid rather than as the internal error doDecode raises.
 */
package com.valmerel.io.simplybt.core.model.rfid.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;

public final class SbtRfidUidCodec
        implements
        ISimpleDataCodec<SbtRfidUid> {



    @Override
    public byte[] encode(SbtRfidUid sbtRfidUid) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(sbtRfidUid);
        // A zero-length UID such as SbtRfidUid.EMPTY encodes to an empty array.
        return sbtRfidUid.getData().toArray();
    }

    @Override
    public SbtRfidUid decode(IBytes bytes) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(bytes);
        if(bytes.length() > SbtRfidUid.DATA_SIZE_MAX) {
            throw new InvalidInputException("data too large: " + bytes.length());
        }
        return doDecode(bytes.toArray());
    }

    @Override
    public SbtRfidUid decode(byte[] bytes) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(bytes);
        if(bytes.length > SbtRfidUid.DATA_SIZE_MAX) {
            throw new InvalidInputException("data too large: " + bytes.length);
        }
        // The caller's array is cloned so that the caller's later writes cannot change the wrapped
        // UID data.
        return doDecode(bytes.clone());
    }


    /**
     * Wraps the given array without copying it
     */
    protected SbtRfidUid doDecode(byte[] data) throws IllegalArgumentException, CodecException {
        // Both callers have already capped the length, so any constructor failure here is wrapped
        // as a CodecException labelled internal.
        try {
            return new SbtRfidUid(UBytes.createUnsafe(data));
        } catch (RuntimeException e) {
            throw new CodecException("internal error", e);
        }
    }

}
