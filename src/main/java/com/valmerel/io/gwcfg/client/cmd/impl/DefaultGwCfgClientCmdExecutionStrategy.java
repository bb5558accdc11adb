/*
 * Runs one gateway-config command end to end over a connection's command I/O channel. The typed
 * payload is encoded by the spec's request codec into a named request, sent with the context's
 * command timeout, checked for an error reply, and decoded by the spec's response codec. Failures
 * leave as command-level exceptions tagged with the command name, except a lost connection, which
 * disconnects the connection and is then rethrown as is. The protected do-steps can be overridden
 * one at a time while the order stays fixed.
 */
package com.valmerel.io.gwcfg.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdExecutionStrategy;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdFailureException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdInvalidRequestException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdInvalidResponseException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdPipeException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdTimeoutException;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientIoException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientTimeoutException;
import com.valmerel.io.gwcfg.client.session.IGwCfgClientSession;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdRequest;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdResponse;
import com.valmerel.io.gwcfg.core.cmd.IGwCfgCmdSpec;

import java.util.Map;

public class DefaultGwCfgClientCmdExecutionStrategy implements IGwCfgClientCmdExecutionStrategy {

    /**
     * Channel, context and session are all read from this one connection on every call, so the
     * strategy stays bound to it for its whole life.
     */
    protected final IGwCfgClientConnection connection;

    public DefaultGwCfgClientCmdExecutionStrategy(final IGwCfgClientConnection connection) throws IllegalArgumentException {

        ArgUtils.assertNotNull(connection);

        this.connection = connection;
    }

    @Override
    public IGwCfgClientConnection getConnection() {

        return connection;
    }

    @Override
    public IGwCfgClientContext getContext() {

        return connection.getContext();
    }

    @Override
    public IGwCfgClientSession getSession() throws GwCfgClientNotConnectedException {

        final IGwCfgClientCmdIoChannel cmdIoChannel = connection.getCmdIoChannel();

        return cmdIoChannel.getSession();
    }

    @Override
    public <I, O> O execAndProcessCmd(final IGwCfgCmdSpec<I, O> spec, final I payload)
            throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientCmdException {

        ArgUtils.assertNotNull(spec);

        // For specs without a request payload the argument is never encoded, so a null or
        // placeholder value passes this check.
        if (spec.hasRequestPayload()) {
            // a payload is required when the spec expects one
            ArgUtils.assertNotNull(payload);
        }

        final IGwCfgClientCmdIoChannel cmdIoChannel = connection.getCmdIoChannel();

        // assemble request
        final GwCfgCmdRequest request;
        // Codec failures and any runtime error while building the request, including a failed
        // argument check inside doAssembleRequest, become an invalid-request exception before
        // anything is sent.
        try {
            request = doAssembleRequest(spec, payload);
        } catch (CodecException | RuntimeException e) {
            // failed to assemble request!
            throw new GwCfgClientCmdInvalidRequestException(spec.getCmdName(), "failed to assemble request", e);
        }

        // send request
        final int cmdTimeoutMs = connection.getContext().getCmdTimeoutMs();
        final GwCfgCmdResponse response;
        try {

            // Blocks for up to cmdTimeoutMs; InterruptedException is not caught here and reaches
            // the caller.
            response = cmdIoChannel.sendReceive(request, cmdTimeoutMs);

        } catch (GwCfgClientNotConnectedException e) {

            // The connection is disconnected before the original exception is rethrown unchanged,
            // so callers get the not-connected type rather than a command exception.
            connection.disconnect();

            throw e;
        } catch (GwCfgClientTimeoutException e) {

            // Timeouts and other I/O failures are wrapped with the command name; unlike the
            // not-connected case, neither one disconnects.
            throw new GwCfgClientCmdTimeoutException(spec.getCmdName(), e);
        } catch (GwCfgClientIoException e) {

            throw new GwCfgClientCmdPipeException(spec.getCmdName(), e.getMessage(), e);
        }

        // The status is checked before decoding, so an error reply is reported as a command
        // failure instead of being handed to the response codec.
        doCheckResponseStatus(response, spec.getCmdName());

        // decode response payload
        return doDecodeResponsePayload(spec, response);
    }

    protected <I, O> GwCfgCmdRequest doAssembleRequest(final IGwCfgCmdSpec<I, O> spec, final I payload)
            throws IllegalArgumentException, CodecException {

        ArgUtils.assertNotNull(spec);

        // Example: a spec whose hasRequestPayload() is false yields a request with a null payload
        // map and never touches the request codec, even if a payload was passed.
        final Map<String, Object> requestPayloadAsMap = spec.hasRequestPayload() ? spec.getRequestPayloadCodec().encode(payload) : null;

        return new GwCfgCmdRequest(spec.getCmdName(), requestPayloadAsMap);
    }

    protected <I, O> O doDecodeResponsePayload(final IGwCfgCmdSpec<I, O> spec, final GwCfgCmdResponse response)
            throws GwCfgClientCmdInvalidResponseException {

        ArgUtils.assertNotNull(spec);

        // Specs without a response payload skip reading the result, so the return value for such
        // commands is null.
        if (!spec.hasResponsePayload()) {
            return null;
        }

        // Only CodecException is converted here; a runtime exception thrown by the codec
        // propagates unwrapped.
        try {

            return spec.getResponsePayloadCodec().decode(response.getResponseResult());
        } catch (CodecException e) {

            // invalid response payload!
            throw new GwCfgClientCmdInvalidResponseException(spec.getCmdName(), "invalid response payload", e);
        }
    }

    protected void doCheckResponseStatus(final GwCfgCmdResponse response, final String cmdName)
            throws GwCfgClientCmdFailureException {

        ArgUtils.assertNotNull(response);

        // An error reply becomes a failure exception carrying the response's error result; any
        // other reply passes with no further checks.
        if (response.isCmdError()) {

            throw new GwCfgClientCmdFailureException(cmdName, response.getResponseResultAsCmdError());
        }
    }
}
