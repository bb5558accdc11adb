/*
 * Declares one spec factory method per mobile credential command id; every command but the
 * acknowledgement exchanges raw byte payloads that callers interpret themselves.
 */
package com.valmerel.io.csr.core.cmd.classes.mobilecred;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;

/**
 * Creates the command specifications of the CSR mobile credential class.
 */
public interface ICsrMobileCredClassCmdSpecFactory extends ICsrCmdSpecFactory {

    /**
     * The acknowledgement carries no payload in either direction, so both sides are CsrEmpty.
     */
    ICsrCmdSpec<CsrEmpty, CsrEmpty> createAckCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createOpenCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createSetAlwaysOpenOnCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createSetAlwaysOpenOffCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createSetEmergencyOnCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createSetEmergencyOffCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createResetOwnershipCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createEnterMaintenanceModeCmdSpec();
}
