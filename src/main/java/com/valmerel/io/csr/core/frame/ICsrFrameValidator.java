/*
 * Two checks, one per direction; each signals a malformed frame with its own checked exception,
 * kept separate from the IllegalArgumentException used for bad arguments.
 */
package com.valmerel.io.csr.core.frame;

import com.valmerel.io.csr.core.frame.exception.CsrInvalidRequestFrameException;
import com.valmerel.io.csr.core.frame.exception.CsrInvalidResponseFrameException;

/**
 * Checks that a frame is a well-formed request or response (flags and payload length).
 */
public interface ICsrFrameValidator {

    void checkRequest(CsrFrame frame) throws IllegalArgumentException, CsrInvalidRequestFrameException;

    void checkResponse(CsrFrame frame) throws IllegalArgumentException, CsrInvalidResponseFrameException;
}
