/*
 * Stateless request builder that checks its three arguments, then wraps the payload unchanged with
 * a header that names the class and command.
 */
package com.valmerel.io.csr.core.frame.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.ICsrRequestFrameFactory;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Default implementation of {@link ICsrRequestFrameFactory}.
 */
public class DefaultCsrRequestFrameFactory implements ICsrRequestFrameFactory {

	@Override
	public CsrFrame createRequest(final CsrClassId classId, final CsrCmdId cmdId, final UBytes plData)
			throws IllegalArgumentException {
		// All three arguments are required; an empty payload is allowed and gives a header length
		// of 0.
		ArgUtils.assertNotNull(classId);
		ArgUtils.assertNotNull(cmdId);
		ArgUtils.assertNotNull(plData);

		// A request clears all flags; the length is taken from the payload, as the validator's
		// length check requires.
		final CsrHeader header = new CsrHeader.Builder()
				.setBusy(false)
				.setError(false)
				.setResponse(false)
				.setClassId(classId)
				.setCmdId(cmdId)
				.setPayloadLength(plData.length())
				.build();

		// Example: a 5-byte payload yields a header length of 5 and a frame that holds those same
		// bytes.
		return new CsrFrame(header, plData);
	}
}
