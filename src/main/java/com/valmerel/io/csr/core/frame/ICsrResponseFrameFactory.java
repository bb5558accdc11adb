/*
 * Each method answers a given request header, so the response can take its class and command from
 * that request; the error variant carries only an error code as its content.
 */
package com.valmerel.io.csr.core.frame;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

/**
 * Builds the response frames that answer a request header.
 */
public interface ICsrResponseFrameFactory {

    CsrFrame createCommandErrorResponse(CsrHeader requestHeader, CsrErrorCode ec) throws IllegalArgumentException;

    CsrFrame createResponse(CsrHeader requestHeader) throws IllegalArgumentException;

    CsrFrame createResponse(CsrHeader requestHeader, UBytes plData) throws IllegalArgumentException;
}
