package com.valmerel.io.csr.core.model.rf.codec;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.impl.AbstractStrictDataCodec;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.model.rf.CsrRfBleAdv;

/**
 * <p>
 * Default CSR RF BLE advertisement data codec implementation.
 * </p>
 * <p>
 * Default format:<br>
 * <code>
 * {@code ADV_DATA_SIZE} ({@code byte}) |
 * {@code ADV_DATA}      ({@code byte[]})
 * </code>
 * </p>
 */
public class DefaultCsrRfBleAdvCodec
	extends AbstractStrictDataCodec<CsrRfBleAdv> {



	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void doEncode(
		final CsrRfBleAdv advData, final IByteArrEncoder encoder
	) throws CodecException {
		// The size prefix is one unsigned byte, so this round trip only holds for advertisement
		// data of at most 255 bytes.
		final UBytes adv_data = advData.getData();
		// The length goes before the data so that doDecode knows how many bytes to read.
		encoder.addUInt8(adv_data.length()); // ADV_DATA_SIZE
		encoder.addByteArr(adv_data); // ADV_DATA
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CsrRfBleAdv doDecode(
		final IByteArrDecoder decoder
	) throws CodecException {
		// ADV_DATA_SIZE
		doAssertBytesAvailable(decoder, 1);
		// This is read unsigned, giving 0 to 255. It is checked against the remaining input before
		// any data byte is read.
		final int advDataSize = decoder.readUInt8();
		// ADV_DATA
		doAssertBytesAvailable(decoder, advDataSize);
		final UBytes advData = decoder.readUBytes(advDataSize);
		return new CsrRfBleAdv(advData);
	}






}
