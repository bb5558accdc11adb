package com.valmerel.io.gwcfg.core.cmd;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;

/**
 * Describes one GwCfg command: its name, whether it needs an authenticated session, and the
 * codecs of its request and response payloads.
 *
 * @param <I> the request payload type, {@link GwCfgEmpty} if the command takes none
 * @param <O> the response payload type, {@link GwCfgEmpty} if the command returns none
 */
public interface IGwCfgCmdSpec<I, O> {

    /**
     * Returns the command name sent on the wire, e.g. "auth.login".
     *
     * @return the command name, never {@code null} or empty
     */
    String getCmdName();

    /**
     * Returns whether the gateway only accepts this command in an authenticated session.
     *
     * @return {@code true} if authentication is required
     */
    boolean isAuthenticationRequired();

    /**
     * Returns whether the command carries a request payload.
     *
     * @return {@code true} if a request payload codec is available
     */
    boolean hasRequestPayload();

    /**
     * Returns whether the command answers with a response payload.
     *
     * @return {@code true} if a response payload codec is available
     */
    boolean hasResponsePayload();

    /**
     * Returns the codec of the request payload.
     *
     * @return the codec
     * @throws IllegalStateException if the command has no request payload
     */
    IGwCfgJsonObjectCodec<I> getRequestPayloadCodec() throws IllegalStateException;

    /**
     * Returns the codec of the response payload.
     *
     * @return the codec
     * @throws IllegalStateException if the command has no response payload
     */
    ISimpleCodec<O, Object> getResponsePayloadCodec() throws IllegalStateException;

    /**
     * Returns a short text naming the command, for logs and messages.
     *
     * @return the short text
     */
    String toShortString();
}
