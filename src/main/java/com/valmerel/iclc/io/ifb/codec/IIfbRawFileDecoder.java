package com.valmerel.iclc.io.ifb.codec;

import com.valmerel.iclc.io.codec.ISimpleDataDecoder;
import com.valmerel.iclc.io.ifb.IfbRawFile;

/**
 * Decodes an IFB file: comment lines and Base64 firmware data.
 */
public interface IIfbRawFileDecoder extends ISimpleDataDecoder<IfbRawFile> {
}
