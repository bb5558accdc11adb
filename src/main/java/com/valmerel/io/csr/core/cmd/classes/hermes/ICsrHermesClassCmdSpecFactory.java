/*
 * Declares the factory for the Hermes class's command specifications and extends the shared
 * command spec factory. Every command but one carries raw byte payloads in both directions, so
 * callers encode and decode Hermes content themselves. The CT sleep command is the exception: it
 * sends no request payload and answers with raw bytes.
 */
package com.valmerel.io.csr.core.cmd.classes.hermes;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;

/**
 * Creates the command specifications of the CSR Hermes class.
 */
public interface ICsrHermesClassCmdSpecFactory extends ICsrCmdSpecFactory {

    ICsrCmdSpec<UBytes, UBytes> createWriteClockCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createGetDeviceInfoCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createInitCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createGetLogsCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createCommitLogsCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createWriteSettingsCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createWriteTimeProfileCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createWriteCardConfigCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createUpdateBlacklistCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createWriteHolidaysCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createWriteDstCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createResetToFactoryCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createFwUploadInitCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createFwUploadBlockCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createFwUploadApplyCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createKeepAliveCmdSpec();

    /**
     * Request side is CsrEmpty, unlike every other command of this factory; its response is still
     * raw bytes.
     */
    ICsrCmdSpec<CsrEmpty, UBytes> createCtSleepCmdSpec();
}
