/*
 * Lists the class id 6 and the command ids of the Hermes class. The ids are not contiguous: 9 is
 * skipped between blacklist and holidays, factory reset and firmware upload start at 30, and
 * CMD_ID_KEEP_ALIVE and CMD_ID_CT_SLEEP take 253 and 255.
 */
package com.valmerel.io.csr.core.cmd.classes.hermes;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Ids of the CSR Hermes class (lock management commands with raw payloads) and of its commands.
 */
public final class CsrHermesClassConstants {

    public static final CsrClassId CLASS_ID = new CsrClassId(6);

    public static final CsrCmdId CMD_ID_WRITE_CLOCK = new CsrCmdId(0);
    public static final CsrCmdId CMD_ID_GET_DEVICE_INFO = new CsrCmdId(1);
    public static final CsrCmdId CMD_ID_INIT = new CsrCmdId(2);
    public static final CsrCmdId CMD_ID_GET_LOGS = new CsrCmdId(3);
    public static final CsrCmdId CMD_ID_COMMIT_LOGS = new CsrCmdId(4);
    public static final CsrCmdId CMD_ID_WRITE_SETTINGS = new CsrCmdId(5);
    public static final CsrCmdId CMD_ID_WRITE_TIME_PROFILE = new CsrCmdId(6);
    public static final CsrCmdId CMD_ID_WRITE_CARD_CONFIG = new CsrCmdId(7);
    public static final CsrCmdId CMD_ID_UPDATE_BLACKLIST = new CsrCmdId(8);
    /**
     * No constant here takes id 9, and none takes 254.
     */
    public static final CsrCmdId CMD_ID_WRITE_HOLIDAYS = new CsrCmdId(10);
    public static final CsrCmdId CMD_ID_WRITE_DST = new CsrCmdId(11);
    public static final CsrCmdId CMD_ID_RESET_TO_FACTORY = new CsrCmdId(30);
    public static final CsrCmdId CMD_ID_FW_UPLOAD_INIT = new CsrCmdId(31);
    public static final CsrCmdId CMD_ID_FW_UPLOAD_BLOCK = new CsrCmdId(32);
    public static final CsrCmdId CMD_ID_FW_UPLOAD_APPLY = new CsrCmdId(33);
    public static final CsrCmdId CMD_ID_KEEP_ALIVE = new CsrCmdId(253);
    /**
     * Pairs by name with ctSleep in ICsrClientHermesCmdHandler, the only Hermes call there without
     * a request payload.
     */
    public static final CsrCmdId CMD_ID_CT_SLEEP = new CsrCmdId(255);

    private CsrHermesClassConstants() {
        // constants only
    }
}
