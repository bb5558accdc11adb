package com.valmerel.iclc.io.ifb.extra.codec;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.io.ifb.extra.IfbEncFrameFile;

/**
 * Splits the firmware data of an IFB file into its encrypted frames.
 */
public interface IIfbEncFrameFileDecoder extends ISimpleDecoder<IfbEncFrameFile, IfbRawFile> {
}
