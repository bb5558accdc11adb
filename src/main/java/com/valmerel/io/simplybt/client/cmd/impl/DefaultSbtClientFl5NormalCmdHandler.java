/*
 * Adds the normal-user commands of this feature level. These cover reading and clearing a
 * Bluetooth user's unread log notifications, checking that user's notification registration,
 * opening for a proxied user through a Bluetooth gateway, and a second open command that carries a
 * user description. The log-notification methods share one pattern: check the user type, encode
 * the ID into a request TLV with the command's opcode, and pass it to a Raw method that
 * null-checks and runs the command on the shared execution strategy. Proxy opening picks an
 * encoding for the proxied user by its type value, builds a four-TLV request and sends it through
 * the inherited advanced-open path. The three open overloads only forward to the superclass.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.codec.exception.InvalidInputException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl5NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl5CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;
import com.valmerel.io.simplybt.core.model.open.SbtOpenValidationMode;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUserUuid;

public class DefaultSbtClientFl5NormalCmdHandler extends DefaultSbtClientFl4NormalCmdHandler implements ISbtClientFl5NormalCmdHandler {
    protected final ISbtCmdSpec<SbtTlv, SbtLogEntriesReadResponse> tlvLogNotificationGetUnreadCmdSpec;
    protected final ISbtCmdSpec<SbtTlv, SbtEmpty> tlvLogNotificationClearUnreadCmdSpec;
    protected final ISbtCmdSpec<SbtTlv, SbtLogNotifSlotIdx> tlvLogNotificationRegisterInfoCmdSpec;
    /**
     * Second open command: it takes an array of TLVs and returns no data, which is why
     * openAdvWithCustomDesc reports nothing back to its caller.
     */
    protected final ISbtCmdSpec<SbtTlv[], SbtEmpty> tlvOpen2CmdSpec;

    public DefaultSbtClientFl5NormalCmdHandler(
            /*@NotNull*/ final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
            /*@NotNull*/ final ISbtFl5CmdSpecFactory cmdSpecFactory,
            /*@NotNull*/ final ISbtClientModelCodecProvider modelCodecProvider
    ) throws IllegalArgumentException {
        // super runs first so the inherited fields used below, such as tlvOpenCmdSpec and the
        // codec provider, are set before any of the four new specs exist.
        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);
        this.tlvLogNotificationGetUnreadCmdSpec = cmdSpecFactory.createTlvLogNotificationGetUnreadCmdSpec();
        this.tlvLogNotificationClearUnreadCmdSpec = cmdSpecFactory.createTlvLogNotificationClearUnreadCmdSpec();
        this.tlvLogNotificationRegisterInfoCmdSpec = cmdSpecFactory.createTlvLogNotificationRegisterInfoCmdSpec();
        this.tlvOpen2CmdSpec = cmdSpecFactory.createTlvOpen2CmdSpec();
    }

    /* === Open feature === */

    @Override
    @Deprecated
    /*@NotNull*/
    public SbtOpenResponse open(/*@NotNull*/ final SbtUserUuid userUuid, /*@NotNull*/ final SbtOpenType openType)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Forwards unchanged to the superclass; the override only marks this overload deprecated
        // at this level.
        return super.open(userUuid, openType);
    }

    @Override
    @Deprecated
    /*@NotNull*/
    public SbtOpenResponse open(/*@NotNull*/ final SbtUserUuid userUuid, /*@NotNull*/ final SbtOpenType openType, /*@Nullable*/ final SbtUserExtraPin extraPin)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        return super.open(userUuid, openType, extraPin);
    }

    @Override
    @Deprecated
    /*@NotNull*/
    public SbtOpenResponse open(/*@NotNull*/ final SbtOpenRequest openReq)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        return super.open(openReq);
    }

    /* === Log Notification feature === */

    @Override
    /*@NotNull*/
    public SbtLogEntriesReadResponse readLogNotification(/*@NotNull*/ final SbtUserId userId)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Only Bluetooth users pass. The request TLV is encoded with the get-unread opcode so it
        // matches the spec used in the Raw call.
        doAssertUserType(SbtUserType.BLUETOOTH, userId);
        return readLogNotificationRaw(doEncodeUserIdRequestTlv(userId, tlvLogNotificationGetUnreadCmdSpec.getOpcode()));
    }

    @Override
    /*@NotNull*/
    public SbtLogEntriesReadResponse readLogNotificationRaw(/*@NotNull*/ final SbtTlv userIdReqTlv)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(userIdReqTlv);
        // No type check on this path: whatever TLV the caller built is sent as is, and the
        // device's reply is returned as the read response.
        return cmdExecutionStrategy.execAndProcessCmd(tlvLogNotificationGetUnreadCmdSpec, userIdReqTlv);
    }

    @Override
    public void clearLogNotification(/*@NotNull*/ final SbtUserId userId)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        doAssertUserType(SbtUserType.BLUETOOTH, userId);
        // Same check-encode-delegate order as the read, but with the clear-unread opcode; no data
        // comes back.
        clearLogNotificationRaw(doEncodeUserIdRequestTlv(userId, tlvLogNotificationClearUnreadCmdSpec.getOpcode()));
    }

    @Override
    public void clearLogNotificationRaw(/*@NotNull*/ final SbtTlv userIdReqTlv)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(userIdReqTlv);
        cmdExecutionStrategy.execAndProcessCmd(tlvLogNotificationClearUnreadCmdSpec, userIdReqTlv);
    }

    @Override
    /*@NotNull*/
    public SbtLogNotifSlotIdx checkLogNotificationRegistration(/*@NotNull*/ final SbtUserId userId)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        doAssertUserType(SbtUserType.BLUETOOTH, userId);
        // Encodes with the register-info opcode. The device answers with the slot index of the
        // user's registration, if any, through the Raw method.
        return checkLogNotificationRegistrationRaw(doEncodeUserIdRequestTlv(userId, tlvLogNotificationRegisterInfoCmdSpec.getOpcode()));
    }

    @Override
    /*@NotNull*/
    public SbtLogNotifSlotIdx checkLogNotificationRegistrationRaw(/*@NotNull*/ final SbtTlv userIdReqTlv)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(userIdReqTlv);
        return cmdExecutionStrategy.execAndProcessCmd(tlvLogNotificationRegisterInfoCmdSpec, userIdReqTlv);
    }

    /* === BT Gateway feature === */

    @Override
    /*@NotNull*/
    public SbtUser proxyOpen(/*@NotNull*/ final SbtOpenType openType, /*@NotNull*/ final SbtUserId userId, /*@NotNull*/ final SbtUserId proxiedUserId)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // The cast selects the four-argument overload with a null RFID UID. For a proxied user of
        // type value 0, that null goes into the built user; for other types the UID is ignored.
        return proxyOpen(openType, userId, proxiedUserId, (SbtRfidUid) null);
    }

    @Override
    /*@NotNull*/
    public SbtUser proxyOpen(/*@NotNull*/ final SbtOpenType openType, /*@NotNull*/ final SbtUserId userId,
                             /*@NotNull*/ final SbtUserId proxiedUserId, /*@Nullable*/ final SbtRfidUid proxiedRfidUid)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Checked before the type is read on the next line, so a null ID fails with
        // IllegalArgumentException rather than deep inside the encoding.
        ArgUtils.assertNotNull(proxiedUserId);
        // user type value 0: proxied user is encoded as a full user carrying the RFID UID
        final SbtTlv openAdvProxiedUserTlv = (proxiedUserId.getType().getValue() == 0) ?
                doEncodeOpenAdvProxiedRfidUser(proxiedUserId, proxiedRfidUid) :
                doEncodeOpenAdvProxiedUserId(proxiedUserId);
        // Whichever encoding was chosen becomes the last TLV of the gateway open request.
        return doProxyOpenBtGw(openType, userId, openAdvProxiedUserTlv);
    }

    /**
     * Encodes a proxied user together with its RFID UID.
     *
     * @param proxiedUserId The (proxied) user ID.
     * @param proxiedRfidUid The RFID UID of the proxied user (may be null)
     * @return The result of call to {@link #doEncodeOpenAdvUser(SbtUser)}
     * @throws IllegalArgumentException if {@code proxiedUserId} is null
     * @throws SbtClientCmdInvalidRequestException same as {@link #doEncodeOpenAdvUser(SbtUser)}
     */
    /*@NotNull*/
    protected SbtTlv doEncodeOpenAdvProxiedRfidUser(/*@NotNull*/ final SbtUserId proxiedUserId, /*@Nullable*/ final SbtRfidUid proxiedRfidUid)
            throws IllegalArgumentException, SbtClientCmdInvalidRequestException {
        ArgUtils.assertNotNull(proxiedUserId);
        // The built user carries only the ID and the RFID UID. A null UID is handed to the builder
        // as given, so the user codec decides how it is encoded or whether encoding fails.
        return doEncodeOpenAdvUser(new SbtUser.Builder().setId(proxiedUserId).setRfidUid(proxiedRfidUid).build());
    }

    /**
     * Encodes the ID of a proxied user.
     *
     * @param proxiedUserId The (proxied) user ID.
     * @return A TLV containing the encoded {@link SbtUserId} object.
     * @throws IllegalArgumentException if {@code proxiedUserId} is null
     * @throws SbtClientCmdInvalidRequestException If the user type or sub-type is unsupported,
     *                                             or the ID cannot be encoded.
     */
    /*@NotNull*/
    protected SbtTlv doEncodeOpenAdvProxiedUserId(/*@NotNull*/ final SbtUserId proxiedUserId)
            throws IllegalArgumentException, SbtClientCmdInvalidRequestException {
        ArgUtils.assertNotNull(proxiedUserId);
        // Accepted type values are 1 (with no sub-type or sub-type value 16), 2 and 4. Every other
        // type value is rejected.
        switch (proxiedUserId.getType().getValue()) {
            case 1:
                // A type-1 ID with no sub-type, or with sub-type value 16, falls through to the
                // shared ID encoding below. Any other sub-type stops here.
                if (proxiedUserId.hasSubType() && 16 != proxiedUserId.getSubType().getValue()) {
                    // Errors on this path are tagged with the inherited first open command's
                    // opcode, like the other encoding helpers used by proxyOpen.
                    throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(),
                            new InvalidInputException("unsupported proxied BT userID sub-type: + " + proxiedUserId.getSubType())
                    );
                }
                // no break here by design!
            case 2:
            case 4:
                return doEncodeOpenAdvUserId(proxiedUserId);
            default:
                // Reached for every type value other than 1, 2 and 4, including 0 when this helper
                // is called directly rather than through proxyOpen.
                throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(),
                        new InvalidInputException("unsupported (or incomplete) proxied user - " + proxiedUserId.getType())
                );
        }
    }

    /*@NotNull*/
    protected SbtUser doProxyOpenBtGw(/*@NotNull*/ final SbtOpenType openType, /*@NotNull*/ final SbtUserId userId, /*@NotNull*/ SbtTlv proxiedUserIdTlv)
            throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(openType);
        // The sending user must be a Bluetooth gateway with a matching sub-type, so a Bluetooth ID
        // of another sub-type is refused before any encoding.
        doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_GATEWAY, userId);
        // The validation mode is fixed for gateway proxy opens; callers cannot choose it.
        final SbtOpenValidationMode openValMode = SbtOpenValidationMode.WHITELIST_CARRIED_CREDENTIAL_BT_GW;
        final SbtTlv[] openAdvReq;
        try {
            // The request order is open type, validation mode, gateway ID, then the proxied-user
            // TLV. A codec failure in the first three becomes an invalid-request error.
            openAdvReq = new SbtTlv[] {
                    modelCodecProvider.getOpenTypeTlvEncoder().encode(openType),
                    modelCodecProvider.getOpenValidationModeTlvEncoder().encode(openValMode),
                    modelCodecProvider.getUserIdTlvCodec().encode(userId),
                    proxiedUserIdTlv
            };
        } catch (CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(), e);
        }
        // The inherited openAdvRaw sends the array and returns a single response TLV, which is
        // decoded into the user returned to the caller.
        final SbtTlv openAdvResp = openAdvRaw(openAdvReq);
        return doDecodeOpenAdvResponse(openAdvResp);
    }

    /*@NotNull*/
    protected SbtTlv doEncodeOpenAdvUserId(/*@NotNull*/ final SbtUserId userId) throws SbtClientCmdInvalidRequestException {
        final SbtTlv userIdTlv;
        try {
            // Codec failures are wrapped as invalid-request errors with the first open opcode, so
            // callers only see the command-level exception types.
            userIdTlv = modelCodecProvider.getUserIdTlvCodec().encode(userId);
        } catch (CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(), e);
        }
        return userIdTlv;
    }

    /*@NotNull*/
    protected SbtTlv doEncodeOpenAdvUser(/*@NotNull*/ final SbtUser user) throws IllegalArgumentException, SbtClientCmdInvalidRequestException {
        final SbtTlv proxiedUserTlv;
        try {
            // Uses the full user codec rather than the ID codec, so fields set beyond the ID, such
            // as the RFID UID, go into the TLV.
            proxiedUserTlv = modelCodecProvider.getUserTlvCodec().encode(user);
        }
        catch (CodecException e) {
            throw new SbtClientCmdInvalidRequestException(tlvOpenCmdSpec.getOpcode(), e);
        }
        return proxiedUserTlv;
    }

    @Override
    public void openAdvWithCustomDesc(final /*@NotNull*/ SbtOpenType openType, final /*@NotNull*/ SbtUserId proxiedUserId, final /*@NotNull*/ SbtUserDescription userDesc) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        ArgUtils.assertNotNull(openType);
        // Here the proxied ID itself must be a Bluetooth gateway. All three checks run before
        // encoding, so a bad argument never reaches the device.
        doAssertUserType(SbtUserType.BLUETOOTH, SbtUserSubType.BT_GATEWAY, proxiedUserId);
        ArgUtils.assertNotNull(userDesc);
        final SbtTlv[] request;
        try {
            // Credential-less mode sends a description TLV where the gateway path sends a
            // proxied-user TLV. Codec failures here carry the second open command's opcode.
            request = new SbtTlv[] {
                    modelCodecProvider.getOpenTypeTlvEncoder().encode(openType),
                    modelCodecProvider.getOpenValidationModeTlvEncoder().encode(SbtOpenValidationMode.CREDENTIAL_LESS),
                    modelCodecProvider.getUserIdTlvCodec().encode(proxiedUserId),
                    modelCodecProvider.getOpenDescriptionTlvEncoder().encode(userDesc)
            };
        }
        catch (CodecException ce) {
            throw new SbtClientCmdInvalidRequestException(tlvOpen2CmdSpec.getOpcode(), ce);
        }
        // The second open command returns no data, so this method only returns or throws.
        openAdvRaw2(request);
    }

    @Override
    public void openAdvRaw2(final /*@NotNull*/ SbtTlv[] fullOpenAdvReq2) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
        // Only the array's null check is done. TLV order and types are not checked, so a caller
        // building its own request must follow the layout used by openAdvWithCustomDesc.
        ArgUtils.assertArrayNotNull(fullOpenAdvReq2);
        cmdExecutionStrategy.execAndProcessCmd(tlvOpen2CmdSpec, fullOpenAdvReq2);
    }

    /**
     * Extends the inherited two-argument check with an optional sub-type. A null expectation skips
     * the second check; otherwise equals must hold, so an ID whose sub-type differs, including
     * null, throws IllegalArgumentException naming both values.
     */
    protected void doAssertUserType(/*@NotNull*/ final SbtUserType expectedType, /*@Nullable*/ final SbtUserSubType expectedSubType, /*@NotNull*/ final SbtUserId userId)
            throws IllegalArgumentException {
        doAssertUserType(expectedType, userId);
        if (null == expectedSubType) {
            return;
        }
        if (!expectedSubType.equals(userId.getSubType())) {
            throw new IllegalArgumentException("user sub-type mismatch - exp: " + expectedSubType + ", got: " + userId.getSubType());
        }
    }
}
