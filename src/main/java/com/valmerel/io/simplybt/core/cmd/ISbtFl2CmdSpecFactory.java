/*
 * Adds the level 2 commands on top of the level 0 set. Several commands share types: both OEM
 * login commands take the same password object, and the user block store and erase both take a TLV
 * array.
 */
package com.valmerel.io.simplybt.core.cmd;

import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

/**
 * Commands of feature level 2: ping, OEM login, log, users, configuration and notifications.
 */
public interface ISbtFl2CmdSpecFactory extends ISbtFl0CmdSpecFactory {

    ISbtCmdSpec<SbtEmpty, SbtEmpty> createPingCmdSpec();

    ISbtCmdSpec<SbtOemLoginPwd, SbtEmpty> createOemLoginCmdSpec();

    ISbtCmdSpec<SbtOemLoginPwd, SbtEmpty> createSetOemLoginCmdSpec();

    /**
     * The log, user and configuration block reads all use SbtReadBlockRequest as their request
     * type.
     */
    ISbtCmdSpec<SbtReadBlockRequest, SbtLogEntriesReadResponse> createReadLogInfoCmdSpec();

    ISbtCmdSpec<SbtEmpty, SbtEmpty> createClearUserListCmdSpec();

    ISbtCmdSpec<SbtEmpty, SbtTlv[]> createTlvGetUserCountCmdSpec();

    /**
     * Returns a typed SbtUsersReadTlvResponse, while the user count comes back as raw TLVs that
     * the caller must read itself.
     */
    ISbtCmdSpec<SbtReadBlockRequest, SbtUsersReadTlvResponse> createTlvReadUserBlockCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtTlv> createTlvReadUserCmdSpec();

    ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvStoreUserBlockCmdSpec();

    ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvEraseUserBlockCmdSpec();

    /**
     * At this level, configuration is read in blocks and written one raw entry at a time.
     */
    ISbtCmdSpec<SbtReadBlockRequest, SbtCfgParamsRawReadResponse> createReadConfigurationBlockCmdSpec();

    ISbtCmdSpec<SbtCfgParamRawEntry, SbtEmpty> createWriteConfigurationCmdSpec();

    ISbtCmdSpec<SbtNotificationId, SbtNotificationRawData> createReadNotificationDataCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtTlv> createTlvReadBtUserCmdSpec();

    ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvUpdateBtUserCmdSpec();
}
