/*
 * Encodes a parameter's group as sub-TLV tag 2 holding a single unsigned byte, and decodes that
 * byte back into a group model.
 */
package com.valmerel.io.simplybt.core.model.cfg.codec.tlv;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamGroup;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.AbstractSimpleSbtModelTlvCodec;

public class SbtCfgParamGroupTlvCodec extends AbstractSimpleSbtModelTlvCodec<SbtCfgParamGroup>
    implements ISbtModelTlvCodec<SbtCfgParamGroup> {

  // Constants
  public static final int TAG_ID = 2;

  // Constructors
  public SbtCfgParamGroupTlvCodec() {
    super(TAG_ID);
    // One byte is exactly what doEncode writes.
    setInitialEncoderCapacity(1);
  }

  /*********************************************************************************************
   * decoder section
   *********************************************************************************************/

  @Override
  protected SbtCfgParamGroup doDecode(IByteArrDecoder decoder) throws CodecException {
    // Fails before reading if the value has no byte; any bytes after the first are not read here.
    doAssertBytesAvailable(decoder, 1);
    int rawValue = decoder.readUInt8();
    return new SbtCfgParamGroup(rawValue);
  }

  /*********************************************************************************************
   * encoder section
   *********************************************************************************************/

  @Override
  protected void doEncode(SbtCfgParamGroup model, IByteArrEncoder encoder) throws CodecException {
    // Written as an unsigned 8-bit value, matching readUInt8 on decode.
    encoder.addUInt8(model.getValue());
  }
}
