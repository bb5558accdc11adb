/*
 * Adds the level 5 log notification specs and the second open spec to the level 4 factory it
 * extends, all at the NORMAL timeout. Requests that name a target send one TLV, while the list and
 * clear-all commands send nothing.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl5CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdReadLogInfoResponseCodec;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogNotifSlotIdx;
import com.valmerel.io.simplybt.core.model.log.codec.SbtLogNotifSlotIdxCodec;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvCodec;

/**
 * Each method builds a fresh spec with new codec instances on every call; nothing is cached.
 */
public class DefaultSbtFl5CmdSpecFactory extends DefaultSbtFl4CmdSpecFactory
        implements ISbtFl5CmdSpecFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtLogNotifSlotIdx> createTlvLogNotificationRegisterCmdSpec() {
        // Registering answers with a slot index decoded by SbtLogNotifSlotIdxCodec, and the
        // request TLV goes through a fresh SbtTlvCodec.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_REGISTER,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                new SbtLogNotifSlotIdxCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvLogNotificationUnregisterCmdSpec() {
        // Unregistering sends one TLV and gets no payload back.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_UNREGISTER,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtEmpty, SbtTlv[]> createTlvLogNotificationGetRegisteredListCmdSpec() {
        // Returns the registered list as a raw TLV array, with no dedicated response type.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_GET_REGISTERED_LIST,
                ESbtCmdTimeoutLevel.NORMAL,
                NO_PAYLOAD_CODEC,
                new SbtTlvArrayCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtEmpty, SbtEmpty> createTlvLogNotificationClearRegisteredListCmdSpec() {
        // Clearing the whole list carries no payload in either direction.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_CLEAR_REGISTERED_LIST,
                ESbtCmdTimeoutLevel.NORMAL,
                NO_PAYLOAD_CODEC,
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtLogNotifSlotIdx> createTlvLogNotificationRegisterInfoCmdSpec() {
        // Uses the same codec pair as register and differs only in opcode.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_REGISTER_INFO,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                new SbtLogNotifSlotIdxCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtLogEntriesReadResponse> createTlvLogNotificationGetUnreadCmdSpec() {
        // Decodes unread entries with SbtCmdReadLogInfoResponseCodec, the response codec of the
        // level 2 log read, so both produce a SbtLogEntriesReadResponse.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_GET_UNREAD,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                new SbtCmdReadLogInfoResponseCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv, SbtEmpty> createTlvLogNotificationClearUnreadCmdSpec() {
        // Clearing unread entries sends one TLV, like getting them, but expects no payload.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_LOG_NOTIFICATION_CLEAR_UNREAD,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv[], SbtEmpty> createTlvOpen2CmdSpec() {
        // Unlike the level 3 open, which decodes a TLV reply, this open sends a TLV array and
        // expects no payload. The level 3 open spec stays available through inheritance, so
        // callers choose between the two by the factory method they call.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_OPEN2,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvArrayCodec(),
                NO_PAYLOAD_CODEC);
    }
}
