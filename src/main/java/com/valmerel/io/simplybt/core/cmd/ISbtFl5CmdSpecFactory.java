/*
 * Adds log notification management and a second TLV open. Unlike the level 3 open, this second
 * open returns no payload.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

/**
 * Commands added by feature level 5: log notifications and the second TLV open.
 */
public interface ISbtFl5CmdSpecFactory extends ISbtFl4CmdSpecFactory {

    /**
     * Registering and asking for registration info both answer with a SbtLogNotifSlotIdx.
     */
    ISbtCmdSpec<SbtTlv, SbtLogNotifSlotIdx> createTlvLogNotificationRegisterCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvLogNotificationUnregisterCmdSpec();

    ISbtCmdSpec<SbtEmpty, SbtTlv[]> createTlvLogNotificationGetRegisteredListCmdSpec();

    ISbtCmdSpec<SbtEmpty, SbtEmpty> createTlvLogNotificationClearRegisteredListCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtLogNotifSlotIdx> createTlvLogNotificationRegisterInfoCmdSpec();

    /**
     * Unread entries come back in the same SbtLogEntriesReadResponse type as the level 2 log read.
     */
    ISbtCmdSpec<SbtTlv, SbtLogEntriesReadResponse> createTlvLogNotificationGetUnreadCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvLogNotificationClearUnreadCmdSpec();

    ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvOpen2CmdSpec();
}
