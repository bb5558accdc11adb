/*
 * Encodes a notification ID as a fixed two-byte unsigned 16-bit value in the shared default byte
 * order, and decodes it back. The base AbstractFixedSizeDataCodec is given the size of 2 bytes.
 * This class supplies only the per-value write and read steps.
 */
package com.valmerel.io.simplybt.core.model.notification.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;

public final class SbtNotificationIdCodec extends AbstractFixedSizeDataCodec<SbtNotificationId>
{
  public static final int ENC_DATA_SIZE = 2;

  /**
   * Read from the common constants, so encode, decode and other codecs that use this constant
   * agree on byte order.
   */
  public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

  public SbtNotificationIdCodec()
  {
    super( ENC_DATA_SIZE );
  }

  @Override
  protected void doEncode( final SbtNotificationId notifId, final IByteArrEncoder encoder )
    throws CodecException
  {
    encoder.addUInt16( notifId.getValue(), BYTE_ORDER );
  }

  @Override
  protected SbtNotificationId doDecode( final IByteArrDecoder decoder )
    throws CodecException
  {
    final int encNotifId = decoder.readUInt16( BYTE_ORDER );

    // Any 16-bit value read here is passed straight to SbtNotificationId, with no check against
    // supported IDs.
    return new SbtNotificationId( encNotifId );
  }

}
