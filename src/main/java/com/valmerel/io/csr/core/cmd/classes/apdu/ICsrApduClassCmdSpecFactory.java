/*
 * Gives typed access to the two APDU specs: start sends and receives nothing (CsrEmpty both ways),
 * while exchange maps raw request bytes to raw response bytes.
 */
package com.valmerel.io.csr.core.cmd.classes.apdu;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;

/**
 * Creates the command specifications of the CSR APDU class.
 */
public interface ICsrApduClassCmdSpecFactory extends ICsrCmdSpecFactory {

    ICsrCmdSpec<CsrEmpty, CsrEmpty> createApduStartCmdSpec();

    ICsrCmdSpec<UBytes, UBytes> createApduExchangeCmdSpec();
}
