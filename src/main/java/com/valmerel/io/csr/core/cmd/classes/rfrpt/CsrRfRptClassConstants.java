/*
 * Holds the RF repeater class id and its command ids, which command specs use to address requests
 * to the repeater.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Ids of the CSR RF repeater class and of its commands.
 */
public final class CsrRfRptClassConstants {

    public static final CsrClassId CLASS_ID = new CsrClassId(4);

    public static final CsrCmdId CMD_ID_GET_SUPPORTED_NETWORKS = new CsrCmdId(1);
    /**
     * Ids are grouped in blocks of 16: 16-17 for BLE info and advertising, 32-34 for neighbors, 48
     * for opening a channel, 64-67 for channel operations.
     */
    public static final CsrCmdId CMD_ID_GET_BLE_INFO = new CsrCmdId(16);
    public static final CsrCmdId CMD_ID_GET_BLE_ADV = new CsrCmdId(17);
    public static final CsrCmdId CMD_ID_GET_BLE_NEIGHBOR_ADDR_LIST = new CsrCmdId(32);
    public static final CsrCmdId CMD_ID_GET_BLE_NEIGHBOR_INFO = new CsrCmdId(33);
    public static final CsrCmdId CMD_ID_GET_BLE_NEIGHBOR_INFO_LIST = new CsrCmdId(34);
    /**
     * The handle this command returns is what the channel get info and close commands take.
     */
    public static final CsrCmdId CMD_ID_CHANNEL_OPEN_RAW_BLE = new CsrCmdId(48);
    public static final CsrCmdId CMD_ID_CHANNEL_GET_INFO = new CsrCmdId(64);
    public static final CsrCmdId CMD_ID_CHANNEL_CLOSE = new CsrCmdId(65);
    public static final CsrCmdId CMD_ID_CHANNEL_TRANSCEIVE = new CsrCmdId(66);
    public static final CsrCmdId CMD_ID_CHANNEL_TRANSCEIVE_OOB = new CsrCmdId(67);

    private CsrRfRptClassConstants() {
        // constants only
    }
}
