/*
 * Gathers the master's level 2 commands, most of them in pairs: a Raw method working on SbtTlv
 * values or raw entries, and a typed method working on model objects. Block reads take their range
 * either as index and count or as an SbtReadBlockRequest. Every command method declares
 * InterruptedException, SbtClientNotConnectedException and SbtClientCmdException. Each call can
 * therefore block, fail when the connection is down, or fail when the command is rejected.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamRawEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsRawReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationRawData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserListsInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadTlvResponse;

/**
 * Commands of feature level 2 for the master: login, ping, log, users, configuration and
 * notifications.
 */
public interface ISbtClientFl2MasterCmdHandler {

    /**
     * Strategy the handler's commands are executed through. Its battery level and session reflect
     * the latest exchange on that strategy.
     */
    ISbtClientCmdExecutionStrategy getCmdExecutionStrategy();

    /**
     * Takes no argument and returns nothing, so success only shows that the command got through
     * without an error status.
     */
    void ping() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void performOemLogin(SbtOemLoginPwd pwd)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void setOemLogin(SbtOemLoginPwd pwd)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Shorthand range form: count entries starting at index, in place of an SbtReadBlockRequest.
     */
    SbtLogEntriesReadResponse readLog(int index, int count)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtLogEntriesReadResponse readLog(SbtReadBlockRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Raw configuration read: returns SbtCfgParamsRawReadResponse, where readCfgParams returns the
     * typed SbtCfgParamsReadResponse for the same request.
     */
    SbtCfgParamsRawReadResponse readCfgParamsRaw(SbtReadBlockRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtCfgParamsReadResponse readCfgParams(SbtReadBlockRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtCfgParamsReadResponse readCfgParams(int index, int count)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Writes one entry per call. The level 4 writeCfgParamTlv takes an array, so several entries
     * can be written at once.
     */
    void writeCfgParamRaw(SbtCfgParamRawEntry entry)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void writeCfgParam(SbtCfgParamEntry entry)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void clearUserLists() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUserListsInfo getUserListsInfo()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Raw counterpart of readUser: one TLV in and one TLV out, instead of SbtUserId in and SbtUser
     * out.
     */
    SbtTlv readUserRaw(SbtTlv request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUser readUser(SbtUserId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * The Raw pair of user block reads returns SbtUsersReadTlvResponse and the typed pair returns
     * SbtUsersReadResponse. Each pair accepts the range as index and count or as an
     * SbtReadBlockRequest.
     */
    SbtUsersReadTlvResponse readUsersRaw(int index, int count)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUsersReadTlvResponse readUsersRaw(SbtReadBlockRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUsersReadResponse readUsers(int index, int count)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUsersReadResponse readUsers(SbtReadBlockRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Takes an array, so several TLVs go out in one command, while storeUser sends a single
     * SbtUser.
     */
    void storeUsersRaw(SbtTlv[] request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Overload without SbtUserActionSignaling; the two-argument form below lets the caller choose
     * the signaling.
     */
    void storeUser(SbtUser object)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void storeUser(SbtUser object, SbtUserActionSignaling signaling)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Erase mirrors store: a TLV array for the raw form, and one SbtUserId for the typed form,
     * optionally with signaling.
     */
    void eraseUsersRaw(SbtTlv[] request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void eraseUser(SbtUserId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void eraseUser(SbtUserId id, SbtUserActionSignaling signaling)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * The four whitelist notification reads take no argument, one method per notification kind,
     * and return SbtNotificationUserIdData. readNotificationDataRaw reads any SbtNotificationId as
     * raw data.
     */
    SbtNotificationUserIdData readNotificationWlAddPin()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtNotificationUserIdData readNotificationWlDupPin()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtNotificationUserIdData readNotificationWlAddRfid()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtNotificationUserIdData readNotificationWlDupRfid()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtNotificationRawData readNotificationDataRaw(SbtNotificationId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
