/*
 * Encodes a parameter's flags as sub-TLV tag 3 holding a single unsigned byte, and decodes that
 * byte back into a flags model.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamFlags;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public class SbtCfgParamFlagsTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtCfgParamFlags>
    implements ISbtModelTlvCodec<SbtCfgParamFlags> {

  // Constants
  public static final int TAG_ID = 3;

  // Constructors
  public SbtCfgParamFlagsTlvCodec() {
    super(TAG_ID);
    // One byte is exactly what doEncode writes.
    setInitialEncoderCapacity(1);
  }

  /*********************************************************************************************
   * decoder section
   *********************************************************************************************/

  @Override
  protected SbtCfgParamFlags doDecode(IByteArrDecoder decoder) throws CodecException {
    // Fails before reading if the value has no byte; any bytes after the first are not read here.
    doAssertBytesAvailable(decoder, 1);
    int rawValue = decoder.readUInt8();
    return new SbtCfgParamFlags(rawValue);
  }

  /*********************************************************************************************
   * encoder section
   *********************************************************************************************/

  @Override
  protected void doEncode(SbtCfgParamFlags model, IByteArrEncoder encoder) throws CodecException {
    // Written as an unsigned 8-bit value, matching readUInt8 on decode.
    encoder.addUInt8(model.getValue());
  }
}
