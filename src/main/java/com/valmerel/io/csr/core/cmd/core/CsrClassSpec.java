/*
 * Immutable per-class value that a command spec returns from getClassSpec, so that the class's
 * error responses are decoded with the class's own error code codec.
 */
package com.valmerel.io.csr.core.cmd.core;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.frame.codec.ICsrErrorCodeCodec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

/**
 * What all commands of one CSR class share: the class id and the codec of the error codes that
 * the class's error responses carry.
 */
public class CsrClassSpec extends AbstractSimplePojo {

    private final CsrClassId classId;
    private final ICsrErrorCodeCodec errorCodeCodec;

    public CsrClassSpec(final CsrClassId classId, final ICsrErrorCodeCodec errorCodeCodec) throws IllegalArgumentException {
        super();
        // Both parts are required; a null for either one throws IllegalArgumentException before
        // any field is set.
        ArgUtils.assertNotNull(classId);
        ArgUtils.assertNotNull(errorCodeCodec);
        this.classId = classId;
        this.errorCodeCodec = errorCodeCodec;
    }

    public CsrClassId getClassId() {
        return classId;
    }

    public ICsrErrorCodeCodec getErrorCodeCodec() {
        return errorCodeCodec;
    }
}
