/*
 * Holds the class id 2 and the seven command ids of the firmware update class. The queries use ids
 * 1 to 3, and the steps of an update use 16, 32, 48 and 64.
 */
package com.valmerel.io.csr.core.cmd.classes.fwupdate;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Ids of the CSR firmware update class and of its commands.
 */
public final class CsrFwUpdateClassConstants {

    public static final CsrClassId CLASS_ID = new CsrClassId(2);

    public static final CsrCmdId CMD_ID_GET_SUPPORTED_MODES = new CsrCmdId(1);
    public static final CsrCmdId CMD_ID_GET_SUPPORTED_FILE_TYPES = new CsrCmdId(2);
    public static final CsrCmdId CMD_ID_GET_SUPPORTED_FIRMWARE_IDS = new CsrCmdId(3);
    public static final CsrCmdId CMD_ID_ENTER_MODE = new CsrCmdId(16);
    public static final CsrCmdId CMD_ID_INIT_UPLOAD = new CsrCmdId(32);
    public static final CsrCmdId CMD_ID_UPLOAD_BLOCK = new CsrCmdId(48);
    /**
     * Apply takes the CsrFuHandle that init upload returns, as the spec types in
     * ICsrFwUpdateClassCmdSpecFactory show.
     */
    public static final CsrCmdId CMD_ID_APPLY = new CsrCmdId(64);

    private CsrFwUpdateClassConstants() {
        // constants only
    }
}
