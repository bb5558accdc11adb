/*
 * Types each firmware update spec by its request and response: the three queries take CsrEmpty and
 * return arrays, enterMode takes a run mode, and the upload steps carry a CsrFuHandle from init
 * upload through to apply. CsrEmpty marks a direction with no payload.
 */
package com.valmerel.io.csr.core.cmd.classes.fwupdate;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuFileType;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuHandle;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuRunMode;

/**
 * Creates the command specifications of the CSR firmware update class.
 */
public interface ICsrFwUpdateClassCmdSpecFactory extends ICsrCmdSpecFactory {

    ICsrCmdSpec<CsrEmpty, CsrFuRunMode[]> createGetSupportedModesCmdSpec();

    ICsrCmdSpec<CsrEmpty, CsrFuFileType[]> createGetSupportedFileTypesCmdSpec();

    ICsrCmdSpec<CsrEmpty, CsrFirmwareId[]> createGetSupportedFirmwareIdsCmdSpec();

    ICsrCmdSpec<CsrFuRunMode, CsrEmpty> createEnterModeCmdSpec();

    /**
     * The handle returned here is the request type of createApplyCmdSpec.
     */
    ICsrCmdSpec<CsrFuInitUploadRequest, CsrFuHandle> createInitUploadCmdSpec();

    ICsrCmdSpec<CsrFuUploadBlockRequest, CsrEmpty> createUploadBlockCmdSpec();

    ICsrCmdSpec<CsrFuHandle, CsrEmpty> createApplyCmdSpec();
}
