package com.valmerel.io.simplybt.core.frame.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidChecksumException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.io.codec.exception.OutputTooLargeException;
import com.valmerel.iclc.io.codec.impl.AbstractSimpleDataCodec;
import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.EByteOrder;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.frame.SbtFrameAddress;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;

/**
 * Codec for encoding/decoding <code>{@link SbtRequestFrame}</code> instances
 * to/from binary frame data.
 */
public class SbtRequestFrameCodec extends AbstractSimpleDataCodec<SbtRequestFrame>
{

	/**
	 * Minimum number of bytes required to start decoding a request frame.
	 */
	public static final int MIN_ENC_DATA_SIZE = 14;

	/**
	 * Byte order for multi-byte data.
	 */
	public static final EByteOrder BYTE_ORDER = SbtFrameCodecConstants.BYTE_ORDER;

	/**
	 * Value of <code>remote sw version</code> field.
	 */
	private static final int VALUE_REMOTE_SW_VERSION = 0;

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
	// ###   SbtRequestFrameCodec: methods
	// ##########################################################


	/**
	 * Encodes <code>{@link SbtRequestFrame}</code> instance into binary frame
	 * data.
	 * <p/>
	 * This method follows given steps while encoding incoming
	 * <code>{@link SbtRequestFrame}</code> instance:
	 * <ol>
	 * <li>First, header fields and payload data are encoded.</li>
	 * <li>Checksum is calculated from all encoded bytes using
	 * <code>{@link #crcBuilder}</code>.</li>
	 * <li>Checksum is appended to the encoded bytes.</li>
	 * </ol>
	 */
	@Override
	protected void doEncode(SbtRequestFrame frame, IByteArrEncoder byteEnc) throws CodecException
	{
		// Both arguments are checked before any byte is written, so a null argument leaves the
		// encoder untouched.
		ArgUtils.assertNotNull(frame);
		ArgUtils.assertNotNull(byteEnc);

		// encode header (w/o CRC32); 0xA66A is the frame preamble
		byteEnc.addUInt16(0xA66A, BYTE_ORDER);
		// The payload is fetched before the header bytes because its length is the field that
		// directly follows the preamble.
		UBytes data = frame.getPayloadData();
		try
		{
			// The length field is unsigned 16 bits, so payloads of at most 65535 bytes fit. A
			// longer payload makes addUInt16 throw IllegalArgumentException, which is reported as
			// OutputTooLargeException.
			byteEnc.addUInt16(data.length(), BYTE_ORDER);
		}
		catch (IllegalArgumentException err)
		{
			throw new OutputTooLargeException("payload too large", err);
		}
		// Remaining header fields in wire order, one byte each except the 4-byte timestamp. With
		// preamble and length the header totals 13 bytes. doDecode reads these positions in the
		// same order, so both methods must change together.
		byteEnc.addUInt8(VALUE_REMOTE_SW_VERSION);
		byteEnc.addUInt8(frame.getSource().getValue());
		byteEnc.addUInt8(frame.getDestination().getValue());
		byteEnc.addUInt8(VALUE_DATA_PAD);
		byteEnc.addUInt32(frame.getTsSeconds(), BYTE_ORDER);
		byteEnc.addUInt8(frame.getOpcode().getValue());

		// encode payload and crc32
		byteEnc.addByteArr(data);
		// The checksum covers every byte in the encoder at this point: preamble, header and
		// payload. It must therefore be appended last. With a 6-byte payload it covers 13 + 6 = 19
		// bytes.
		byteEnc.addByteArr(this.crcBuilder.create(byteEnc.getBytes()));

		return;
	}
	// ----------------------------------------------------------

	/**
	 * Decodes <code>{@link SbtRequestFrame}</code> instance from given binary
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
	protected SbtRequestFrame doDecode(IByteArrDecoder byteDec) throws CodecException
	{
		// The null check comes before the first read, so no bytes are consumed for a null
		// argument.
		ArgUtils.assertNotNull(byteDec);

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
		// The declared payload length, 0..65535, is not yet known to be available; it is checked
		// once the header has been read.
		int dataLength = byteDec.readUInt16(BYTE_ORDER);

		int pad = byteDec.readUInt8();
		if (pad != VALUE_DATA_PAD)
		{
			throw new InvalidInputException("data pad value mismatch - got: " + pad);
		}
		int src = byteDec.readUInt8();
		int dst = byteDec.readUInt8();
		byteDec.skip(1);
		// The timestamp is read into a long so that unsigned values above Integer.MAX_VALUE stay
		// positive.
		long ts = byteDec.readUInt32(BYTE_ORDER);
		int opCodeVal = byteDec.readUInt8();

		// Payload and checksum must both be present before reading. For example, dataLength 10 and
		// a 4-byte hash require 14 more bytes. Since dataLength is at most 65535, the sum cannot
		// overflow.
		int crcSize = this.crcBuilder.getHashSize();
		this.doAssertBytesAvailable(byteDec, dataLength + crcSize);

		// decode data and crc32
		UBytes data = byteDec.readUBytes(dataLength);

		// validate crc32
		int headerSize = byteDec.getTotal() - byteDec.getRemaining();
		// headerSize is the count of bytes consumed so far: 13 header bytes plus the payload.
		// After rewinding, those bytes are reread as one array for the checksum, followed directly
		// by the checksum bytes.
		byteDec.reset();
		byte[] headerBKs = byteDec.readByteArr(headerSize);
		byte[] dataCRCs = byteDec.readByteArr(crcSize);
		// The frame is built only after the checksum matches, so data failing the check never
		// yields a frame.
		if (!this.crcBuilder.verify(headerBKs, dataCRCs))
		{
			throw new InvalidChecksumException("CRC mismatch");
		}

		// create request frame
		return new SbtRequestFrame(
				ts, new SbtOpcode(opCodeVal), data,
				new SbtFrameAddress(src), new SbtFrameAddress(dst)
		);
	}
	// ----------------------------------------------------------

}
