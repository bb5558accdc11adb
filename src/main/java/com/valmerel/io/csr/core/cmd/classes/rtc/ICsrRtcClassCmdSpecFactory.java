/*
 * Declares the clock command specs, which mirror each other: get sends nothing and answers a
 * CsrTimestamp, while set sends a CsrTimestamp and answers nothing.
 */
package com.valmerel.io.csr.core.cmd.classes.rtc;

import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.common.CsrTimestamp;

/**
 * Creates the command specifications of the CSR real-time clock class.
 */
public interface ICsrRtcClassCmdSpecFactory extends ICsrCmdSpecFactory {

    ICsrCmdSpec<CsrEmpty, CsrTimestamp> createGetTimeCmdSpec();

    ICsrCmdSpec<CsrTimestamp, CsrEmpty> createSetTimeCmdSpec();
}
