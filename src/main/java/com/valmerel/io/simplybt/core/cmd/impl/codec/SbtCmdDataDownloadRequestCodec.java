/*
 * Encodes and decodes one firmware update data block: a uint16 block index, a uint16 length, and
 * that many data bytes. On decode the length is read from the frame; on encode it is taken from
 * the block's data. A block of 10 bytes at index 5 therefore encodes to 2 + 2 + 10 = 14 bytes.
 */
package com.valmerel.io.simplybt.core.cmd.impl.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;

public class SbtCmdDataDownloadRequestCodec extends AbstractStrictDataCodec<SbtDeviceFwUpdateDataBlock> {

    //------------------------------------------------------------------------------------------------------------------
    // - 2       - index           - uint16
    // - 2 + (n) - data            - uint16 (n) + UBytes
    //------------------------------------------------------------------------------------------------------------------
    public static final int MIN_ENC_DATA_SIZE = 2 * 2;
    //------------------------------------------------------------------------------------------------------------------
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected SbtDeviceFwUpdateDataBlock doDecode(final IByteArrDecoder decoder) throws CodecException {
        doAssertBytesAvailable(decoder, MIN_ENC_DATA_SIZE);

        final int index = decoder.readUInt16(BYTE_ORDER);
        final int length = decoder.readUInt16(BYTE_ORDER);

        // The second check uses the length just read, so a frame that claims more data than it
        // carries is checked before readUBytes is called.
        doAssertBytesAvailable(decoder, length);

        final UBytes data = decoder.readUBytes(length);

        return new SbtDeviceFwUpdateDataBlock(index, data);
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    protected void doEncode(final SbtDeviceFwUpdateDataBlock data, final IByteArrEncoder encoder) throws CodecException {
        encoder.addUInt16(data.getIndex(), BYTE_ORDER);

        final UBytes fwData = data.getData();
        // The length prefix is computed from the data itself, so callers never supply it
        // separately and it cannot disagree with the bytes written.
        encoder.addUInt16(fwData.length(), BYTE_ORDER);
        encoder.addByteArr(fwData);
    }
}
