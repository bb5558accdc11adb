/*
 * Converts a notification's raw form (notification ID, sent and remaining item counts, item bytes)
 * to and from a list of PIN user IDs. Decoding checks the notification ID and then reads exactly
 * the sent count of items in order from the item bytes; encoding writes the same item layout for
 * each user ID and uses the array length as the sent count. The public entry points turn runtime
 * failures into CodecException, while per-item failures are rethrown with the item index. The
 * remaining-items count is copied across unchanged in both directions.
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
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

/**
 * Notification user ID data PIN codec.
 */
public class SbtNotificationPinUserIdDataCodec extends AbstractSimpleDataCodecSupport
        implements ISbtNotificationUserDataIdDecoder, ISimpleCodec<SbtNotificationUserIdData, SbtNotificationRawData> {
    /**
     * The two fixed header bytes of an item (WL-ID and UUID length); the UUID bytes are checked
     * separately once their length is known.
     */
    protected static final int MIN_PIN_USER_ID_DATA_SIZE = 2;
    /**
     * Marker that encoding writes first in every PIN item and decoding requires at the start of
     * each item.
     */
    public static final int NOTIF_PIN_WL_ID = 3;

    /**
     * Runtime failures, for example from a malformed raw object or the byte decoder, become
     * CodecException, so callers only handle the declared exceptions; CodecExceptions thrown
     * inside pass through unchanged.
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
     * Reads exactly the sent count of items; bytes left after the last item are not read and cause
     * no error, and a sent count of 0 yields an empty array. Example: sent count 2 with item bytes
     * 03 02 AA BB 03 01 CC gives two PIN IDs with UUIDs AA BB and CC.
     */
    protected SbtNotificationUserIdData doDecode(SbtNotificationRawData encData) throws CodecException {
        SbtNotificationId notificationId = encData.getNotificationId();
        if (!isNotifactionIdSupported(notificationId)) {
            throw new InvalidInputException("nusupported notification ID: " + notificationId);
        }
        IByteArrDecoder decoder = createByteArrDecoder(encData.getItemsData());
        int sentItems = encData.getSentItems();
        SbtUserId[] userIds = new SbtUserId[sentItems];
        for (int i = 0; i < userIds.length; i++) {
            try {
                userIds[i] = doDecodePinUserId(decoder);
            } catch (IncompleteInputDataException e) {
                // A truncated item keeps the incomplete-data type, with its index added, so
                // callers can tell short input from malformed input.
                throw new IncompleteInputDataException("incomplete item at index: " + i, e);
            } catch (CodecException | RuntimeException e) {
                // Any other failure, including runtime errors from the decoder, is reported as
                // invalid input at that index.
                throw new InvalidInputException("invalid item at index: " + i, e);
            }
        }
        return new SbtNotificationUserIdData(notificationId, encData.getRemainingItems(), userIds);
    }

    /**
     * Consumes one item from the decoder's current position, which advances it to the next item.
     * Example: 03 04 11 22 33 44 gives a PIN ID with UUID 11 22 33 44 and consumes 6 bytes.
     */
    protected SbtUserId doDecodePinUserId(IByteArrDecoder decoder) throws CodecException {
        // Fails before any read when fewer than the two header bytes remain.
        doAssertBytesAvailable(decoder, MIN_PIN_USER_ID_DATA_SIZE);
        int wlId = decoder.readUInt8();
        if (wlId != NOTIF_PIN_WL_ID) {
            throw new InvalidInputException("unsupported WL-ID: " + HexStringUtils.uint8ToHexString(wlId));
        }
        SbtUserId.Builder userIdBuilder = new SbtUserId.Builder();
        userIdBuilder.setType(SbtUserType.PIN);
        int uuidSize = decoder.readUInt8();
        // The length byte comes from the input, so it is checked against the bytes left before the
        // UUID is read.
        doAssertBytesAvailable(decoder, uuidSize);
        UBytes uuidBytes = decoder.readUBytes(uuidSize);
        userIdBuilder.setUuid(new SbtUserUuid(uuidBytes));
        return userIdBuilder.build();
    }

    /**
     * Same wrapping of runtime failures as decode, so the encoding path can be handled the same
     * way by callers.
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
     * User IDs are written back to back in array order, in the layout that doDecode reads; the
     * sent count written is the array length.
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
                doEncodePinUserId(userIds[i], encoder);
            } catch (CodecException | RuntimeException e) {
                throw new InvalidInputException("invalid user ID at index: " + i, e);
            }
        }
        UBytes itemsData = encoder.getUBytesArr();
        return new SbtNotificationRawData(notificationId, userIds.length, decData.getRemainingItems(), itemsData);
    }

    /**
     * Writes one item, for example a 2-byte UUID AA BB becomes 03 02 AA BB; IDs of any type other
     * than PIN are rejected before anything is written.
     */
    protected void doEncodePinUserId(SbtUserId userId, IByteArrEncoder encoder)
            throws IllegalArgumentException, CodecException {
        ArgUtils.assertNotNull(userId);
        SbtUserType type = userId.getType();
        if (!SbtUserType.PIN.equals(type)) {
            throw new InvalidInputException("unsupported type: " + userId.getType());
        }
        encoder.addUInt8(NOTIF_PIN_WL_ID);
        UBytes uuidData = userId.getUuid().getData();
        // The length goes in a single byte because doDecodePinUserId reads it with readUInt8.
        encoder.addUInt8(uuidData.length());
        encoder.addByteArr(uuidData);
    }

    /**
     * Both directions call this first, so a notification ID other than 4 or 8 fails before any
     * item bytes are read or written.
     */
    protected boolean isNotifactionIdSupported(SbtNotificationId notification) {
        ArgUtils.assertNotNull(notification);
        int value = notification.getValue();
        // PIN user ID notifications
        return ((value == 4)
                || (value == 8));
    }
}
