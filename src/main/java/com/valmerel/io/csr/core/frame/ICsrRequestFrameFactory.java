package com.valmerel.io.csr.core.frame;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Builds request frames.
 */
public interface ICsrRequestFrameFactory {

    /**
     * @return a request frame (no flag set) whose header length matches the payload
     */
    CsrFrame createRequest(CsrClassId classId, CsrCmdId cmdId, UBytes plData) throws IllegalArgumentException;
}
