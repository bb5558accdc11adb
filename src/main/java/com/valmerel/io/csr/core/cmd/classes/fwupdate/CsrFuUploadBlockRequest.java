/*
 * Immutable request value for one firmware upload block, holding the upload handle, the block's
 * byte offset within the file and the block's data, all checked on construction.
 */
package com.valmerel.io.csr.core.cmd.classes.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;

public class CsrFuUploadBlockRequest extends AbstractSimplePojo {

    private final CsrFuHandle handle;
    private final long offset;
    private final UBytes data;

    public CsrFuUploadBlockRequest(final CsrFuHandle handle, final long offset, final UBytes data)
        throws IllegalArgumentException {
        super();

        ArgUtils.assertNotNull(handle);
        // The offset must pass assertUInt32, and the handle and data must not be null; otherwise
        // IllegalArgumentException is thrown.
        ArgUtils.assertUInt32(offset);
        ArgUtils.assertNotNull(data);

        this.handle = handle;
        this.offset = offset;
        // The data reference is stored as passed, so the request shares it with the caller.
        this.data = data;
    }

    public CsrFuHandle getHandle() {
        return handle;
    }

    public long getOffset() {
        return offset;
    }

    public UBytes getData() {
        return data;
    }

}
