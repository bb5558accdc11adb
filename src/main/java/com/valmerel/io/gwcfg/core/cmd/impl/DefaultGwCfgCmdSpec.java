package com.valmerel.io.gwcfg.core.cmd.impl;

import com.valmerel.iclc.io.codec.ISimpleCodec;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpec;
import com.valmerel.io.gwcfg.core.model.codec.IGwCfgJsonObjectCodec;

/**
 * Default implementation of an {@link IGwCfgCmdSpec}.
 *
 * @param <I> the request payload type used for strongly typed codecs
 * @param <O> the response payload type used for strongly typed codecs
 */
public class DefaultGwCfgCmdSpec<I, O> extends AbstractSimplePojo
        implements IGwCfgCmdSpec<I, O>
{
    private final String cmdName;
    /**
     * Exposed through isAuthenticationRequired and set per command by the spec factory.
     */
    private final boolean authenticationRequired;
    private final IGwCfgJsonObjectCodec<I> requestPayloadCodec;
    /**
     * A null codec marks the corresponding payload as absent; hasRequestPayload and
     * hasResponsePayload report this.
     */
    private final ISimpleCodec<O, Object> responsePayloadCodec;

    /**
     * @param cmdName cannot be {@code null} or empty
     * @param authenticationRequired {@code true} if authentication is needed to process
     *                               the command
     * @param requestPayloadCodec codec for the request command payload, pass {@code null}
     *                            if no request payload exists
     * @param responsePayloadCodec codec to the response command payload, pass {@code null}
     *                             if no reponse payload exists
     * @throws IllegalArgumentException if a property fails validation
     */
    public DefaultGwCfgCmdSpec(final String cmdName, final boolean authenticationRequired,
            final IGwCfgJsonObjectCodec<I> requestPayloadCodec,
            final ISimpleCodec<O, Object> responsePayloadCodec) throws IllegalArgumentException
    {
        // Only the name is validated; both codecs may be null.
        ArgUtils.assertStringNotEmpty(cmdName);

        this.cmdName = cmdName;
        this.authenticationRequired = authenticationRequired;
        this.requestPayloadCodec = requestPayloadCodec;
        this.responsePayloadCodec = responsePayloadCodec;
    }
    @Override
    public String getCmdName() {
        return cmdName;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    @Override
    public IGwCfgJsonObjectCodec<I> getRequestPayloadCodec() throws IllegalStateException {
        // Throws instead of returning null, so callers should check hasRequestPayload first.
        if (requestPayloadCodec == null) {
            throw new IllegalStateException("not available");
        }

        return requestPayloadCodec;
    }

    @Override
    public ISimpleCodec<O, Object> getResponsePayloadCodec() throws IllegalStateException {
        // Same rule as the request codec: check hasResponsePayload before calling.
        if (responsePayloadCodec == null) {
            throw new IllegalStateException("not available");
        }

        return responsePayloadCodec;
    }

    @Override
    public boolean hasRequestPayload() {
        return requestPayloadCodec != null;
    }

    @Override
    public boolean hasResponsePayload() {
        return responsePayloadCodec != null;
    }

    @Override
    public String toShortString() {
        // Only the class and command name are included, e.g. "[class=DefaultGwCfgCmdSpec,
        // cmdName=auth.login]".
        final StringBuilder sb = new StringBuilder()
            .append("[class=").append(this.getClass().getSimpleName())
            .append(", cmdName=").append(cmdName)
            .append("]");

        return sb.toString();
    }
}
