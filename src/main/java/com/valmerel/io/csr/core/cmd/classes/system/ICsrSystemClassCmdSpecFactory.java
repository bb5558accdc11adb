/*
 * Declares the system command specs. Most query the device with an empty request and decode a
 * typed answer, while ping sends and receives raw bytes and reset carries nothing in either
 * direction.
 */
package com.valmerel.io.csr.core.cmd.classes.system;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;

/**
 * Creates the command specifications of the CSR system class.
 */
public interface ICsrSystemClassCmdSpecFactory extends ICsrCmdSpecFactory {

    ICsrCmdSpec<CsrEmpty, CsrFirmwareId[]> createGetFirmwareIdsCmdSpec();

    /**
     * Takes one of the ids that the firmware ids command returns and answers with a string.
     */
    ICsrCmdSpec<CsrFirmwareId, String> createGetFirmwareInfoCmdSpec();

    ICsrCmdSpec<CsrEmpty, CsrClassId[]> createGetSupportedClassesCmdSpec();

    ICsrCmdSpec<CsrEmpty, Integer> createGetSupportedMtuSizeCmdSpec();

    ICsrCmdSpec<CsrEmpty, Integer> createGetMaxPayloadSizeCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createPingCmdSpec();

    ICsrCmdSpec<CsrEmpty, CsrEmpty> createResetCmdSpec();
}
