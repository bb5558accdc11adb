/*
 * Lists the codecs the command handlers use to turn model objects into TLVs and back, plus
 * checksum builders for firmware update data and the notification decoders. Each getter's return
 * type shows its direction: an encoder writes, a decoder reads, and a codec does both. The Arr
 * variants work on TLV arrays rather than on a single TLV.
 */
package com.valmerel.io.simplybt.client.context;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.codec.ISbtCfgParamEntryEncoder;
import com.valmerel.io.simplybt.core.model.cfg.codec.ISbtCfgParamsReadResponseDecoder;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.ISbtCfgParamKeysReadResponseTlvDecoder;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.ISbtCfgParamsReadResponseTlvDecoder;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationFingerprintDataDecoder;
import com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationTlvDataDecoder;
import com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationUserDataIdDecoder;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrDecoder;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvArrEncoder;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvDecoder;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvEncoder;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserActionSignaling;
import com.valmerel.io.simplybt.core.model.user.SbtUserChangePinRequest;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserFpTemplateDataBlock;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;
import com.valmerel.io.simplybt.core.model.user.SbtUserListsInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUserLogNotifRegistration;
import com.valmerel.io.simplybt.core.model.user.codec.ISbtUsersReadResponseTlvDecoder;

/**
 * Gives the codecs of the model objects that the command handlers send and receive.
 */
public interface ISbtClientModelCodecProvider {

    /**
     * The info types differ by side: client info is encoded and server info is decoded, each as a
     * TLV array.
     */
    ISbtModelTlvArrEncoder<SbtInfoClient> getInfoClientTlvEncoder();

    ISbtModelTlvArrDecoder<SbtInfoServer> getInfoServerTlvDecoder();

    /**
     * Login options and the open type, validation mode, OEM password and description have encoders
     * only.
     */
    ISbtModelTlvEncoder<SbtLoginOptions> getLoginOptionsTlvEncoder();

    ISbtModelTlvEncoder<SbtOpenType> getOpenTypeTlvEncoder();

    ISbtModelTlvEncoder<SbtOpenValidationMode> getOpenValidationModeTlvEncoder();

    ISbtModelTlvEncoder<SbtOemLoginPwd> getOpenOemLoginPwdTlvEncoder();

    ISbtModelTlvEncoder<SbtUserDescription> getOpenDescriptionTlvEncoder();

    ISbtModelTlvArrDecoder<SbtUserListsInfo> getUserListsInfoTlvDecoder();

    /**
     * These are codecs because SbtUser and SbtUserId appear both as arguments and as results of
     * commands such as proxyOpen.
     */
    ISbtModelTlvCodec<SbtUser> getUserTlvCodec();

    ISbtModelTlvCodec<SbtUserId> getUserIdTlvCodec();

    ISbtModelTlvDecoder<SbtUserLimitedBtData> getUserLimitedBtDataTlvDecoder();

    ISbtModelTlvEncoder<SbtUserChangePinRequest> getUserChangePinRequestTlvEncoder();

    ISbtModelTlvEncoder<SbtUserActionSignaling> getUserActionSignalingTlvEncoder();

    /**
     * Decode whole read responses; config params have both a plain response decoder and a TLV
     * response decoder.
     */
    ISbtUsersReadResponseTlvDecoder getUsersReadResponseTlvDecoder();

    ISbtCfgParamsReadResponseDecoder getCfgParamsReadResponseDecoder();

    /**
     * A config entry likewise has a plain encoder and a TLV encoder.
     */
    ISbtCfgParamEntryEncoder getCfgParamEntryEncoder();

    ISbtCfgParamKeysReadResponseTlvDecoder getCfgParamKeysReadResponseTlvDecoder();

    ISbtCfgParamsReadResponseTlvDecoder getCfgParamsReadResponseTlvDecoder();

    ISbtModelTlvEncoder<SbtCfgParamEntry> getCfgParamEntryTlvEncoder();

    ISbtModelTlvDecoder<SbtCfgParamInfo> getCfgParamInfoTlvDecoder();

    ISbtModelTlvCodec<SbtCfgParamTypedKey> getCfgParamTypedKeyTlvCodec();

    /**
     * Two checksum builders over firmware update data, one CRC-8 and one CRC-32, each from its own
     * getter.
     */
    IHashBuilder getFwUpdateDataCrc8Builder();

    IHashBuilder getFwUpdateDataCrc32Builder();

    /**
     * Three getters return the same decoder type, so the caller picks by notification kind
     * (fingerprint, PIN or RFID), and the compiler cannot catch a mix-up.
     */
    ISbtNotificationUserDataIdDecoder getNotificationFingerprintUserIdDataDecoder();

    ISbtNotificationUserDataIdDecoder getNotificationPinUserIdDataDecoder();

    ISbtNotificationUserDataIdDecoder getNotificationRfidUserIdDataDecoder();

    /**
     * Generic TLV notification data decoder, beside the fingerprint-specific one below.
     */
    ISbtNotificationTlvDataDecoder getNotificationTlvDataDecoder();

    ISbtNotificationFingerprintDataDecoder getNotificationFpDataDecoder();

    ISbtModelTlvDecoder<SbtDeviceFwDwnldInfo> getDeviceFwDwnldInfoTlvDecoder();

    /**
     * Fingerprint template blocks are both encoded and decoded.
     */
    ISbtModelTlvCodec<SbtUserFpTemplateDataBlock> getUserFpTemplateDataBlockCodec();

    /**
     * Decode-only, like most of the notification and log types here.
     */
    ISbtModelTlvDecoder<SbtUserLogNotifRegistration> getUserLogNotifRegistrationDecoder();
}
