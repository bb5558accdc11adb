/*
 * Describes one command by its opcode, its timeout level and the codecs for its request and
 * response payloads, all held in final fields. Opcode and timeout level are required, while either
 * codec may be null to mean the command has no payload in that direction. Callers should test
 * hasRequestPayload or hasResponsePayload before asking for a codec, because both codec getters
 * throw IllegalStateException when the codec is absent.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

public class DefaultSbtCmdSpec<I, O> extends AbstractSimplePojo implements ISbtCmdSpec<I, O> {

    private final SbtOpcode opcode;
    private final ESbtCmdTimeoutLevel timeoutLevel;
    /**
     * Null means no request payload; the same convention holds for the response codec below.
     */
    private final ISimpleDataCodec<I> requestPayloadCodec;
    private final ISimpleDataCodec<O> responsePayloadCodec;

    public DefaultSbtCmdSpec(
            final SbtOpcode opcode,
            final ESbtCmdTimeoutLevel timeoutLevel,
            final ISimpleDataCodec<I> requestPayloadCodec,
            final ISimpleDataCodec<O> responsePayloadCodec) throws IllegalArgumentException {

        super();

        // A null opcode or timeout level fails construction, while null codecs are accepted on
        // purpose.
        ArgUtils.assertNotNull(opcode);
        ArgUtils.assertNotNull(timeoutLevel);

        this.opcode = opcode;
        this.timeoutLevel = timeoutLevel;
        this.requestPayloadCodec = requestPayloadCodec;
        this.responsePayloadCodec = responsePayloadCodec;
    }

    @Override
    public SbtOpcode getOpcode() {
        return this.opcode;
    }

    @Override
    public ESbtCmdTimeoutLevel getTimeoutLevel() {
        return this.timeoutLevel;
    }

    @Override
    public ISimpleDataCodec<I> getRequestPayloadCodec() {
        final ISimpleDataCodec<I> requestPayloadCodec = this.requestPayloadCodec;

        if (requestPayloadCodec == null) {
            // Throwing instead of returning null forces callers to check hasRequestPayload first.
            throw new IllegalStateException("not available");
        }

        return requestPayloadCodec;
    }

    @Override
    public ISimpleDataCodec<O> getResponsePayloadCodec() {
        final ISimpleDataCodec<O> responsePayloadCodec = this.responsePayloadCodec;

        if (responsePayloadCodec == null) {
            throw new IllegalStateException("not available");
        }

        return responsePayloadCodec;
    }

    @Override
    public boolean hasRequestPayload() {
        // The payload flags derive only from whether a codec was supplied, so a flag and its
        // getter always agree.
        return (this.requestPayloadCodec != null);
    }

    @Override
    public boolean hasResponsePayload() {
        return (this.responsePayloadCodec != null);
    }

    @Override
    public String toShortString() {
        // Codecs are left out of the text; getSimpleName reports the runtime class, so a subclass
        // shows its own name, e.g. "[class=DefaultSbtCmdSpec, opcode=..., timeoutLevel=NORMAL]".
        return "[class=" + getClass().getSimpleName()
                + ", opcode=" + this.opcode
                + ", timeoutLevel=" + this.timeoutLevel
                + "]";
    }
}
