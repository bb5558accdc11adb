package com.valmerel.io.simplybt.core.frame.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.exception.OutputTooLargeException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.frame.SbtFrameAddress;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrameBatteryInfo;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;

/**
 * Codec for encoding/decoding <code>{@link SbtResponseFrame}</code> instances
 * to/from binary frame data.
 */
public class SbtResponseFrameCodec extends AbstractSimpleDataCodec<SbtResponseFrame>
{

	/**
	 * Minimum number of bytes required to start decoding a response frame.
	 */
	public static final int MIN_ENC_DATA_SIZE = 14;

	/**
	 * Byte order for multi-byte data.
	 */
	public static final EByteOrder BYTE_ORDER = SbtFrameCodecConstants.BYTE_ORDER;

	/**
	 * Value of <code>flags</code> header field.
	 */
	private static final int VALUE_FLAGS = 0;

	/**
	 * Value of <code>reserved</code> header field.
	 */
	private static final int VALUE_RESERVED = 0;

	/**
	 * Value of <code>data pad</code> field.
	 */
	private static final int VALUE_DATA_PAD = 0;
	// ----------------------------------------------------------

	/**
	 * {@link IHashBuilder} implementation used to create and verify frame
	 * checksum.
	 */
	protected final IHashBuilder crcBuilder = new SbtFrameCrcBuilder();


	// ##########################################################
	// ###   SbtResponseFrameCodec: methods
	// ##########################################################


	/**
	 * Encodes <code>{@link SbtResponseFrame}</code> instance into binary frame
	 * data.
	 * <p/>
	 * This method follows given steps while encoding incoming
	 * <code>{@link SbtResponseFrame}</code> instance:
	 * <ol>
	 * <li>First, header fields and payload data are encoded.</li>
	 * <li>Checksum is calculated from all encoded bytes using
	 * <code>{@link #crcBuilder}</code>.</li>
	 * <li>Checksum is appended to the encoded bytes.</li>
	 * </ol>
	 */
	@Override
	protected void doEncode(SbtResponseFrame frame, IByteArrEncoder byteEnc) throws CodecException
	{
		// Battery info is fetched first because it supplies two of the header bytes written below.
		SbtResponseFrameBatteryInfo bIfno = frame.getBatteryInfo();

		// encode header (w/o CRC32); 0xA66A is the frame preamble
		byteEnc.addUInt16(0xA66A, BYTE_ORDER);
		// The payload is fetched before the header bytes because its length is the field that
		// directly follows the preamble.
		UBytes data = frame.getPayloadData();
		try
		{
			// The length field is unsigned 16 bits, so payloads of at most 65535 bytes fit. A
			// longer payload makes addUInt16 throw IllegalArgumentException, reported here as
			// OutputTooLargeException.
			byteEnc.addUInt16(data.length(), BYTE_ORDER);
		}
		catch (IllegalArgumentException err)
		{
			throw new OutputTooLargeException("payload too large", err);
		}
		// Remaining header fields in wire order, one byte each. With preamble and length the
		// header totals 13 bytes, the same size as a request header. doDecode reads these
		// positions in the same order, so both methods must change together.
		byteEnc.addUInt8(VALUE_FLAGS);
		byteEnc.addUInt8(frame.getSource().getValue());
		byteEnc.addUInt8(frame.getDestination().getValue());
		byteEnc.addUInt8(VALUE_DATA_PAD);
		byteEnc.addUInt8(frame.getOpcode().getValue());
		byteEnc.addUInt8(frame.getStatus().getValue());
		// Battery level and battery value each take one byte, so both must fit in 0..255.
		byteEnc.addUInt8(bIfno.getBatteryLevel().getValue());
		byteEnc.addUInt8(bIfno.getBatteryValue());
		byteEnc.addUInt8(VALUE_RESERVED);

		// encode payload and crc32
		byteEnc.addByteArr(data);
		// The checksum covers every byte in the encoder at this point: preamble, header and
		// payload. It must be appended last. An empty payload gives a checksum over the 13 header
		// bytes alone.
		byteEnc.addByteArr(this.crcBuilder.create(byteEnc.getBytes()));

		return;
	}
	// ----------------------------------------------------------

	/**
	 * Decodes <code>{@link SbtResponseFrame}</code> instance from given binary
	 * data.
	 * <p/>
	 * This method follows given steps while decoding incoming frame data:
	 * <ol>
	 * <li>Extract all header fields and payload data.</li>
	 * <li>Re-read all extracted bytes and the checksum that follows them.</li>
	 * <li>Verify the checksum against the extracted bytes using
	 * <code>{@link #crcBuilder}</code>.</li>
	 * </ol>
	 */
	@Override
	protected SbtResponseFrame doDecode(IByteArrDecoder byteDec) throws CodecException
	{
		// decode header (w/o CRC32)
		this.doAssertBytesAvailable(byteDec, MIN_ENC_DATA_SIZE);
		// The preamble is checked first, so data that does not start with 0xA66A is rejected
		// before any other field is interpreted.
		int preamble = byteDec.readUInt16(BYTE_ORDER);
		if (preamble != 0xA66A)
		{
			throw new InvalidInputException(
					"preamble mismatch - got: " + HexStringUtils.uint16ToHexString(preamble)
			);
		}
		// The declared payload length, 0..65535, is checked for availability only after the rest
		// of the header is read.
		int dataLength = byteDec.readUInt16(BYTE_ORDER);

		int pad = byteDec.readUInt8();
		if (pad != VALUE_DATA_PAD)
		{
			throw new InvalidInputException("data pad value mismatch - got: " + pad);
		}
		int src = byteDec.readUInt8();
		int dst = byteDec.readUInt8();
		byteDec.skip(1);
		// Opcode, status, battery level and battery value are single unsigned bytes. They are
		// wrapped in their types only after the checksum passes.
		int opCodeVal = byteDec.readUInt8();
		int statusVal = byteDec.readUInt8();
		int bLevelVal = byteDec.readUInt8();
		int bValueVal = byteDec.readUInt8();
		byteDec.skip(1);

		int crcSize = this.crcBuilder.getHashSize();
		// Payload and checksum must both be present before reading. For example, dataLength 10 and
		// a 4-byte hash require 14 more bytes.
		this.doAssertBytesAvailable(byteDec, dataLength + crcSize);

		// decode data
		UBytes data = byteDec.readUBytes(dataLength);

		// validate crc32
		int headerSize = byteDec.getTotal() - byteDec.getRemaining();
		// headerSize counts the 13 header bytes plus the payload consumed so far. After rewinding,
		// those bytes are reread as one array, and the checksum bytes follow them directly.
		byteDec.reset();
		byte[] headerBKs = byteDec.readByteArr(headerSize);
		byte[] dataCRCs = byteDec.readByteArr(crcSize);
		// No response object is created unless the checksum matches.
		if (!this.crcBuilder.verify(headerBKs, dataCRCs))
		{
			throw new InvalidChecksumException("CRC mismatch");
		}

		// create response frame
		SbtResponseFrameBatteryInfo bInfo = new SbtResponseFrameBatteryInfo(
				new SbtDeviceBatteryLevel(bLevelVal), bValueVal
		);

		return new SbtResponseFrame(
				bInfo, new SbtStatus(statusVal), new SbtOpcode(opCodeVal), data,
				new SbtFrameAddress(src), new SbtFrameAddress(dst)
		);
	}
	// ----------------------------------------------------------

}
