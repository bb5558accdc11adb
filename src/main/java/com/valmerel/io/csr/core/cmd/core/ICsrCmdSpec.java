/*
 * Ties a command's addressing, timeout level and payload codecs together, so one spec drives both
 * encoding a request and decoding its response.
 */
package com.valmerel.io.csr.core.cmd.core;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Specification of one CSR command: its ids, its timeout level and the codecs of its request and
 * response payloads.
 *
 * @param <I> request payload type ({@link CsrEmpty} for none)
 * @param <O> response payload type ({@link CsrEmpty} for none)
 */
public interface ICsrCmdSpec<I, O> {

    CsrClassSpec getClassSpec();

    CsrClassId getClassId();

    CsrCmdId getCmdId();

    ECsrCmdTimeoutLevel getCmdTimeoutLevel();

    /**
     * Check hasRequestPayload before asking for the request codec, and hasResponsePayload before
     * asking for the response codec, because the codec getters throw IllegalStateException
     * otherwise.
     */
    boolean hasRequestPayload();

    boolean hasResponsePayload();

    /**
     * @throws IllegalStateException if the command has no request payload
     */
    ISimpleDataCodec<I> getRequestPayloadCodec() throws IllegalStateException;

    /**
     * @throws IllegalStateException if the command has no response payload
     */
    ISimpleDataCodec<O> getResponsePayloadCodec() throws IllegalStateException;
}
