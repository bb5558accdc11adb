/*
 * Builds the codecs that turn the protocol's model types into bytes and back. Each call returns a
 * new codec, except the IFB raw file decoder, which comes from the shared IfbFileIoFactory
 * instance. Array codecs pair an element class with the matching fixed-size element codec from
 * this same factory, so changing an element codec also changes how its array is encoded. The IFB
 * firmware decoder is likewise built on this factory's own firmware string codec. The only state
 * is the byte order constant passed to the 16-bit integer codec.
 */
package com.valmerel.io.csr.core.model.impl;

import com.valmerel.iclc.io.codec.IFixedSizeDataCodec;
import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.io.codec.ISimpleDecoder;
import com.valmerel.iclc.io.codec.number.UInt16Codec;
import com.valmerel.iclc.io.ifb.IfbFileIoFactory;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.io.ifb.codec.IIfbRawFileDecoder;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.common.CsrCommonCodecConstants;
import com.valmerel.io.csr.core.frame.codec.ICsrErrorCodeCodec;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.common.CsrTimestamp;
import com.valmerel.io.csr.core.model.common.codec.DefaultCsrMacAddressCodec;
import com.valmerel.io.csr.core.model.common.codec.DefaultCsrTimestampCodec;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.device.codec.DefaultCsrFirmwareIdCodec;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuRunMode;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuFileTypeCodec;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuHandleCodec;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuIfbRawFirmwareDecoder;
import com.valmerel.io.csr.core.model.fwupdate.codec.DefaultCsrFuRunModeCodec;
import com.valmerel.io.csr.core.model.info.CsrFirmwareString;
import com.valmerel.io.csr.core.model.info.codec.DefaultCsrFirmwareStringCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.codec.DefaultCsrClassIdCodec;
import com.valmerel.io.csr.core.model.protocol.codec.DefaultCsrErrorCodeCodec;
import com.valmerel.io.csr.core.model.rf.CsrRfBleAdv;
import com.valmerel.io.csr.core.model.rf.CsrRfNetType;
import com.valmerel.io.csr.core.model.rf.CsrRfRcHandle;
import com.valmerel.io.csr.core.model.rf.CsrRfRcInfo;
import com.valmerel.io.csr.core.model.rf.codec.DefaultCsrRfBleAdvCodec;
import com.valmerel.io.csr.core.model.rf.codec.DefaultCsrRfBleNbrInfoCodec;
import com.valmerel.io.csr.core.model.rf.codec.DefaultCsrRfNetTypeCodec;
import com.valmerel.io.csr.core.model.rf.codec.DefaultCsrRfRcHandleCodec;
import com.valmerel.io.csr.core.model.rf.codec.DefaultCsrRfRcInfoCodec;
import com.valmerel.io.csr.core.model.rf.codec.ICsrRfBleNbrInfoCodec;

/**
 * Default implementation of the {@link ICsrModelCodecFactory} interface.
 */
public class DefaultCsrModelCodecFactory implements ICsrModelCodecFactory {

	// section: Constants
	
	/** The byte order used by this factory. */
	private static final EByteOrder BYTE_ORDER = CsrCommonCodecConstants.DEFAULT_BYTE_ORDER;
	
	
	// section: Methods - Implementation of the interface ICsrModelCodecFactory - error code
	
	@Override
	public ICsrErrorCodeCodec createErrorCodeCodec(CsrClassId origClassId) throws IllegalArgumentException {
		// The originating class ID is passed straight to the new codec, which keeps it for the
		// error codes it handles.
		return new DefaultCsrErrorCodeCodec(origClassId);
	}
	
	@Override
	public IFixedSizeDataCodec<CsrClassId> createClassIdCodec() {
		return new DefaultCsrClassIdCodec();
	}

	@Override
	public ISimpleDataCodec<CsrClassId[]> createClassIdArrayCodec() {
		// Array input has no count prefix: the element count is the total length divided by the
		// class ID codec's fixed size, and an empty input gives an empty array.
		return new CsrSimpleArrayCodec<>(CsrClassId.class, createClassIdCodec());
	}
	
	@Override
	public IFixedSizeDataCodec<CsrFirmwareId> createFirmwareIdCodec() {
		return new DefaultCsrFirmwareIdCodec();
	}

	@Override
	public ISimpleDataCodec<CsrFirmwareId[]> createFirmwareIdArrayCodec() {
		// If the input length is not a multiple of the firmware ID size, decoding throws
		// IncompleteInputException. If one element fails, the error reports that element's byte
		// offset.
		return new CsrSimpleArrayCodec<>(CsrFirmwareId.class, createFirmwareIdCodec());
	}
	
