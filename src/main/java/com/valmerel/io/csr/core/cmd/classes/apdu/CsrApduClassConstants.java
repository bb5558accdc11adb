/*
 * Fixes the class id 5 and the two command ids of the APDU class, plus a byte marker for
 * multi-part exchange responses. The private constructor keeps this constant holder from being
 * instantiated.
 */
package com.valmerel.io.csr.core.cmd.classes.apdu;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Ids of the CSR APDU class (smart card APDUs tunnelled in CSR frames) and of its commands.
 */
public final class CsrApduClassConstants {

    public static final CsrClassId CLASS_ID = new CsrClassId(5);

    public static final CsrCmdId CMD_ID_APDU_START = new CsrCmdId(16);
    /**
     * Exchange is the only APDU command with a payload in ICsrApduClassCmdSpecFactory; start
     * carries CsrEmpty in both directions.
     */
    public static final CsrCmdId CMD_ID_APDU_EXCHANGE = new CsrCmdId(32);

    /**
     * Marks the end of a response that an F9000 key sends in several APDU exchange parts: the text
     * "EndOfTrans" in ASCII.
     */
    public static final UBytes F9K_EOT_MARKER = UBytes.createUnsafe(new byte[] {
            0x45, 0x6E, 0x64, 0x4F, 0x66, 0x54, 0x72, 0x61, 0x6E, 0x73 });

    private CsrApduClassConstants() {
        // constants only
    }
}
