/*
 * Reads and writes the outer notification frame: three unsigned 16-bit fields in the shared
 * default byte order (notification ID, sent items, remaining items), then all further bytes as
 * opaque item data. The base class supplies the decoder and encoder and calls doDecode and
 * doEncode; the item bytes are left to the PIN, RFID or TLV codecs to interpret.
 */
package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;

/**
 * Notification raw data codec.
 */
public class SbtNotificationRawDataCodec extends AbstractSimpleDataCodec<SbtNotificationRawData> {
    /**
     * Three 2-byte header fields; the item data may be empty.
     */
    public static final int MIN_ENC_DATA_SIZE = 6;
    public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

    @Override
    protected SbtNotificationRawData doDecode(IByteArrDecoder decoder) throws CodecException {
        doAssertBytesAvailable(decoder, MIN_ENC_DATA_SIZE);
        int notificationId = decoder.readUInt16(BYTE_ORDER);
        int sentItems = decoder.readUInt16(BYTE_ORDER);
        int remainingItems = decoder.readUInt16(BYTE_ORDER);
        // Everything after the header becomes item data. Example: an 8-byte input gives 2 item
        // bytes, and an input of exactly 6 bytes gives UBytes.EMPTY.
        int remainingBuffer = decoder.getRemaining();
        UBytes itemsData = (remainingBuffer > 0)
                ? decoder.readUBytes(remainingBuffer)
                : UBytes.EMPTY;
        return new SbtNotificationRawData(
                new SbtNotificationId(notificationId), sentItems, remainingItems, itemsData);
    }

    @Override
    protected void doEncode(SbtNotificationRawData decoded, IByteArrEncoder encoder) throws CodecException {
        encoder.addUInt16(decoded.getNotificationId().getValue(), BYTE_ORDER);
        encoder.addUInt16(decoded.getSentItems(), BYTE_ORDER);
        encoder.addUInt16(decoded.getRemainingItems(), BYTE_ORDER);
        // The item bytes carry no length prefix, because decoding takes everything up to the end
        // of the input as item data.
        encoder.addByteArr(decoded.getItemsData());
    }
}
