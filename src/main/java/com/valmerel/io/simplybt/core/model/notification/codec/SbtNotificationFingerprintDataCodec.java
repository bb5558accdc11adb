/*
 * Converts fingerprint enrollment notification data to and from its TLV form. On encode,
 * SbtFpEnrollNotificationTlvCodec turns each SbtFpEnrollNotification into several TLVs.
 * SbtTlvArrayCodec then serializes those TLVs to bytes, which become the value of one TLV with tag
 * 128. Decode reverses this for every tag-128 item. The public encode and decode wrap runtime
 * errors in CodecException, while doEncode and doDecode report the index of the failing item.
 */
package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodecSupport;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.fingerprint.codec.SbtFpEnrollNotificationTlvCodec;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationTlvData;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

import java.util.ArrayList;
import java.util.List;

public class SbtNotificationFingerprintDataCodec extends AbstractSimpleDataCodecSupport
  implements ISbtNotificationFingerprintDataDecoder, ISimpleCodec<SbtNotificationFingerprintData, SbtNotificationTlvData>
{
  /**
   * Serializes a TLV array to bytes and parses it back; it is used for the inner payload of each
   * tag-128 item.
   */
  protected final SbtTlvArrayCodec tlvArrayCodec;

  // fingerprint specifics
  protected final ISbtModelTlvArrCodec<SbtFpEnrollNotification> fpEnrollNotifTlvCodec;

  public SbtNotificationFingerprintDataCodec()
  {
    this.tlvArrayCodec = new SbtTlvArrayCodec();
    this.fpEnrollNotifTlvCodec = new SbtFpEnrollNotificationTlvCodec();
  }

  // encoding

  @Override
  public SbtNotificationTlvData encode( final SbtNotificationFingerprintData data )
    throws IllegalArgumentException, CodecException
  {
    ArgUtils.assertNotNull( data );

    try
    {
      // Only RuntimeExceptions are wrapped here; a CodecException thrown by doEncode reaches the
      // caller as thrown.
      return doEncode( data );
    }
    catch ( RuntimeException e )
    {
      throw new CodecException( "internal encoding error", e );
    }
  }

  protected SbtNotificationTlvData doEncode( final SbtNotificationFingerprintData data )
    throws CodecException
  {
    SbtTlv[] tlvItems;
    // getFpEnrollNotifs returns a copy, so walking it cannot affect data.
    final SbtFpEnrollNotification[] fpEnrollNotifs = data.getFpEnrollNotifs();

    if ( fpEnrollNotifs.length > 0 )
    {
      tlvItems = new SbtTlv[fpEnrollNotifs.length];

      // Declared outside the try so the catch can report which notification failed; a failure on
      // the third item reports index 2.
      int index = 0;
      try
      {
        for ( ; index < tlvItems.length; index++ )
          tlvItems[index] = doEncodeFpEnrollNotif( fpEnrollNotifs[index] );
      }
      catch ( CodecException | RuntimeException e )
      {
        throw new InvalidInputException( "invalid  item at index: " + index, e );
      }
    }
    else
    {
      // With no notifications, the shared empty array is used instead of a new one.
      tlvItems = SbtNotificationTlvData.EMPTY_TLV_ITEMS;
    }

    return new SbtNotificationTlvData( data.getNotificationId(), data.getRemainingItems(), tlvItems );
  }

  protected SbtTlv doEncodeFpEnrollNotif( final SbtFpEnrollNotification notif )
    throws CodecException
  {
    // One notification becomes several TLVs, which are then flattened into a single byte array
    // that becomes the outer TLV's value.
    final SbtTlv[] enrollNotifTlvs = fpEnrollNotifTlvCodec.encode( notif );

    final byte[] enrollNotifArrData = tlvArrayCodec.encode( enrollNotifTlvs );

    // tag 128 wraps a single fingerprint enroll notification
    return new SbtTlv(
      128,
      UBytes.createUnsafe( enrollNotifArrData ) );
  }

  // decoding

  @Override
  public SbtNotificationFingerprintData decode( final SbtNotificationTlvData notifTlvData )
    throws IllegalArgumentException, CodecException
  {
    ArgUtils.assertNotNull( notifTlvData );

    try
    {
      // Same wrapping rule as encode: runtime errors become CodecException.
      return doDecode( notifTlvData );
    }
    catch ( RuntimeException e )
    {
      throw new CodecException( "internal decoding error", e );
    }
  }

  protected SbtNotificationFingerprintData doDecode( final SbtNotificationTlvData notifTlvData )
    throws CodecException
  {
    final SbtFpEnrollNotification[] fpEnrollNotifs;
    // Works on a copy of the items, since getTlvItems clones the array.
    final SbtTlv[] tlvItems = notifTlvData.getTlvItems();

    if ( tlvItems.length > 0 )
    {
      // A list is needed because skipped tags make the result count unknown in advance; items
      // tagged 128, 5, 128 give two notifications.
      final List<SbtFpEnrollNotification> items = new ArrayList<>();
      for ( int index = 0; index < tlvItems.length; index++ )
      {
        try
        {
          final SbtTlv itemTlv = tlvItems[index];
          // items with other tags are skipped
          if ( itemTlv.getTag() == 128 )
          {
            final SbtFpEnrollNotification item = doDecodeFpEnrollNotif( itemTlv.getValue() );
            items.add( item );
          }
        }
        catch ( CodecException | RuntimeException e )
        {
          // A codec error and a runtime error inside one item are both reported with that item's
          // position in the original array, skipped items included.
          throw new InvalidInputException( "invalid TLV item at index: " + index, e );
        }
      }

      fpEnrollNotifs = items.toArray( new SbtFpEnrollNotification[items.size()] );
    }
    else
    {
      // An input with no items yields a new empty array, so the resulting data holds zero
      // notifications.
      fpEnrollNotifs = new SbtFpEnrollNotification[0];
    }

    return new SbtNotificationFingerprintData(
      notifTlvData.getNotificationId(), notifTlvData.getRemainingItems(), fpEnrollNotifs );
  }

  protected SbtFpEnrollNotification doDecodeFpEnrollNotif( final UBytes enrollNotifData )
    throws CodecException
  {
    // The value of a tag-128 item is itself a TLV array: it is parsed first and then handed to the
    // notification codec.
    final SbtTlv[] tlvItems = tlvArrayCodec.decode( enrollNotifData );
    return fpEnrollNotifTlvCodec.decode( tlvItems );
  }

}
