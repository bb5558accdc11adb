/*
 * Converts a notification's raw form to and from a list of TLV items, leaving the TLV byte layout
 * to an array codec held for the life of this object. Decoding parses the item bytes only when the
 * sent count is above zero and requires the number of parsed TLVs to equal that count. Encoding
 * writes the item count and the encoded TLV bytes, or empty item data when there are no items.
 * Unlike the user-ID codecs, neither direction checks the notification ID; it is copied through
 * along with the remaining-items count.
 */
package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationTlvData;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

/**
 * Notification TLV data codec.
 */
public class SbtNotificationTlvDataCodec extends AbstractSimpleDataCodecSupport
        implements ISbtNotificationTlvDataDecoder, ISimpleCodec<SbtNotificationTlvData, SbtNotificationRawData> {
    /**
     * Created once in the constructor and reused for every decode and encode call on this object.
     */
    protected final SbtTlvArrayCodec tlvArrayCodec;

    public SbtNotificationTlvDataCodec() {
        tlvArrayCodec = new SbtTlvArrayCodec();
    }

    @Override
    public SbtNotificationTlvData decode(SbtNotificationRawData encData) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(encData);
        try {
            return doDecode(encData);
        } catch (RuntimeException e) {
            throw new CodecException("internal decoding error", e);
        }
    }

    protected SbtNotificationTlvData doDecode(SbtNotificationRawData encData) throws CodecException {
        SbtTlv[] tlvs;
        int itemsCount = encData.getSentItems();
        // With a sent count of 0, any item bytes are not parsed and the shared empty TLV array is
        // used.
        if (itemsCount > 0) {
            try {
                UBytes itemsData = encData.getItemsData();
                tlvs = tlvArrayCodec.decode(itemsData);
            } catch (CodecException | RuntimeException e) {
                throw new InvalidInputException("invalid TLV data", e);
            }
            // Example: a sent count of 3 with bytes holding two TLVs fails with "exp: 3, got: 2".
            if (itemsCount != tlvs.length) {
                throw new InvalidInputException(
                        "sent items count mismatch - exp: " + itemsCount + ", got: " + tlvs.length);
            }
        } else {
            tlvs = SbtNotificationTlvData.EMPTY_TLV_ITEMS;
        }
        return new SbtNotificationTlvData(encData.getNotificationId(), encData.getRemainingItems(), tlvs);
    }

    @Override
    public SbtNotificationRawData encode(SbtNotificationTlvData decData) throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(decData);
        try {
            return doEncode(decData);
        } catch (RuntimeException e) {
            throw new CodecException("internal encoding error", e);
        }
    }

    /**
     * The sent count written is getTlvItemsCount(), which must equal the number of TLVs encoded,
     * or doDecode's count check fails when the result is read back.
     */
    protected SbtNotificationRawData doEncode(SbtNotificationTlvData decTlvData) throws CodecException {
        int tlvItems = decTlvData.getTlvItemsCount();
        final UBytes itemsData;
        if (tlvItems > 0) {
            SbtTlv[] tlvs = decTlvData.getTlvItems();
            byte[] encTlvs = tlvArrayCodec.encode(tlvs);
            // Wraps the freshly encoded array, which no other code in this class keeps.
            itemsData = UBytes.createUnsafe(encTlvs);
        } else {
            itemsData = UBytes.EMPTY;
        }
        return new SbtNotificationRawData(decTlvData.getNotificationId(), tlvItems, decTlvData.getRemainingItems(), itemsData);
    }
}
