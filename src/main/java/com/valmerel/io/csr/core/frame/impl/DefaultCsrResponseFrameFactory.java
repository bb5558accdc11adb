/*
 * Builds response frames that answer a given request header. The class and command ids are copied
 * from the request, the response flag is set and busy is cleared. The payload length comes from
 * the data attached. Error responses set the error flag and carry the error code as encoded by the
 * configured encoder. Other responses carry the payload given by the caller, or none.
 */
package com.valmerel.io.csr.core.frame.impl;

import com.valmerel.iclc.io.codec.ISimpleDataEncoder;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.ICsrResponseFrameFactory;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;
import com.valmerel.io.csr.core.model.protocol.codec.DefaultCsrErrorCodeCodec;

/**
 * Default implementation of {@link ICsrResponseFrameFactory}.
 */
public class DefaultCsrResponseFrameFactory implements ICsrResponseFrameFactory {
	/**
	 * Turns an error code into the payload bytes of an error response. It is required to be
	 * non-null by the constructor.
	 */
	private final ISimpleDataEncoder<CsrErrorCode> ecEncoder;

	public DefaultCsrResponseFrameFactory() {
		this(new DefaultCsrErrorCodeCodec(null));
	}

	public DefaultCsrResponseFrameFactory(ISimpleDataEncoder<CsrErrorCode> ecEncoder) throws IllegalArgumentException {
		ArgUtils.assertNotNull(ecEncoder);
		this.ecEncoder = ecEncoder;
	}

	@Override
	public CsrFrame createCommandErrorResponse(CsrHeader requestHeader, CsrErrorCode ec)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(requestHeader);
		ArgUtils.assertNotNull(ec);

		final byte[] plBytes;

		// A codec failure is rethrown as IllegalArgumentException, so callers see a bad error code
		// the same way as a null argument.
		try {
			plBytes = ecEncoder.encode(ec);
		} catch (CodecException e) {
			throw new IllegalArgumentException("invalid ec: " + ec, e);
		}

		// The header's payload length is taken from the encoded bytes, so it always matches the
		// data placed in the frame.
		CsrHeader header = createResponseHeader(requestHeader, plBytes.length, true);

		return new CsrFrame(header, UBytes.createUnsafe(plBytes));
	}

	@Override
	public CsrFrame createResponse(CsrHeader requestHeader) throws IllegalArgumentException {
		// A plain response with no payload, giving a header payload length of 0.
		return createResponse(requestHeader, UBytes.EMPTY);
	}

	@Override
	public CsrFrame createResponse(CsrHeader requestHeader, UBytes plData)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(requestHeader);

		CsrHeader header = createResponseHeader(requestHeader, plData.length(), false);

		return new CsrFrame(header, plData);
	}

	private CsrHeader createResponseHeader(CsrHeader requestHeader, int payloadLength, boolean error)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(requestHeader);

		CsrHeader.Builder b = new CsrHeader.Builder();

		// Busy is always cleared, so these responses never need the empty-payload rule that busy
		// frames follow.
		b.setBusy(false);
		b.setError(error);
		b.setResponse(true);
		b.setClassId(requestHeader.getClassId());
		b.setCmdId(requestHeader.getCmdId());

		// The builder rejects lengths it cannot hold with IllegalArgumentException. That is
		// wrapped here with a message naming the cause.
		try {
			b.setPayloadLength(payloadLength);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("payload too large", e);
		}

		return b.build();
	}

}
