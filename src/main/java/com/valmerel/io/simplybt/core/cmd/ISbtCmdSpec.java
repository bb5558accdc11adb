/*
 * Pairs an opcode and a timeout level with request and response codecs. Callers should check
 * hasRequestPayload or hasResponsePayload before asking for a codec, because the getters throw
 * when that direction carries no payload.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

/**
 * Describes one command: its opcode, its timeout level and the codecs of its request and response
 * payloads.
 *
 * @param <I> request payload type
 * @param <O> response payload type
 */
public interface ISbtCmdSpec<I, O> {

    SbtOpcode getOpcode();

    ESbtCmdTimeoutLevel getTimeoutLevel();

    /**
     * @throws IllegalStateException if the command has no request payload
     */
    ISimpleDataCodec<I> getRequestPayloadCodec() throws IllegalStateException;

    /**
     * @throws IllegalStateException if the command has no response payload
     */
    ISimpleDataCodec<O> getResponsePayloadCodec() throws IllegalStateException;

    boolean hasRequestPayload();

    boolean hasResponsePayload();

    /**
     * Gives a compact text form of the spec, separate from toString.
     */
    String toShortString();
}
