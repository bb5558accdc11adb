/*
 * Common base for request and response frames. It holds the opcode, the payload bytes, and the
 * source and destination addresses in final fields set once by the constructor. The constructor
 * checks all four arguments before storing any of them. Subclasses call it first and then validate
 * and add their own fields.
 */
package com.valmerel.io.simplybt.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public abstract class AbstractSbtFrame extends AbstractSimplePojo {

    protected final SbtOpcode opcode;
    protected final UBytes payloadData;
    protected final SbtFrameAddress source;
    protected final SbtFrameAddress destination;

    public AbstractSbtFrame(final SbtOpcode opcode, final UBytes payloadData,
            final SbtFrameAddress source, final SbtFrameAddress destination)
            throws IllegalStateException {
        super();

        // All four checks run before any assignment, so a frame is never built with one of these
        // fields missing.
        ArgUtils.assertNotNull(opcode);
        ArgUtils.assertNotNull(payloadData);
        ArgUtils.assertNotNull(source);
        ArgUtils.assertNotNull(destination);

        this.opcode = opcode;
        this.payloadData = payloadData;
        this.source = source;
        this.destination = destination;
    }

    public SbtFrameAddress getSource() {
        return source;
    }

    public SbtFrameAddress getDestination() {
        return destination;
    }

    public SbtOpcode getOpcode() {
        return opcode;
    }

    /**
     * Returns the stored payload reference as it was passed to the constructor.
     */
    public UBytes getPayloadData() {
        return payloadData;
    }

}