	@Override
	public ISimpleDataCodec<String> createStringCodec() {
		// The string takes up the whole input, with no length field, and is read in the common CSR
		// charset. Zero bytes decode to the empty string.
		return new CsrStringCodec();
	}

	@Override
	public ISimpleDataCodec<UBytes> createUBytesCodec() {
		// Encoding returns the bytes of the UBytes object as they are. Decoding wraps the given
		// bytes and does no parsing.
		return new CsrUBytesCodec();
	}

	@Override
	public IFixedSizeDataCodec<Integer> createUInt16Codec() {
		// Uses the same common byte order as the firmware update handle codec, so 16-bit values
		// and handles are read in the same order.
		return new UInt16Codec(BYTE_ORDER);
	}

	
	@Override
	public IFixedSizeDataCodec<CsrTimestamp> createTimestampCodec() {
		return new DefaultCsrTimestampCodec();
	}
	
	@Override
	public IFixedSizeDataCodec<CsrMacAddress> createMacAddressCodec() {
		return new DefaultCsrMacAddressCodec();
	}


	@Override
	public IFixedSizeDataCodec<CsrFuRunMode> createFuRunModeCodec() {
		return new DefaultCsrFuRunModeCodec();
	}
	
	@Override
	public ISimpleDataCodec<CsrFuRunMode[]> createFuRunModeArrayCodec() {
		// Each run mode takes one byte, so a 5-byte input decodes to 5 run modes.
		return new CsrSimpleArrayCodec<>(CsrFuRunMode.class, createFuRunModeCodec());
	}
	
	
	@Override
	public IFixedSizeDataCodec<CsrFuFileType> createFuFileTypeCodec() {
		return new DefaultCsrFuFileTypeCodec();
	}
	
	@Override
	public ISimpleDataCodec<CsrFuFileType[]> createFuFileTypeArrayCodec() {
		// File types are also one byte each. For example, 3 bytes decode to 3 file types, and an
		// empty input gives an empty array.
		return new CsrSimpleArrayCodec<>(CsrFuFileType.class, createFuFileTypeCodec());
	}
	
	
	@Override
	public IFixedSizeDataCodec<CsrFuHandle> createFuHandleCodec() {
		// Encodes the handle as an unsigned 32-bit value in 4 bytes. This factory offers no array
		// codec for handles.
		return new DefaultCsrFuHandleCodec();
	}
	
	/**
	 * Return the firmware string codec.
	 */
	@Override
	public ISimpleCodec<CsrFirmwareString, String> createFirmwareStringCodec() {
		return new DefaultCsrFirmwareStringCodec();
	}
	
	@Override
	public IIfbRawFileDecoder createIfbRawFileDecoder() {
		return IfbFileIoFactory.getInstance().createIfbRawFileDecoder();
	}
	
	@Override
	public ISimpleDecoder<CsrFuIfbRawFirmware, IfbRawFile> createFuIfbRawFirmwareDecoder() {
		// A new firmware string codec is made for each decoder. The decoder reads the firmware
		// string and type code from the IFB comments and throws InvalidInputException if either is
		// missing or the string fails to parse. It then joins the device ID, name, version and
		// type code with the file's firmware data.
		return new DefaultCsrFuIfbRawFirmwareDecoder(createFirmwareStringCodec());
	}
	
	
	@Override
	public IFixedSizeDataCodec<CsrRfNetType> createRfNetTypeCodec() {
		return new DefaultCsrRfNetTypeCodec();
	}
	
	@Override
	public ISimpleDataCodec<CsrRfNetType[]> createRfNetTypeArrayCodec() {
		// Network types are decoded as fixed-size elements in the same way as the other array
		// codecs above.
		return new CsrSimpleArrayCodec<>(CsrRfNetType.class, createRfNetTypeCodec());
	}
	
	
	@Override
	public ISimpleDataCodec<CsrRfBleAdv> createRfBleAdvCodec() {
		return new DefaultCsrRfBleAdvCodec();
	}
	
	@Override
	public ICsrRfBleNbrInfoCodec createRfBleNbrInfoCodec() {
		return new DefaultCsrRfBleNbrInfoCodec();
	}
	
	@Override
	public IFixedSizeDataCodec<CsrRfRcHandle> createRfRcHandleCodec() {
		return new DefaultCsrRfRcHandleCodec();
	}
	
	@Override
	public IFixedSizeDataCodec<CsrRfRcInfo> createRfRcInfoCodec() {
		return new DefaultCsrRfRcInfoCodec();
	}
}
