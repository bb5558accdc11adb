/*
 * Immutable request value for starting a firmware upload, holding the file type and the declared
 * total file size, both checked on construction.
 */
package com.valmerel.io.csr.core.cmd.classes.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;

public class CsrFuInitUploadRequest extends AbstractSimplePojo {

    private final CsrFuFileType fileType;
    private final long fileSize;

    public CsrFuInitUploadRequest(final CsrFuFileType fileType, final long fileSize) throws IllegalArgumentException {
        super();

        ArgUtils.assertNotNull(fileType);
        // The size is held in a long and must pass assertUInt32; otherwise
        // IllegalArgumentException is thrown before any field is set.
        ArgUtils.assertUInt32(fileSize);

        this.fileSize = fileSize;
        this.fileType = fileType;
    }

    public CsrFuFileType getFileType() {
        return fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

}
