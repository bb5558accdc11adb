/*
 * Builds, once per provider instance, the set of TLV and non-TLV model codecs a client uses to
 * encode requests and decode responses and notifications, and returns the same instances on every
 * getter call. The constructor wires a few composite decoders around codecs that are also exposed
 * directly. As a result, the user codec, the typed-key codec and the parameter-info codec are each
 * reachable through two getters. Firmware CRC builders are not stored here; they are fetched on
 * each call from an owned SbtDeviceFwCrcBuilderProvider.
 */
package com.valmerel.io.simplybt.client.context.impl;

import com.valmerel.iclc.io.hash.IHashBuilder;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamEntry;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedKey;
import com.valmerel.io.simplybt.core.model.cfg.codec.ISbtCfgParamEntryEncoder;
import com.valmerel.io.simplybt.core.model.cfg.codec.ISbtCfgParamsReadResponseDecoder;
import com.valmerel.io.simplybt.core.model.cfg.codec.SbtCfgParamEntryEncoder;
import com.valmerel.io.simplybt.core.model.cfg.codec.SbtCfgParamsReadResponseCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.ISbtCfgParamKeysReadResponseTlvDecoder;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.ISbtCfgParamsReadResponseTlvDecoder;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamEntryTlvCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamInfoTlvCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamKeysReadResponseTlvCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamTypedKeyTlvCodec;
import com.valmerel.io.simplybt.core.model.cfg.codec.tlv.SbtCfgParamsReadResponseTlvCodec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwCrcBuilderProvider;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.device.codec.tlv.SbtDeviceFwDwnldInfoTlvCodec;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.info.codec.SbtInfoClientTlvCodec;
import com.valmerel.io.simplybt.core.model.info.codec.SbtInfoServerTlvCodec;
import com.valmerel.io.simplybt.core.model.login.SbtLoginOptions;
import com.valmerel.io.simplybt.core.model.login.SbtOemLoginPwd;
import com.valmerel.io.simplybt.core.model.login.codec.SbtLoginOptionsTlvCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationFingerprintDataDecoder;
import com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationTlvDataDecoder;
import com.valmerel.io.simplybt.core.model.notification.codec.ISbtNotificationUserDataIdDecoder;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationFingerprintDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationFingerprintUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationPinUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationRfidUserIdDataCodec;
import com.valmerel.io.simplybt.core.model.notification.codec.SbtNotificationTlvDataCodec;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenDescriptionTlvCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenOemLoginPwdTlvCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenTypeTlvCodec;
import com.valmerel.io.simplybt.core.model.open.codec.SbtOpenValidationModeTlvCodec;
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
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserActionSignalingTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserChangePinRequestTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserDataTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserFpTemplateDataBlockTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserIdTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserLimitedBtDataTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserListsInfoTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUserLogNotifRegistrationTlvCodec;
import com.valmerel.io.simplybt.core.model.user.codec.SbtUsersReadResponseTlvCodec;

/**
 * Every field is final and assigned once, so all getters except the two CRC ones return the
 * identical object for the provider's whole life; any state a codec keeps is therefore shared by
 * all of its callers.
 */
public class DefaultSbtClientModelCodecProvider implements ISbtClientModelCodecProvider
{

