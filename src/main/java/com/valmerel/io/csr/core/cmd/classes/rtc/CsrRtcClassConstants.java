/*
 * Holds the real-time clock class id and its two command ids, which the clock command specs of
 * ICsrRtcClassCmdSpecFactory carry to address requests.
 */
package com.valmerel.io.csr.core.cmd.classes.rtc;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Ids of the CSR real-time clock class and of its commands.
 */
public final class CsrRtcClassConstants {

    public static final CsrClassId CLASS_ID = new CsrClassId(3);

    public static final CsrCmdId CMD_ID_GET_TIME = new CsrCmdId(1);
    public static final CsrCmdId CMD_ID_SET_TIME = new CsrCmdId(2);

    private CsrRtcClassConstants() {
        // constants only
    }
}
