/*
 * Immutable pair of header and payload that frame factories build and frame codecs encode and
 * decode; its constructor rejects only nulls.
 */
package com.valmerel.io.csr.core.frame;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * A CSR frame: its header and its payload data. Whether the header's payload length matches the
 * data is checked by the frame codecs and the frame validator, not here.
 */
public class CsrFrame extends AbstractSimplePojo {

    private final CsrHeader header;
    private final UBytes payloadData;

    public CsrFrame(final CsrHeader header, final UBytes payloadData) throws IllegalArgumentException {
        super();
        // An empty payload is allowed; for example, a request with no payload gets length 0 in its
        // header.
        ArgUtils.assertNotNull(header);
        ArgUtils.assertNotNull(payloadData);
        this.header = header;
        this.payloadData = payloadData;
    }

    public CsrHeader getHeader() {
        return header;
    }

    public UBytes getPayloadData() {
        return payloadData;
    }
}
