/*
 * Converts SbtLoginOptions to and from a TLV with tag 0x40 whose value is exactly one byte holding
 * the option bit mask. encode writes the mask as a single byte. decode checks the tag and then the
 * one-byte length before it rebuilds the options. canDecode lets a caller test the tag first
 * without triggering an exception.
 */
package com.valmerel.io.simplybt.core.model.login.codec;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;

public final class SbtLoginOptionsTlvCodec implements ISbtModelTlvCodec<SbtLoginOptions>
{
  public static final int TAG_ID = 0x40;

  // encoding

  @Override
  public SbtTlv encode( SbtLoginOptions options ) throws IllegalArgumentException, CodecException
  {
    ArgUtils.assertNotNull( options );
    try
    {
      // The cast keeps only the low 8 bits; the options constructor already checks the value as
      // unsigned 8-bit, so no set bit is dropped.
      final byte[] intData = new byte[] {( byte ) options.getValue()};
      final UBytes bytes = UBytes.create( intData );
      return new SbtTlv( TAG_ID, bytes );
    }
    catch ( RuntimeException e )
    {
      // Unchecked failures while building the bytes or the TLV reach the caller as a
      // CodecException.
      throw new CodecException( "internal encoding error", e );
    }
  }

  // decoding

  @Override
  public boolean canDecode( final SbtTlv tlv ) throws IllegalArgumentException
  {
    ArgUtils.assertNotNull( tlv );
    return TAG_ID == tlv.getTag();
  }

  @Override
  public SbtLoginOptions decode( final SbtTlv tlv ) throws IllegalArgumentException, CodecException
  {
    ArgUtils.assertNotNull( tlv );

    // A TLV with any other tag is rejected, even if its value is one byte long.
    if ( tlv.getTag() != TAG_ID )
      throw new InvalidInputException( "unsupported tag: " + HexStringUtils.uint8ToHexString( tlv.getTag() ) );

    final UBytes data = tlv.getValue();
    // Both an empty value and a value of two or more bytes are rejected here.
    if ( data.length() != 1 )
      throw new InvalidInputException( "invalid value size: " + data.length() );

    // Masking with 0xFF gives 0 to 255; if the byte comes back signed, -128 becomes 128, so bit 7
    // survives the round trip.
    final int intData = data.get( 0 ) & 0xFF;

    return new SbtLoginOptions( intData );
  }

}
