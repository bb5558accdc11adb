/*
 * Converts a notification's raw form (notification ID, sent and remaining item counts, item bytes)
 * to and from a list of RFID user IDs. Decoding checks the notification ID and then reads exactly
 * the sent count of items in order, each made of a WL-ID byte that must be 0, a sub-type byte, a
 * UUID length byte and that many UUID bytes; encoding writes the same layout for each user ID. The
 * public entry points turn runtime failures into CodecException, and per-item failures are
 * rethrown with the item index. The remaining-items count is copied across unchanged.
 */
package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.IncompleteInputDataException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

/**
 * Notification user ID data RFID codec.
 */
public class SbtNotificationRfidUserIdDataCodec extends AbstractSimpleDataCodecSupport
        implements ISbtNotificationUserDataIdDecoder, ISimpleCodec<SbtNotificationUserIdData, SbtNotificationRawData> {
    /**
     * The three fixed header bytes of an item: WL-ID, sub-type and UUID length.
     */
    protected static final int MIN_RFID_USER_ID_DATA_SIZE = 3;
    /**
     * Marker that encoding writes first in every RFID item and decoding requires at the start of
     * each item.
     */
    public static final int NOTIF_RFID_WL_ID = 0;

    /**
     * Runtime failures from decoding become CodecException; CodecExceptions thrown inside pass
     * through unchanged.
     */
    @Override
    public SbtNotificationUserIdData decode(SbtNotificationRawData encData)
            throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(encData);
        try {
            return doDecode(encData);
        } catch (RuntimeException e) {
            throw new CodecException("internal decoding error", e);
        }
    }

    /**
     * Reads exactly the sent count of items; trailing bytes after them are ignored, and a sent
     * count of 0 yields an empty array. Example: sent count 1 with bytes 00 05 02 AA BB gives one
     * RFID ID with sub-type 5 and UUID AA BB.
     */
    protected SbtNotificationUserIdData doDecode(SbtNotificationRawData encData) throws CodecException {
        SbtNotificationId notificationId = encData.getNotificationId();
        if (!isNotifactionIdSupported(notificationId)) {
            throw new InvalidInputException("unsupported notification ID: " + notificationId);
        }
        IByteArrDecoder decoder = createByteArrDecoder(encData.getItemsData());
        int sentItems = encData.getSentItems();
        SbtUserId[] userIds = new SbtUserId[sentItems];
        for (int i = 0; i < userIds.length; i++) {
            try {
                userIds[i] = doDecodeRfidUserId(decoder);
            } catch (IncompleteInputDataException e) {
                // A truncated item keeps the incomplete-data type, with its index added.
                throw new IncompleteInputDataException("incomplete item at index: " + i, e);
            } catch (CodecException | RuntimeException e) {
                // Any other failure, including runtime errors from the decoder, is reported as
                // invalid input at that index.
                throw new InvalidInputException("invalid item at index: " + i, e);
            }
        }
        // The remaining-items count is copied from the raw data unchanged.
        return new SbtNotificationUserIdData(notificationId, encData.getRemainingItems(), userIds);
    }

    /**
     * Consumes one item from the decoder's current position, which leaves the decoder at the start
     * of the next item.
     */
    protected SbtUserId doDecodeRfidUserId(IByteArrDecoder decoder) throws CodecException {
        // Fails before any read when fewer than the three header bytes remain.
        doAssertBytesAvailable(decoder, MIN_RFID_USER_ID_DATA_SIZE);
        int wlId = decoder.readUInt8();
        if (wlId != NOTIF_RFID_WL_ID) {
            throw new InvalidInputException("unsupported WL-ID: " + HexStringUtils.uint8ToHexString(wlId));
        }
        SbtUserId.Builder userIdBuilder = new SbtUserId.Builder();
        userIdBuilder.setType(SbtUserType.RFID);
        // The sub-type is the byte between the marker and the length, in the same order that
        // doEncodeRfidUserId writes it.
        int subTypeIdx = decoder.readUInt8();
        userIdBuilder.setSubType(new SbtUserSubType(subTypeIdx));
        int uuidSize = decoder.readUInt8();
        // The length byte comes from the input, so it is checked against the bytes left before the
        // UUID is read.
        doAssertBytesAvailable(decoder, uuidSize);
        UBytes uuidBytes = decoder.readUBytes(uuidSize);
        userIdBuilder.setUuid(new SbtUserUuid(uuidBytes));
        return userIdBuilder.build();
    }

    /**
     * Same wrapping of runtime failures as decode, for the encoding path.
     */
    @Override
    public SbtNotificationRawData encode(SbtNotificationUserIdData decData)
            throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(decData);
        try {
            return doEncode(decData);
        } catch (RuntimeException e) {
            throw new CodecException("internal encoding error", e);
        }
    }

    /**
     * User IDs are written back to back in array order, and the array length becomes the sent
     * count, matching what doDecode reads.
     */
    protected SbtNotificationRawData doEncode(SbtNotificationUserIdData decData) throws CodecException {
        SbtNotificationId notificationId = decData.getNotificationId();
        if (!isNotifactionIdSupported(notificationId)) {
            throw new InvalidInputException("unsupported notification ID: " + notificationId);
        }
        SbtUserId[] userIds = decData.getUserIds();
        IByteArrEncoder encoder = createByteArrEncoder();
        for (int i = 0; i < userIds.length; i++) {
            try {
                doEncodeRfidUserId(userIds[i], encoder);
            } catch (CodecException | RuntimeException e) {
                throw new InvalidInputException("invalid user ID at index: " + i, e);
            }
        }
        UBytes itemsData = encoder.getUBytesArr();
        return new SbtNotificationRawData(notificationId, userIds.length, decData.getRemainingItems(), itemsData);
    }

    /**
     * Writes one item, for example sub-type 5 with UUID AA BB becomes 00 05 02 AA BB; IDs of any
     * type other than RFID are rejected before anything is written.
     */
    protected void doEncodeRfidUserId(SbtUserId userId, IByteArrEncoder encoder)
            throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(userId);
        SbtUserType type = userId.getType();
        if (!SbtUserType.RFID.equals(type)) {
            throw new InvalidInputException("unsupported type: " + userId.getType());
        }
        encoder.addUInt8(NOTIF_RFID_WL_ID);
        encoder.addUInt8(userId.getSubType().getValue());
        UBytes uuidData = userId.getUuid().getData();
        // A single length byte, read back by readUInt8 in doDecodeRfidUserId.
        encoder.addUInt8(uuidData.length());
        encoder.addByteArr(uuidData);
    }

    /**
     * Both directions call this first, so a notification ID other than 3 or 7 fails before any
     * item bytes are touched.
     */
    protected boolean isNotifactionIdSupported(SbtNotificationId notification) {
        ArgUtils.assertNotNull(notification);
        int value = notification.getValue();
        // RFID user ID notifications
        return ((value == 3)
                || (value == 7));
    }
}
