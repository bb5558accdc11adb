package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;

public abstract class AbstractSbtCmdSpecFactory {

    /**
     * A null codec marks a direction with no payload: DefaultSbtCmdSpec then reports
     * hasRequestPayload or hasResponsePayload as false and its getter throws.
     */
    protected static final ISimpleDataCodec<SbtEmpty> NO_PAYLOAD_CODEC = null;

    /**
     * Creates a new {@link ISbtCmdSpec} instance.
     * <p>
     * This methods is provided as a convenience for generic typed subclasses, so they don't need to specify the generic
     * type parameters in each call. This can simply be done by having methods like
     *
     * <blockquote><pre>
     * public ISbtCmdSpec&lt;MyRequestPayload, MyResponsePayload&gt; createMyCmdSpec() {
     *     return doCreateCmdSpec(
     *         opcode,
     *         timeoutLevel,
     *         myRequestPlayloadCodec,
     *         myResponsePayloadCodec);
     * }
     * </pre></blockquote>
     */
    protected <I, O> ISbtCmdSpec<I, O> doCreateCmdSpec(
            final SbtOpcode opcode,
            final ESbtCmdTimeoutLevel timeoutLevel,
            final ISimpleDataCodec<I> requestPayloadCodec,
            final ISimpleDataCodec<O> responsePayloadCodec)
            throws IllegalArgumentException {

        // Opcode and timeout level must be non-null; either codec may be null to mean no payload.
        return new DefaultSbtCmdSpec<I, O>(opcode,
                timeoutLevel,
                requestPayloadCodec,
                responsePayloadCodec);
    }
}