	/*==============================================
	 | FIELDS
	 ==============================================*/
	private final ISbtModelTlvArrEncoder<SbtInfoClient> infoClientTlvEncoder;
	private final ISbtModelTlvArrDecoder<SbtInfoServer> infoServerTlvDecoder;
	/**
	 * Declared as a full codec, but getLoginOptionsTlvEncoder exposes only its encoder side.
	 */
	private final ISbtModelTlvCodec<SbtLoginOptions> loginOptionsTlvEncoder;
	private final ISbtModelTlvEncoder<SbtOpenType> openTypeTlvEncoder;
	private final ISbtModelTlvEncoder<SbtOpenValidationMode> openValidationModeTlvEncoder;
	private final ISbtModelTlvEncoder<SbtOemLoginPwd> openOemLoginPwdTlvEncoder;
	private final ISbtModelTlvEncoder<SbtUserDescription> openDescriptionEncoder;
	private final ISbtModelTlvArrDecoder<SbtUserListsInfo> userListsInfoTlvDecoder;
	/**
	 * This instance is also passed into usersReadResponseTlvDecoder, so changing how it is built
	 * affects both getUserTlvCodec and getUsersReadResponseTlvDecoder.
	 */
	private final ISbtModelTlvCodec<SbtUser> userTlvCodec;
	private final ISbtModelTlvCodec<SbtUserId> userIdTlvCodec;
	private final ISbtModelTlvDecoder<SbtUserLimitedBtData> userLimitedBtDataTlvDecoder;
	private final ISbtModelTlvEncoder<SbtUserChangePinRequest> userChangePinRequestTlvEncoder;
	private final ISbtModelTlvEncoder<SbtUserActionSignaling> userActionSignalingTlvEncoder;
	private final ISbtUsersReadResponseTlvDecoder usersReadResponseTlvDecoder;
	private final ISbtCfgParamsReadResponseDecoder cfgParamsReadResponseDecoder;
	private final ISbtCfgParamEntryEncoder cfgParamEntryEncoder;
	/**
	 * Shared with cfgParamKeysReadResponseTlvDecoder, which receives it in the constructor.
	 */
	private final ISbtModelTlvCodec<SbtCfgParamTypedKey> cfgParamTypedKeyTlvCodec;
	private final ISbtModelTlvEncoder<SbtCfgParamEntry> cfgParamEntryTlvEncoder;
	/**
	 * Kept as a full codec but exposed only as a decoder by getCfgParamInfoTlvDecoder; the same
	 * object is also passed into cfgParamsReadResponseTlvDecoder.
	 */
	private final ISbtModelTlvCodec<SbtCfgParamInfo> cfgParamInfoTlvCodec;
	private final ISbtCfgParamKeysReadResponseTlvDecoder cfgParamKeysReadResponseTlvDecoder;
	private final ISbtCfgParamsReadResponseTlvDecoder cfgParamsReadResponseTlvDecoder;
	/**
	 * Decode-only; SbtDeviceFwDwnldInfoTlvCodec is reachable just through
	 * getDeviceFwDwnldInfoTlvDecoder.
	 */
	private final ISbtModelTlvDecoder<SbtDeviceFwDwnldInfo> deviceFwDwnldInfoTlvDecoder;
	
	/**
	 * The three user-ID notification decoders share one interface type, so the concrete decoder a
	 * caller gets depends only on which getter it calls: fingerprint, PIN or RFID.
	 */
	private final ISbtNotificationUserDataIdDecoder notificationFingerprintUserDataIdDecoder;
	private final ISbtNotificationUserDataIdDecoder notificationPinUserDataIdDecoder;
	private final ISbtNotificationUserDataIdDecoder notificationRfidUserDataIdDecoder;
	private final ISbtNotificationTlvDataDecoder notificationTlvDataDecoder;
	private final ISbtNotificationFingerprintDataDecoder notificationFpDataDecoder;
	
	/**
	 * Created inline rather than in the constructor. The CRC getters delegate to it on every call
	 * instead of caching a builder here, so whether a builder is reused across calls is decided by
	 * that provider.
	 */
	private final SbtDeviceFwCrcBuilderProvider fwCrcBuilderProvider = new SbtDeviceFwCrcBuilderProvider();
	private final ISbtModelTlvCodec<SbtUserFpTemplateDataBlock> userFpTemplateDataBlockTlvCodec;
	/**
	 * A full codec is kept, but getUserLogNotifRegistrationDecoder exposes only its decoding side.
	 */
	private final ISbtModelTlvCodec<SbtUserLogNotifRegistration> userLogNotifRegistrationTlvCodec;
	
