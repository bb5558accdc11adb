/*
 * The query methods list what the device accepts. An upload then gets a handle from initUpload,
 * sends its blocks under that handle with offsets, and ends with apply on the same handle. Block
 * sizes come from calcMaxUploadBlockSize. That method and getCmdExecutionStrategy are the only
 * ones that declare neither connection nor command exceptions.
 */
package com.valmerel.io.csr.client.cmd;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuRunMode;

/**
 * Runs the commands of the CSR firmware update class: uploads and applies firmware images.
 */
public interface ICsrClientFwUpdateCmdHandler {

    ICsrClientCmdExecutionStrategy getCmdExecutionStrategy();

    CsrFuRunMode[] getSupportedModes()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrFuFileType[] getSupportedFileTypes()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    CsrFirmwareId[] getSupportedFirmwareIds()
            throws InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    void enterMode(CsrFuRunMode mode)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * fileSize is a long, so files larger than Integer.MAX_VALUE can be announced.
     */
    CsrFuHandle initUpload(CsrFuFileType fileType, long fileSize)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Derives the upper limit of the data passed to uploadBlock from the largest command payload
     * the caller allows.
     */
    int calcMaxUploadBlockSize(int maxCmdPayloadSize) throws IllegalArgumentException;

    /**
     * offset is a long like fileSize, so blocks beyond Integer.MAX_VALUE can be addressed.
     */
    void uploadBlock(CsrFuHandle handle, long offset, UBytes data)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;

    /**
     * Takes the handle that initUpload returned for the uploaded file.
     */
    void apply(CsrFuHandle csrFuHandle)
            throws IllegalArgumentException, InterruptedException, CsrClientNotConnectedException, CsrClientCmdException;
}
