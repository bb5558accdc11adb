/*
 * Adds the master's level 4 commands on top of all earlier master commands. These cover
 * configuration read by key and written in TLV form, login with SbtLoginOptions, firmware download
 * mode and info, fingerprint enrollment and template transfer, and fingerprint notifications. As
 * at lower levels, most commands come as a Raw TLV method plus a typed method. Block reads accept
 * either index and count or an SbtReadBlockRequest.
 */
package com.valmerel.io.simplybt.client.cmd;

import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.SbtReadBlockRequest;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKeysReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgReadTlvResponse;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldMode;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateId;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationId;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationTlvData;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

/**
 * Commands added by feature level 4 for the master: extended login, configuration by key,
 * firmware download and fingerprints.
 */
public interface ISbtClientFl4MasterCmdHandler extends ISbtClientFl3MasterCmdHandler {

    /**
     * Key listing: readCfgKeysTlvRaw returns SbtCfgReadTlvResponse, and readCfgKeysTlv returns the
     * typed SbtCfgParamKeysReadResponse for the same request.
     */
    SbtCfgReadTlvResponse readCfgKeysTlvRaw(SbtReadBlockRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtCfgParamKeysReadResponse readCfgKeysTlv(SbtReadBlockRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtCfgParamKeysReadResponse readCfgKeysTlv(int index, int count)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Single-parameter read: the raw form takes and returns one TLV, and the typed form takes an
     * SbtCfgParamTypedKey and returns SbtCfgParamInfo.
     */
    SbtTlv readCfgParamByKeyTlvRaw(SbtTlv requestTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtCfgParamInfo readCfgParamByKeyTlv(SbtCfgParamTypedKey key)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * TLV version of the level 2 readCfgParams, returning the same SbtCfgParamsReadResponse type.
     */
    SbtCfgParamsReadResponse readCfgParamsTlv(int index, int count)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtCfgParamsReadResponse readCfgParamsTlv(SbtReadBlockRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtCfgReadTlvResponse readCfgParamsTlvRaw(SbtReadBlockRequest request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Both write forms accept an array, so several parameters can be set with one command; the
     * single-entry overload below covers one parameter.
     */
    void writeCfgParamTlvRaw(SbtTlv[] requestTlvs)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void writeCfgParamTlv(SbtCfgParamEntry[] entrys)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void writeCfgParamTlv(SbtCfgParamEntry param)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Adds SbtLoginOptions to each of the four level 3 login shapes. The inherited overloads
     * without options stay available.
     */
    void performBtUserLogin(SbtUserUuid uuid, SbtLoginOptions options)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void performBtUserLogin(SbtUserUuid uuid, SbtUserExtraPin extraPin, SbtLoginOptions options)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void performBtUserLogin(SbtUserId userId, SbtLoginOptions options)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void performBtUserLogin(SbtUserId id, SbtUserExtraPin extraPin, SbtLoginOptions options)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void enterDownloadMode(SbtDeviceFwDwnldMode mode)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Download info comes as raw TLVs or as an SbtDeviceFwDwnldInfo array; the level 4 normal
     * handler declares the same two methods.
     */
    SbtTlv[] getFwDownloadInfoTlvRaw()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtDeviceFwDwnldInfo[] getFwDownloadInfoTlv()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Start and abort of an enrollment take no argument and return nothing. Any enrollment outcome
     * has to come from other calls, such as the fingerprint notification reads.
     */
    void startFingerprintEnrollment()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void abortFingerprintEnrollment()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Template block read: the typed forms take either a filled SbtUserFpTemplateDataBlock request
     * or its parts, which are a user id, a template id and a block index.
     */
    SbtTlv readFingerprintTemplateDataBlockRaw(SbtTlv requestTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUserFpTemplateDataBlock readFingerprintTemplateDataBlock(SbtUserFpTemplateDataBlock request)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtUserFpTemplateDataBlock readFingerprintTemplateDataBlock(SbtUserId id, SbtFpTemplateId templateId, int index)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Adding a user with a template takes three steps, start, data and end, each with a raw TLV
     * form and a typed form. The start step sends the SbtUser, and the later steps name the user
     * by SbtUserId.
     */
    void addFingerprintUserWithTemplateStartRaw(SbtTlv requestTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void addFingerprintUserWithTemplateStart(SbtUser user)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void addFingerprintUserWithTemplateDataRaw(SbtTlv requestTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Each call carries one SbtFpTemplateDataBlock for the user named by id.
     */
    void addFingerprintUserWithTemplateData(SbtUserId id, SbtFpTemplateDataBlock dataBlock)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void addFingerprintUserWithTemplateEndRaw(SbtTlv requestTlv)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    void addFingerprintUserWithTemplateEnd(SbtUserId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * Fingerprint counterparts of the level 2 whitelist notification reads, returning the same
     * SbtNotificationUserIdData.
     */
    SbtNotificationUserIdData readNotificationWlAddFingerprint()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtNotificationUserIdData readNotificationWlDupFingerprint()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * TLV counterpart of readNotificationDataRaw: takes any SbtNotificationId and answers with
     * SbtNotificationTlvData.
     */
    SbtNotificationTlvData readNotificationTlvDataRaw(SbtNotificationId id)
        throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    /**
     * The enrollment notification reads return SbtNotificationFingerprintData for the start, for
     * each step and for the end.
     */
    SbtNotificationFingerprintData readNotificationFpEnrollStart()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtNotificationFingerprintData readNotificationFpEnrollStep()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;

    SbtNotificationFingerprintData readNotificationFpEnrollEnd()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
}