	/*==============================================
	 | CONSTRUCTOR(S)
	 ==============================================*/
	public DefaultSbtClientModelCodecProvider()
	{
		super();
		// Plain codecs are created first, and composite decoders that take another codec as a
		// constructor argument come after the codec they wrap.
		infoClientTlvEncoder = new SbtInfoClientTlvCodec();
		infoServerTlvDecoder = new SbtInfoServerTlvCodec();
		loginOptionsTlvEncoder = new SbtLoginOptionsTlvCodec();
		openTypeTlvEncoder = new SbtOpenTypeTlvCodec();
		openValidationModeTlvEncoder = new SbtOpenValidationModeTlvCodec();
		openOemLoginPwdTlvEncoder = new SbtOpenOemLoginPwdTlvCodec();
		openDescriptionEncoder = new SbtOpenDescriptionTlvCodec();
		userListsInfoTlvDecoder = new SbtUserListsInfoTlvCodec();
		userTlvCodec = new SbtUserDataTlvCodec();
		userIdTlvCodec = new SbtUserIdTlvCodec();
		userLimitedBtDataTlvDecoder = new SbtUserLimitedBtDataTlvCodec();
		userChangePinRequestTlvEncoder = new SbtUserChangePinRequestTlvCodec();
		userActionSignalingTlvEncoder = new SbtUserActionSignalingTlvCodec();
		// Needs userTlvCodec to be assigned already; reading a blank final field before its
		// assignment does not compile, so this line cannot move above that dependency.
		usersReadResponseTlvDecoder = new SbtUsersReadResponseTlvCodec(userTlvCodec);
		userFpTemplateDataBlockTlvCodec = new SbtUserFpTemplateDataBlockTlvCodec();
		userLogNotifRegistrationTlvCodec = new SbtUserLogNotifRegistrationTlvCodec();
		
		// The config-parameter group starts with the two codecs whose type names carry no Tlv,
		// followed by the TLV codecs and the two TLV response decoders built around them.
		cfgParamsReadResponseDecoder = new SbtCfgParamsReadResponseCodec();
		cfgParamEntryEncoder = new SbtCfgParamEntryEncoder();
		cfgParamTypedKeyTlvCodec = new SbtCfgParamTypedKeyTlvCodec();
		cfgParamEntryTlvEncoder = new SbtCfgParamEntryTlvCodec();
		cfgParamInfoTlvCodec = new SbtCfgParamInfoTlvCodec();
		// Wraps the same typed-key codec that getCfgParamTypedKeyTlvCodec returns, so both paths
		// share one instance.
		cfgParamKeysReadResponseTlvDecoder = new SbtCfgParamKeysReadResponseTlvCodec(cfgParamTypedKeyTlvCodec);
		// Wraps cfgParamInfoTlvCodec, the instance that getCfgParamInfoTlvDecoder also returns.
		cfgParamsReadResponseTlvDecoder = new SbtCfgParamsReadResponseTlvCodec(cfgParamInfoTlvCodec);
		deviceFwDwnldInfoTlvDecoder = new SbtDeviceFwDwnldInfoTlvCodec();
		
		// The fingerprint, PIN and RFID user-ID decoders are distinct objects, even though they
		// are stored under one interface type.
		notificationFingerprintUserDataIdDecoder = new SbtNotificationFingerprintUserIdDataCodec();
		notificationPinUserDataIdDecoder = new SbtNotificationPinUserIdDataCodec();
		notificationRfidUserDataIdDecoder = new SbtNotificationRfidUserIdDataCodec();
		notificationTlvDataDecoder = new SbtNotificationTlvDataCodec();
		// After this line every final field holds a newly created non-null instance; the getters
		// rely on that, since none of them checks for null.
		notificationFpDataDecoder = new SbtNotificationFingerprintDataCodec();
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getInfoClientTlvEncoder
	 ==============================================*/
	@Override
	public ISbtModelTlvArrEncoder<SbtInfoClient> getInfoClientTlvEncoder()
	{
		// The client info encoder works in array form, like the server info and user lists info
		// decoders.
		return infoClientTlvEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getInfoServerTlvDecoder
	 ==============================================*/
	@Override
	public ISbtModelTlvArrDecoder<SbtInfoServer> getInfoServerTlvDecoder()
	{
		return infoServerTlvDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getLoginOptionsTlvEncoder
	 ==============================================*/
	@Override
	public ISbtModelTlvEncoder<SbtLoginOptions> getLoginOptionsTlvEncoder()
	{
		// Returns the login options codec typed as an encoder only, so callers cannot reach its
		// decoding side through this provider.
		return loginOptionsTlvEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getOpenTypeTlvEncoder
	 ==============================================*/
	@Override
	public ISbtModelTlvEncoder<SbtOpenType> getOpenTypeTlvEncoder()
	{
		return openTypeTlvEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getOpenValidationModeTlvEncoder
	 ==============================================*/
	@Override
	public ISbtModelTlvEncoder<SbtOpenValidationMode> getOpenValidationModeTlvEncoder()
	{
		return openValidationModeTlvEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getOpenOemLoginPwdTlvEncoder
	 ==============================================*/
	@Override
	public ISbtModelTlvEncoder<SbtOemLoginPwd> getOpenOemLoginPwdTlvEncoder()
	{
		return openOemLoginPwdTlvEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getOpenDescriptionTlvEncoder
	 ==============================================*/
	@Override
	public ISbtModelTlvEncoder<SbtUserDescription> getOpenDescriptionTlvEncoder()
	{
		// The field name lacks the Tlv infix the getter uses, but it holds the
		// SbtOpenDescriptionTlvCodec built in the constructor.
		return openDescriptionEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getUserListsInfoTlvDecoder
	 ==============================================*/
	@Override
	public ISbtModelTlvArrDecoder<SbtUserListsInfo> getUserListsInfoTlvDecoder()
	{
		return userListsInfoTlvDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getUserTlvCodec
	 ==============================================*/
	@Override
	public ISbtModelTlvCodec<SbtUser> getUserTlvCodec()
	{
		// The same object that usersReadResponseTlvDecoder was built around.
		return userTlvCodec;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getUserIdTlvCodec
	 ==============================================*/
	@Override
	public ISbtModelTlvCodec<SbtUserId> getUserIdTlvCodec()
	{
		return userIdTlvCodec;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getUserLimitedBtDataTlvDecoder
	 ==============================================*/
	@Override
	public ISbtModelTlvDecoder<SbtUserLimitedBtData> getUserLimitedBtDataTlvDecoder()
	{
		// Decode-only view of the SbtUserLimitedBtDataTlvCodec created in the constructor.
		return userLimitedBtDataTlvDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getUserChangePinRequestTlvEncoder
	 ==============================================*/
	@Override
	public ISbtModelTlvEncoder<SbtUserChangePinRequest> getUserChangePinRequestTlvEncoder()
	{
		// Encode-only, like the other request encoders this provider exposes.
		return userChangePinRequestTlvEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getUserActionSignalingTlvEncoder
	 ==============================================*/
	@Override
	public ISbtModelTlvEncoder<SbtUserActionSignaling> getUserActionSignalingTlvEncoder()
	{
		return userActionSignalingTlvEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getUsersReadResponseTlvDecoder
	 ==============================================*/
	@Override
	public ISbtUsersReadResponseTlvDecoder getUsersReadResponseTlvDecoder()
	{
		// Returns the composite decoder built around userTlvCodec.
		return usersReadResponseTlvDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getCfgParamsReadResponseDecoder
	 ==============================================*/
	@Override
	public ISbtCfgParamsReadResponseDecoder getCfgParamsReadResponseDecoder()
	{
		return cfgParamsReadResponseDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getCfgParamEntryEncoder
	 ==============================================*/
	@Override
	public ISbtCfgParamEntryEncoder getCfgParamEntryEncoder()
	{
		return cfgParamEntryEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getCfgParamKeysReadResponseTlvDecoder
	 ==============================================*/
	@Override
	public ISbtCfgParamKeysReadResponseTlvDecoder getCfgParamKeysReadResponseTlvDecoder()
	{
		// Built around the instance that getCfgParamTypedKeyTlvCodec returns.
		return cfgParamKeysReadResponseTlvDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getCfgParamsReadResponseTlvDecoder
	 ==============================================*/
	@Override
	public ISbtCfgParamsReadResponseTlvDecoder getCfgParamsReadResponseTlvDecoder()
	{
		return cfgParamsReadResponseTlvDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getCfgParamEntryTlvEncoder
	 ==============================================*/
	@Override
	public ISbtModelTlvEncoder<SbtCfgParamEntry> getCfgParamEntryTlvEncoder()
	{
		return cfgParamEntryTlvEncoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getCfgParamInfoTlvDecoder
	 ==============================================*/
	@Override
	public ISbtModelTlvDecoder<SbtCfgParamInfo> getCfgParamInfoTlvDecoder()
	{
		// Returns the full parameter-info codec narrowed to its decoder interface; the same object
		// sits inside cfgParamsReadResponseTlvDecoder.
		return cfgParamInfoTlvCodec;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getCfgParamTypedKeyTlvCodec
	 ==============================================*/
	@Override
	public ISbtModelTlvCodec<SbtCfgParamTypedKey> getCfgParamTypedKeyTlvCodec()
	{
		return cfgParamTypedKeyTlvCodec;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getFwUpdateDataCrc8Builder
	 ==============================================*/
	@Override
	public IHashBuilder getFwUpdateDataCrc8Builder()
	{
		// Not cached here: each call asks fwCrcBuilderProvider, so whether a caller gets a fresh
		// or a reused builder is determined by that class.
		return fwCrcBuilderProvider.getCrc8Builder();
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getFwUpdateDataCrc32Builder
	 ==============================================*/
	@Override
	public IHashBuilder getFwUpdateDataCrc32Builder()
	{
		// Same delegation as the CRC-8 getter, but returning the CRC-32 builder.
		return fwCrcBuilderProvider.getCrc32Builder();
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getNotificationFingerprintUserIdDataDecoder
	 ==============================================*/
	@Override
	public ISbtNotificationUserDataIdDecoder getNotificationFingerprintUserIdDataDecoder()
	{
		// Returns the fingerprint variant; the PIN and RFID getters return different instances of
		// the same interface.
		return notificationFingerprintUserDataIdDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getNotificationPinUserIdDataDecoder
	 ==============================================*/
	@Override
	public ISbtNotificationUserDataIdDecoder getNotificationPinUserIdDataDecoder()
	{
		return notificationPinUserDataIdDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getNotificationRfidUserIdDataDecoder
	 ==============================================*/
	@Override
	public ISbtNotificationUserDataIdDecoder getNotificationRfidUserIdDataDecoder()
	{
		return notificationRfidUserDataIdDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getNotificationTlvDataDecoder
	 ==============================================*/
	@Override
	public ISbtNotificationTlvDataDecoder getNotificationTlvDataDecoder()
	{
		return notificationTlvDataDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getNotificationFpDataDecoder
	 ==============================================*/
	@Override
	public ISbtNotificationFingerprintDataDecoder getNotificationFpDataDecoder()
	{
		return notificationFpDataDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getDeviceFwDwnldInfoTlvDecoder
	 ==============================================*/
	@Override
	public ISbtModelTlvDecoder<SbtDeviceFwDwnldInfo> getDeviceFwDwnldInfoTlvDecoder()
	{
		// Decode-only view; no other codec in this provider receives this instance.
		return deviceFwDwnldInfoTlvDecoder;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getUserFpTemplateDataBlockCodec
	 ==============================================*/
	@Override
	public ISbtModelTlvCodec<SbtUserFpTemplateDataBlock> getUserFpTemplateDataBlockCodec()
	{
		// Exposed as a full codec, so callers can both encode and decode fingerprint template data
		// blocks with it.
		return userFpTemplateDataBlockTlvCodec;
	}

	/*==============================================
	 | ISbtClientModelCodecProvider METHODS : getUserLogNotifRegistrationDecoder
	 ==============================================*/
	@Override
	public ISbtModelTlvDecoder<SbtUserLogNotifRegistration> getUserLogNotifRegistrationDecoder()
	{
		// Exposes only the decoding side of the registration codec.
		return userLogNotifRegistrationTlvCodec;
	}
	
}
