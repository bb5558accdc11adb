/*
 * Builds command specs for the Fl0 command set, pairing each opcode constant with a timeout level
 * and with its request and response codecs. Every call goes through doCreateCmdSpec and creates a
 * new spec along with new codec instances, so no spec or codec is shared between calls. A
 * direction that has no payload is given NO_PAYLOAD_CODEC. That constant is null, so the resulting
 * spec reports no payload for that direction and throws if its codec is requested. The start and
 * end download commands use LONG timeouts, the firmware version query uses SHORT, and the
 * remaining commands use NORMAL.
 */
package com.valmerel.io.simplybt.core.cmd.impl;

import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl0CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdDataDownloadRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdEndDownloadRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdGetFirmwareVersionResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdOpenRequestCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdOpenResponseCodec;
import com.valmerel.io.simplybt.core.cmd.impl.codec.SbtCmdStartDownloadRequestCodec;
import com.valmerel.io.simplybt.core.common.SbtUInt16Codec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenRequest;
import com.valmerel.io.simplybt.core.model.open.SbtOpenResponse;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.impl.SbtTlvArrayCodec;

public class DefaultSbtFl0CmdSpecFactory extends AbstractSbtCmdSpecFactory
        implements ISbtFl0CmdSpecFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public ISbtCmdSpec<SbtEmpty, SbtDeviceFirmwareInfo> createGetFirmwareVersionCmdSpec() {
        // No request payload is sent; the response is decoded into firmware info under a SHORT
        // timeout.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_GET_FIRMARE_VERSION,
                ESbtCmdTimeoutLevel.SHORT,
                NO_PAYLOAD_CODEC,
                new SbtCmdGetFirmwareVersionResponseCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtOpenRequest, SbtOpenResponse> createOpenCmdSpec() {
        // Request and response both carry a payload, each with its own codec type.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_OPEN,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdOpenRequestCodec(),
                new SbtCmdOpenResponseCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtTlv[], SbtTlv[]> createTlvInfoCmdSpec() {
        // The same TLV array codec type serves both directions, but as two separate instances.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_TLV_INFO,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtTlvArrayCodec(),
                new SbtTlvArrayCodec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtDeviceFwUpdateStartRequest, SbtEmpty> createStartDownloadCmdSpec() {
        // The request is encoded from a start request, and the response is expected to carry no
        // payload.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_START_DOWNLOAD,
                ESbtCmdTimeoutLevel.LONG,
                new SbtCmdStartDownloadRequestCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtDeviceFwUpdateStartRequest, SbtEmpty> createStartEncryptedDownloadCmdSpec() {
        // Identical to the plain start download apart from the opcode, including the same request
        // codec.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_START_ENCRYPTED_DOWNLOAD,
                ESbtCmdTimeoutLevel.LONG,
                new SbtCmdStartDownloadRequestCodec(),
                NO_PAYLOAD_CODEC);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtDeviceFwUpdateDataBlock, Integer> createDataDownloadCmdSpec() {
        // The reply is decoded as a 16-bit unsigned value and delivered as an Integer.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_DATA_DOWNLOAD,
                ESbtCmdTimeoutLevel.NORMAL,
                new SbtCmdDataDownloadRequestCodec(),
                new SbtUInt16Codec());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISbtCmdSpec<SbtDeviceFwUpdateEndRequest, SbtEmpty> createEndDownloadCmdSpec() {
        // Like the start commands, it uses a LONG timeout and expects no response payload.
        return doCreateCmdSpec(
                SbtCmdConstants.OPCODE_END_DOWNLOAD,
                ESbtCmdTimeoutLevel.LONG,
                new SbtCmdEndDownloadRequestCodec(),
                NO_PAYLOAD_CODEC);
    }
}
