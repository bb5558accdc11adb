package com.valmerel.io.csr.core.model.fwupdate.codec;

import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.ifb.IfbContentTypeCode;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.io.ifb.comment.IIfbCommentParser;
import com.valmerel.iclc.io.ifb.comment.impl.DefaultIfbCommentParser;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.device.CsrFirmwareTypeCode;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFirmwareInfo;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;
import com.valmerel.io.csr.core.model.info.CsrFirmwareString;

/**
 * Default implementation of the {@link CsrFuIfbRawFirmware} decoder.
 */
public class DefaultCsrFuIfbRawFirmwareDecoder implements ISimpleDecoder<CsrFuIfbRawFirmware, IfbRawFile> {

	// section: Fields
	
	/** Firmware string decoder. */
	protected final ISimpleDecoder<CsrFirmwareString, String> fwsDecoder;

	
	// section: Constructors
	
	/**
	 * Basic constructor.
	 * 
	 * @param fwsDecoder Firmware string decoder.
	 * @throws IllegalArgumentException If the {@code fwsDecoder} argument is {@code null}.
	 */
	public DefaultCsrFuIfbRawFirmwareDecoder(ISimpleDecoder<CsrFirmwareString, String> fwsDecoder) throws IllegalArgumentException {
		ArgUtils.assertNotNull(fwsDecoder);
		this.fwsDecoder = fwsDecoder;
	}


	// section: Methods - Implementation of the interface ISimpleDecoder
	
	@Override
	public CsrFuIfbRawFirmware decode(IfbRawFile s) throws IllegalArgumentException, CodecException {
		// The null check sits outside the try, so a null file still surfaces as
		// IllegalArgumentException and is not wrapped.
		ArgUtils.assertNotNull(s);
		try {
			return doDecode(s);
		} catch (RuntimeException e) {
			// Any runtime failure during decoding reaches callers as a CodecException with the
			// cause kept, so they handle a single checked type.
			throw new CodecException("internal error", e);
		}
	}
	
	
	// section: Methods
	
	/**
	 * Converts a raw IFB file into internal data representation.
	 * 
	 * @param s The raw IFB file.
	 * @return The decoded firmware object.
	 * @throws CodecException Failed to decode.
	 */
	protected CsrFuIfbRawFirmware doDecode(IfbRawFile s) throws CodecException {
		// decode the firmware string
		IIfbCommentParser commentParser = new DefaultIfbCommentParser(s.getComments());
		
		// Both the firmware string and the type code come only from the file comments. If either
		// is missing, the whole file is rejected and no partial info is built.
		String fwString = commentParser.parseFirmwareString();
		if (fwString == null) {
			throw new InvalidInputException("invalid IFB - CSR firmware string not found in file");
		}
		
		// decode the firmware type code
		IfbContentTypeCode ftCode = commentParser.parseTypeCode();
		if (ftCode == null) {
			throw new InvalidInputException("invalid IFB - CSR firmware type code not found in file");
		}
		
		// The IFB content type code is carried over by its raw value into the CSR firmware type
		// code.
		CsrFirmwareTypeCode fwTypeCode = new CsrFirmwareTypeCode(ftCode.getValue());
		
		// decode the info
		CsrFirmwareString fwsParsed;	
		try {
			
			// Any failure here, checked or runtime, is reported as invalid input with the cause
			// attached.
			fwsParsed = fwsDecoder.decode(fwString);
			
		} catch (RuntimeException | CodecException e) {
			throw new InvalidInputException("invalid IFB - failed to parse firmware string", e);
		}
		
		// The device id comes from the parsed firmware string, but the type code comes from the
		// IFB comment, so the two sources must agree for the id to be meaningful.
		CsrFirmwareId fwId = new CsrFirmwareId(fwsParsed.getDeviceId(), fwTypeCode);
		CsrFuFirmwareInfo fwInfo = new CsrFuFirmwareInfo(fwId, fwsParsed.getFwName(), fwsParsed.getFwVersion());
		
		// finally, return
		return new CsrFuIfbRawFirmware(fwInfo, s.getFwData());
	}
	
}
