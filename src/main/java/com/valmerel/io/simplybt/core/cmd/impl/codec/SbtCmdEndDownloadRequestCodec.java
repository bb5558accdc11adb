/*
 * Maps a firmware update end request to and from raw bytes with no framing: every input byte
 * becomes the request's CRC data, and encoding returns that CRC data as the whole output. It
 * implements the codec interface directly rather than extending a base codec, so each method does
 * its own null check.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.IBytes;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;

public class SbtCmdEndDownloadRequestCodec implements ISimpleDataCodec<SbtDeviceFwUpdateEndRequest> {

    //------------------------------------------------------------------------------------------------------------------
    public SbtCmdEndDownloadRequestCodec() {
        super();
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public SbtDeviceFwUpdateEndRequest decode(final byte[] encData)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(encData);

        // The byte[] is cloned, so later changes to the caller's array do not reach the request.
        final UBytes crcData = UBytes.createUnsafe(encData.clone());
        return new SbtDeviceFwUpdateEndRequest(crcData);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public SbtDeviceFwUpdateEndRequest decode(final IBytes encData)
            throws IllegalArgumentException, CodecException
    {
        ArgUtils.assertNotNull(encData);

        // Both decode overloads follow the same rule; only the source type differs.
        final UBytes crcData = UBytes.createUnsafe(encData.toArray());
        return new SbtDeviceFwUpdateEndRequest(crcData);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public byte[] encode(final SbtDeviceFwUpdateEndRequest data)
            throws IllegalArgumentException, CodecException
    {
        // A null request is rejected before getCrcData is called.
        ArgUtils.assertNotNull(data);

        return data.getCrcData().toArray();
    }
}
