/*
 * Converts fingerprint user-ID notifications between an array of SbtUserId and a raw byte payload,
 * and accepts only notification IDs 9 and 10. Each user ID is written as the one-byte value 5,
 * then a one-byte UUID length, then the UUID bytes. Encoding appends one such entry per ID and
 * records the count as sentItems. Decoding reads exactly sentItems entries from itemsData through
 * a byte decoder from createByteArrDecoder, checking that enough bytes are available before each
 * read.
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
 * Codec for fingerprint {@link SbtUserId} notifications (notification IDs {@code 9} and {@code 10}).
 */
public class SbtNotificationFingerprintUserIdDataCodec extends AbstractSimpleDataCodecSupport
  implements ISbtNotificationUserDataIdDecoder, ISimpleCodec<SbtNotificationUserIdData, SbtNotificationRawData>
{
  // WL-ID byte + UUID size byte
  protected static final int MIN_FINGERPRINT_USER_ID_DATA_SIZE = 2;

  /**
   * The leading byte of every encoded entry; decode rejects any other value.
   */
  public static final int NOTIF_FINGERPRINT_WL_ID = 5;

  public SbtNotificationFingerprintUserIdDataCodec()
  {
    super();
  }

  // encoding

  @Override
  public SbtNotificationRawData encode( final SbtNotificationUserIdData data )
    throws IllegalArgumentException, CodecException
  {
    ArgUtils.assertNotNull( data );

    try
    {
      // Only RuntimeExceptions are wrapped; InvalidInputException and other CodecExceptions from
      // doEncode propagate as thrown.
      return doEncode( data );
    }
    catch ( RuntimeException e )
    {
      throw new CodecException( "internal encoding error", e );
    }
  }

  protected SbtNotificationRawData doEncode( final SbtNotificationUserIdData data )
    throws CodecException
  {
    final SbtNotificationId notifId = data.getNotificationId();
    // Checked before any bytes are written, so an unsupported ID fails without partial output.
    if ( !isNotifactionIdSupported( notifId ) )
      throw new InvalidInputException( "unsupported notification ID: " + notifId );

    final SbtUserId[] userIds = data.getUserIds();

    // One encoder collects all entries back to back with no separator, so the decoder relies on
    // each length byte to find where the next entry starts.
    final IByteArrEncoder byteArrEncoder = createByteArrEncoder();
    for ( int index = 0; index < userIds.length; index++ )
    {
      try
      {
        doEncodeFingerprintUserId( userIds[index], byteArrEncoder );
      }
      catch ( CodecException | RuntimeException e )
      {
        // Adds the position of the offending user ID; for example, a non-fingerprint type at
        // position 1 produces "invalid user ID at index: 1".
        throw new InvalidInputException( "invalid user ID at index: " + index, e );
      }
    }

    final UBytes itemsData = byteArrEncoder.getUBytesArr();

    // sentItems is the number of IDs just encoded; remainingItems is copied over unchanged.
    return new SbtNotificationRawData( notifId, userIds.length, data.getRemainingItems(), itemsData );
  }

  protected void doEncodeFingerprintUserId( final SbtUserId userId, final IByteArrEncoder byteArrEncoder )
    throws IllegalArgumentException, CodecException
  {
    ArgUtils.assertNotNull( userId );

    final SbtUserType userType = userId.getType();
    // Calling equals on the constant means a null type also fails here as unsupported instead of
    // throwing NullPointerException.
    if ( !SbtUserType.FINGERPRINT.equals( userType ) )
      throw new InvalidInputException( "unsupported type: " + userId.getType() );

    byteArrEncoder.addUInt8( NOTIF_FINGERPRINT_WL_ID );

    final UBytes uuidData = userId.getUuid().getData();
    // The length byte comes before the UUID bytes, so a 3-byte UUID is written as 05 03 followed
    // by the three bytes, five bytes in all.
    byteArrEncoder.addUInt8( uuidData.length() );
    byteArrEncoder.addByteArr( uuidData );
  }

  // decoding

  @Override
  public SbtNotificationUserIdData decode( final SbtNotificationRawData data )
    throws IllegalArgumentException, CodecException
  {
    ArgUtils.assertNotNull( data );

    try
    {
      return doDecode( data );
    }
    catch ( RuntimeException e )
    {
      throw new CodecException( "internal decoding error", e );
    }
  }

  protected SbtNotificationUserIdData doDecode( final SbtNotificationRawData data )
    throws CodecException
  {
    final SbtUserId[] userIds;
    final SbtNotificationId notifId = data.getNotificationId();

    if ( !isNotifactionIdSupported( notifId ) )
      throw new InvalidInputException( "unsupported notification ID: " + notifId );

    final IByteArrDecoder byteArrDecoder = createByteArrDecoder( data.getItemsData() );

    // sentItems, not the payload length, decides how many entries are read, so bytes after the
    // last entry stay unread.
    final int itemsCount = data.getSentItems();
    // With sentItems of 0, the array is empty and no bytes are read at all.
    userIds = new SbtUserId[itemsCount];

    for ( int index = 0; index < itemsCount; index++ )
    {
      try
      {
        userIds[index] = doDecodeFingerprintUserId( byteArrDecoder );
      }
      catch ( IncompleteInputDataException e )
      {
        throw new IncompleteInputDataException( "incomplete item at index: " + index, e );
      }
      catch ( CodecException | RuntimeException e )
      {
        throw new InvalidInputException( "invalid item at index: " + index, e );
      }
    }

    return new SbtNotificationUserIdData( notifId, data.getRemainingItems(), userIds );
  }

  protected SbtUserId doDecodeFingerprintUserId( final IByteArrDecoder byteArrDecoder )
    throws CodecException
  {
    SbtUserId.Builder builder;

    // Two bytes, the WL-ID and the length, are needed before either of them is read.
    doAssertBytesAvailable( byteArrDecoder, MIN_FINGERPRINT_USER_ID_DATA_SIZE );

    final int userIdType = byteArrDecoder.readUInt8();
    if ( userIdType != NOTIF_FINGERPRINT_WL_ID )
      throw new InvalidInputException( "unsupported WL-ID: " + HexStringUtils.uint8ToHexString( userIdType ) );

    builder = new SbtUserId.Builder();
    builder.setType( SbtUserType.FINGERPRINT );

    final int uuidSize = byteArrDecoder.readUInt8();

    // Checks that the declared UUID length is present before the read; a length byte of 16 with
    // only 10 bytes left fails at this point.
    doAssertBytesAvailable( byteArrDecoder, uuidSize );

    final UBytes uuidData = byteArrDecoder.readUBytes( uuidSize );
    builder.setUuid( new SbtUserUuid( uuidData ) );

    return builder.build();
  }

  // common

  protected boolean isNotifactionIdSupported( final SbtNotificationId notifId )
  {
    // A null ID fails this check rather than being reported as unsupported.
    ArgUtils.assertNotNull( notifId );

    final int notifIdValue = notifId.getValue();
    // Only IDs 9 and 10 are accepted; every other value returns false.
    return notifIdValue == 9 ||
      notifIdValue == 10;
  }

}
