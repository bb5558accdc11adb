/*
 * Checks decoded frames against the flag and payload rules for requests and responses, and reports
 * any breach as the matching invalid-frame exception. Each frame check first requires a header and
 * runs the header-only check. It then requires the payload length declared in the header to equal
 * the attached data length. Finally it checks flag combinations against payload size.
 */
package com.valmerel.io.csr.core.frame.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.CsrHeader;
import com.valmerel.io.csr.core.frame.ICsrFrameValidator;
import com.valmerel.io.csr.core.frame.exception.CsrInvalidRequestFrameException;
import com.valmerel.io.csr.core.frame.exception.CsrInvalidResponseFrameException;

/**
 * Default implementation of {@link ICsrFrameValidator}.
 */
public class DefaultCsrFrameValidator implements ICsrFrameValidator {

	/**
	 * A request header passes only if both the response flag and the error flag are clear.
	 */
	public void checkRequest(CsrHeader header) throws IllegalArgumentException, CsrInvalidRequestFrameException {
		ArgUtils.assertNotNull(header);

		// The response flag is tested first, so a header with both flags set is reported as a
		// response-flag error.
		if (header.isResponse()) {
			throw new CsrInvalidRequestFrameException("response header flag set");
		} else if (header.isError()) {
			throw new CsrInvalidRequestFrameException("error header flag set");
		}
	}

	@Override
	public void checkRequest(CsrFrame frame) throws IllegalArgumentException, CsrInvalidRequestFrameException {
		ArgUtils.assertNotNull(frame);

		final CsrHeader header = frame.getHeader();

		if (header == null) {
			throw new CsrInvalidRequestFrameException("frame without header");
		}

		// Header flags are checked before the payload, so a wrong flag is reported even when the
		// lengths also disagree.
		checkRequest(header);

		final int pldSize = frame.getPayloadData().length();

		// For example, a header declaring 4 payload bytes with 3 bytes attached is rejected here,
		// before any busy-flag rule is applied.
		if (pldSize != header.getPayloadLength()) {
			throw new CsrInvalidRequestFrameException("Pl data length mismatch "
					+ "- exp.: " + header.getPayloadLength() + "; got: " + pldSize);
		}

		// A busy request must carry no payload. Since the length match above already holds, the
		// header must declare 0 as well.
		if (header.isBusy()) {
			if (pldSize != 0) {
				throw new CsrInvalidRequestFrameException("illegal: busy flag set and PL data attached");
			}
		}
	}

	public void checkResponse(CsrHeader header) throws IllegalArgumentException, CsrInvalidResponseFrameException {
		ArgUtils.assertNotNull(header);

		// Only the response flag is required here. Busy and error flags are judged in the frame
		// check, where the payload is known.
		if (!header.isResponse()) {
			throw new CsrInvalidResponseFrameException("response header flag NOT set");
		}
	}

	@Override
	public void checkResponse(CsrFrame frame) throws IllegalArgumentException, CsrInvalidResponseFrameException {
		ArgUtils.assertNotNull(frame);

		final CsrHeader header = frame.getHeader();

		if (header == null) {
			throw new CsrInvalidResponseFrameException("frame without header");
		}

		checkResponse(header);

		final int pldSize = frame.getPayloadData().length();

		if (pldSize != header.getPayloadLength()) {
			throw new CsrInvalidResponseFrameException("Pl data length mismatch "
					+ "- exp.: " + header.getPayloadLength() + "; got: " + pldSize);
		}

		// Busy together with error is rejected before the size rules, so the size branches below
		// see at most one of the two flags.
		if (header.isBusy() && header.isError()) {
			throw new CsrInvalidResponseFrameException("illegal flag combination (busy, error)");
		}

		if (header.isBusy()) {
			if (pldSize != 0) {
				throw new CsrInvalidResponseFrameException("illegal: busy flag set and PL data attached");
			}
		} else if (header.isError()) {
			// An error response must carry exactly two payload bytes. For example, a 1-byte or
			// 3-byte error payload fails here.
			if (pldSize != 2) {
				throw new CsrInvalidResponseFrameException("illegal EC data size: " + frame.getPayloadData());
			}
		}
	}

}
