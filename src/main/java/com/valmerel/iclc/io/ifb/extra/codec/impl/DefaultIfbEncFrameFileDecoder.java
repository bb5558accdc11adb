/*
 * Turns a raw IFB file into an encrypted frame file. The firmware data goes through the injected
 * section decoder, and the raw file's comments are passed along unchanged. Every failure of the
 * section decoder comes back as an InvalidInputException, with the original exception kept as its
 * cause.
 */
package com.valmerel.iclc.io.ifb.extra.codec.impl;

import com.valmerel.iclc.io.codec.ISimpleDataDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.io.ifb.extra.IfbEncFrame;
import com.valmerel.iclc.io.ifb.extra.IfbEncFrameFile;
import com.valmerel.iclc.io.ifb.extra.codec.IIfbEncFrameFileDecoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class DefaultIfbEncFrameFileDecoder implements IIfbEncFrameFileDecoder {

	/**
	 * Splits the firmware data into encrypted frames. It is protected so that subclasses can use
	 * it.
	 */
	protected final ISimpleDataDecoder<IfbEncFrame[]> encFrameSectionDecoder;

	/**
	 * Create new IFB enc. frame file decoder instance. 
	 * 
	 * @param encFrameSectionDecoder Encrypted frame section decoder
	 * 
	 * @throws IllegalArgumentException If encrypted frame section decoder is null
	 */
	public DefaultIfbEncFrameFileDecoder(
			final ISimpleDataDecoder<IfbEncFrame[]> encFrameSectionDecoder) throws IllegalArgumentException {
		ArgUtils.assertNotNull(encFrameSectionDecoder);
		this.encFrameSectionDecoder = encFrameSectionDecoder;
	}

	@Override
	public IfbEncFrameFile decode(
			final IfbRawFile rawFile) throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(rawFile);

		// Frames are decoded before the result object is built, so a decoding failure creates no
		// file instance.
		final IfbEncFrame[] frames = decodeFrames(rawFile.getFwData());
		return new IfbEncFrameFile(frames, rawFile.getComments());
	}

	private IfbEncFrame[] decodeFrames(final UBytes fwData) throws CodecException {
		try {
			return encFrameSectionDecoder.decode(fwData);
		} catch (RuntimeException e) {
			throw new InvalidInputException("internal frame decoding error", e);
		} catch (CodecException e) {
			throw new InvalidInputException("invalid frames section", e);
		}
	}
}
