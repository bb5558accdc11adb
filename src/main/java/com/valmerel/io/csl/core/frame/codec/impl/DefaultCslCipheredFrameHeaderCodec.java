/*
 * Encodes and decodes the fixed 8-byte header of a ciphered CSL frame. The layout is one flags
 * byte, then session ID, payload size and TA number as unsigned 16-bit values in the configured
 * byte order, then a one-byte checksum over the first seven bytes. Decoding reads the fields,
 * optionally verifies the checksum, then checks the reserved bit, protocol version and frame type
 * before building the header objects. Encoding writes the same layout and appends a checksum from
 * the same hash builder.
 */
package com.valmerel.io.csl.core.frame.codec.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.impl.AbstractFixedSizeDataCodec;
import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.BitUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.csl.core.common.CslCodecConstants;
import com.valmerel.io.csl.core.frame.CslCipheredFrameHeader;
import com.valmerel.io.csl.core.frame.CslFrameHeader;
import com.valmerel.io.csl.core.frame.CslProtocolVersion;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.ECslFrameType;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameHeaderCodec;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameTypeException;
import com.valmerel.io.csl.core.frame.codec.exception.UnsupportedCslFrameVersionException;

import java.util.Arrays;

public class DefaultCslCipheredFrameHeaderCodec extends AbstractFixedSizeDataCodec<CslCipheredFrameHeader>
implements ICslCipheredFrameHeaderCodec {

	/**
	 * Taken from CslCodecConstants and used for every 16-bit field in both decode and encode, so
	 * the two directions always agree on order.
	 */
	protected static final EByteOrder BYTE_ORDER = CslCodecConstants.DEFAULT_BYTE_ORDER;
	
	
	protected final CslProtocolVersion supportedProtocolVersion;
	protected final IHashBuilder headerHashBuilder;
	/**
	 * When true, decode skips the checksum comparison entirely; encode still always appends a
	 * checksum.
	 */
	private boolean ignoreChecksum = false;
	
	
	public DefaultCslCipheredFrameHeaderCodec(CslProtocolVersion supportedProtocolVersion, IHashBuilder headerHashBuilder)
	        throws IllegalArgumentException {
	    // 8 = flags (1) + session ID (2) + payload size (2) + TA number (2) + checksum (1).
	    super(8);
		ArgUtils.assertNotNull(supportedProtocolVersion);
		ArgUtils.assertNotNull(headerHashBuilder);
		this.supportedProtocolVersion = supportedProtocolVersion;
		// header checksum is a single byte
		if(headerHashBuilder.getHashSize() != 1) {
			throw new IllegalArgumentException("invalid hash builder");
		}
		this.headerHashBuilder = headerHashBuilder;
	}
	
	
	@Override
    public IHashBuilder getHeaderHashBuilder() {
        return headerHashBuilder;
    }


    public boolean isIgnoreChecksum() {
        return ignoreChecksum;
    }


    public void setIgnoreChecksum(boolean ignoreChecksum) {
        this.ignoreChecksum = ignoreChecksum;
    }


    @Override
	public CslProtocolVersion getSupportedProtocolVersion() {
		return supportedProtocolVersion;
	}
	
	
	@Override
	protected CslCipheredFrameHeader doDecode(IByteArrDecoder decoder) throws CodecException {
		// read data first
		final int flagsValue = decoder.readUInt8();
		final int sessionID = decoder.readUInt16(BYTE_ORDER);
		final int payloadSize = decoder.readUInt16(BYTE_ORDER);
		final int taNumber = decoder.readUInt16(BYTE_ORDER);
		
		// check checksum if required
		if (!this.ignoreChecksum) {
            // After the four reads getProcessed() is 7 (1+2+2+2); resetting and rereading those 7
            // bytes yields exactly the range the encoder hashed, and the next byte read is the
            // stored checksum.
            final int bytesRead = decoder.getProcessed();
            decoder.reset();
            final byte[] headerData = decoder.readByteArr(bytesRead);
            // get checksum
            final byte[] checksum = decoder.readByteArr(1);
            // compare with calculated one
            final byte[] calculatedChecksum = this.headerHashBuilder.create(headerData);
            // The checksum is compared before any flag checks, so a corrupted header surfaces as
            // InvalidChecksumException rather than as a version or type error.
            if (!Arrays.equals(checksum, calculatedChecksum)) {
                final String msg = "expected: " + HexStringUtils.ubyteArrToHexString(calculatedChecksum)
                        + ", got: " + HexStringUtils.ubyteArrToHexString(checksum);
                throw new InvalidChecksumException(msg);
            }
        }
		
		// Bit 4 (0x10) is reserved; encodeHeaderFlags never sets it, so a set bit here rejects the
		// input.
		if ((flagsValue & 0x10) != 0) {
            throw new InvalidInputException("flags RFU bit set!");
        }
		
		// Flags example 0x69 = 0110 1001: bits 0-2 give version 1, bit 3 set marks a response, bit
		// 4 is clear, and bits 5-7 give frame type 3.
		final CslProtocolVersion version = new CslProtocolVersion(flagsValue & 7);
		
		// Only an exact match with the configured version is accepted, so both older and newer
		// versions are rejected.
		if (version.compareTo(supportedProtocolVersion) != 0) {
			throw new UnsupportedCslFrameVersionException(supportedProtocolVersion, version);
		}
		
		final boolean response = BitUtils.isBitSet(flagsValue, 3);
			
		final byte frameTypeValue = (byte) ((flagsValue >> 5) & 7);
		
		final ECslFrameType type;
		try {
		    // parse signals an unknown 3-bit type code with IllegalArgumentException, which is
		    // turned into a codec exception that carries the code.
		    type = ECslFrameType.parse(frameTypeValue);
		} catch(final IllegalArgumentException e) {
			throw new UnsupportedCslFrameTypeException(frameTypeValue);
		}
		
		// create values objects and return new object
		try {
            // An IllegalArgumentException from any of these value-object constructors is rethrown
            // as InvalidInputException, so a bad field value surfaces as a codec error.
            final CslFrameHeader driverFrameHeader = new CslFrameHeader(response, type, new CslSessionID(sessionID),
                    new CslTaNumber(taNumber));
            return new CslCipheredFrameHeader(driverFrameHeader, version, payloadSize);
		} catch(final IllegalArgumentException e) {
			// frame header validation failed
			throw new InvalidInputException("invalid value: " + e.getMessage(), e);
		}
	}
	
	@Override
	protected void doEncode(CslCipheredFrameHeader domainObject, IByteArrEncoder encoder)
			throws CodecException {
		// check version
		if(!supportedProtocolVersion.equals(domainObject.getProtocolVersion())) {
			throw new InvalidInputException("unsupported header version: " + domainObject);
		}
		
		// encode fields
		encoder.addUInt8(encodeHeaderFlags(domainObject));
		encoder.addUInt16(domainObject.getSessionId().getValue(), BYTE_ORDER);
		encoder.addUInt16(domainObject.getPayloadSize(), BYTE_ORDER);
        encoder.addUInt16(domainObject.getTaNumber().getValue(), BYTE_ORDER);
		
		// create checksum over current encoder contents
		final byte[] checksum = this.headerHashBuilder.create(encoder.getBytes());
		// double check
		if(checksum == null || checksum.length != 1) {
			throw new CodecException("internal error: unexpected hash");
		}
		
		// write checksum bytes using encoder
		encoder.addByteArr(checksum);
	}
	
	/**
	 * Packs the version into bits 0-2, the response flag into bit 3 and the type into bits 5-7,
	 * leaving reserved bit 4 clear. For example, version 1 as a response with type 3 gives 1 | 8 |
	 * 96 = 105 (0x69); masking each part with 7 keeps out-of-range values from spilling into
	 * neighbouring bits.
	 */
	protected int encodeHeaderFlags(CslCipheredFrameHeader domainObject) throws CodecException {
		// set protocol version
		int value = domainObject.getProtocolVersion().getValue() & 7;
		
		// set response
		if(domainObject.isResponse()) {
			value = BitUtils.setBit(value, 3);
		}
		
		// set type
		final ECslFrameType type = domainObject.getType();
		if(type == null) {
			throw new InvalidInputException("no frame type set");
		}
		value |= (type.getValue() & 7) << 5;
		
		// return result
		return value & 0xFF;
	}
}
