/*
 * Encodes a parameter key as sub-TLV tag 1 holding an unsigned 16-bit integer in the shared
 * default byte order, and decodes it back into a key model.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.io.simplybt.core.common.SbtCommonCodecConstants;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public class SbtCfgParamKeyTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtCfgParamKey>
    implements ISbtModelTlvCodec<SbtCfgParamKey> {

  // Constants
  public static final int TAG_ID = 1;
  /**
   * Both directions use this order, so encoding and decoding agree on how the two key bytes are
   * arranged.
   */
  public static final EByteOrder BYTE_ORDER = SbtCommonCodecConstants.DEFAULT_BYTE_ORDER;

  // Constructors
  public SbtCfgParamKeyTlvCodec() {
    super(TAG_ID);
    // Two bytes is exactly the size of the 16-bit key written by doEncode.
    setInitialEncoderCapacity(2);
  }

  /*********************************************************************************************
   * decoder section
   *********************************************************************************************/

  @Override
  protected SbtCfgParamKey doDecode(IByteArrDecoder decoder) throws CodecException {
    // Requires two bytes before reading the 16-bit value; extra bytes are not consumed here.
    doAssertBytesAvailable(decoder, 2);
    int rawValue = decoder.readUInt16(BYTE_ORDER);
    return new SbtCfgParamKey(rawValue);
  }

  /*********************************************************************************************
   * encoder section
   *********************************************************************************************/

  @Override
  protected void doEncode(SbtCfgParamKey model, IByteArrEncoder encoder) throws CodecException {
    // Written as an unsigned 16-bit value in the same byte order that readUInt16 uses.
    encoder.addUInt16(model.getValue(), BYTE_ORDER);
  }
}
