/*
 * Holds the system class id and its command ids; command specs use these to address device
 * queries, reset and ping.
 */
package com.valmerel.io.csr.core.cmd.classes.system;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Ids of the CSR system class (device information, ping, reset) and of its commands.
 */
public final class CsrSystemClassConstants {

    public static final CsrClassId CLASS_ID = new CsrClassId(1);

    /**
     * Ids are not contiguous: 2 is not defined here, MTU and payload size sit at 32-33, reset at
     * 96 and ping at 128.
     */
    public static final CsrCmdId CMD_ID_GET_SUPPORTED_CLASSES = new CsrCmdId(1);
    public static final CsrCmdId CMD_ID_GET_FIRMWARE_IDS = new CsrCmdId(3);
    public static final CsrCmdId CMD_ID_GET_FIRMWARE_INFO = new CsrCmdId(4);
    public static final CsrCmdId CMD_ID_GET_SUPPORTED_MTU_SIZE = new CsrCmdId(32);
    public static final CsrCmdId CMD_ID_GET_MAX_PAYLOAD_SIZE = new CsrCmdId(33);
    public static final CsrCmdId CMD_ID_RESET = new CsrCmdId(96);
    public static final CsrCmdId CMD_ID_PING = new CsrCmdId(128);

    private CsrSystemClassConstants() {
        // constants only
    }
}
