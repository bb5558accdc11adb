/*
 * Holds the mobile credential class id and the ids of its commands, as CsrClassId and CsrCmdId
 * values that command specs use to address a request.
 */
package com.valmerel.io.csr.core.cmd.classes.mobilecred;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Ids of the CSR mobile credential class (opening a lock with a credential) and of its commands.
 */
public final class CsrMobileCredClassConstants {

    public static final CsrClassId CLASS_ID = new CsrClassId(7);

    /**
     * Command ids run 0 to 6 in sequence; maintenance mode stands apart at 128.
     */
    public static final CsrCmdId CMD_ID_ACK = new CsrCmdId(0);
    public static final CsrCmdId CMD_ID_OPEN = new CsrCmdId(1);
    public static final CsrCmdId CMD_ID_SET_ALWAYS_OPEN_ON = new CsrCmdId(2);
    public static final CsrCmdId CMD_ID_SET_ALWAYS_OPEN_OFF = new CsrCmdId(3);
    public static final CsrCmdId CMD_ID_SET_EMERGENCY_ON = new CsrCmdId(4);
    public static final CsrCmdId CMD_ID_SET_EMERGENCY_OFF = new CsrCmdId(5);
    public static final CsrCmdId CMD_ID_RESET_OWNERSHIP = new CsrCmdId(6);
    public static final CsrCmdId CMD_ID_ENTER_MAINTENANCE_MODE = new CsrCmdId(128);

    /**
     * Private so the class can never be instantiated.
     */
    private CsrMobileCredClassConstants() {
        // constants only
    }
}
