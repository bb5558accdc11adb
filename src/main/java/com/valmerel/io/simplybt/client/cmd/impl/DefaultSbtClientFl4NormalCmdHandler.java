/*
 * Adds a firmware-download-info query to the FL3 normal handler. getFwDownloadInfoTlvRaw sends the
 * command with no payload and returns the raw TLV array. getFwDownloadInfoTlv decodes each entry
 * of that array into SbtDeviceFwDwnldInfo, keeping the same order.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4NormalCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl4CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwDwnldInfo;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;
import com.valmerel.io.simplybt.core.model.tlv.codec.ISbtModelTlvDecoder;

public class DefaultSbtClientFl4NormalCmdHandler extends DefaultSbtClientFl3NormalCmdHandler
    implements ISbtClientFl4NormalCmdHandler {

    /**
     * Request with no payload; the reply is an array of TLVs, one per info entry.
     */
    protected final ISbtCmdSpec<SbtEmpty, SbtTlv[]> tlvFwDownloadInfoCmdSpec;


    public DefaultSbtClientFl4NormalCmdHandler(final ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
        final ISbtFl4CmdSpecFactory cmdSpecFactory, final ISbtClientModelCodecProvider modelCodecProvider)
        throws IllegalArgumentException {

        super(cmdExecutionStrategy, cmdSpecFactory, modelCodecProvider);

        this.tlvFwDownloadInfoCmdSpec = cmdSpecFactory.createTlvFwDownloadInfoCmdSpec();
    }


    @Override
    public SbtTlv[] getFwDownloadInfoTlvRaw()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        // SbtEmpty.INSTANCE stands for the empty request payload the spec expects.
        return this.cmdExecutionStrategy.execAndProcessCmd(this.tlvFwDownloadInfoCmdSpec, SbtEmpty.INSTANCE);
    }


    @Override
    public SbtDeviceFwDwnldInfo[] getFwDownloadInfoTlv()
        throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

        final SbtTlv[] infoTlvs = getFwDownloadInfoTlvRaw();
        // The result array has the same length and order as the reply, so an empty reply gives an
        // empty array.
        final SbtDeviceFwDwnldInfo[] info = new SbtDeviceFwDwnldInfo[infoTlvs.length];

        // The decoder is fetched once and reused for every entry.
        final ISbtModelTlvDecoder<SbtDeviceFwDwnldInfo> codec = this.modelCodecProvider
            .getDeviceFwDwnldInfoTlvDecoder();

        for (int i = 0; i < infoTlvs.length; i++) {

            try {

                info[i] = codec.decode(infoTlvs[i]);
            }
            catch (final CodecException e) {

                // The first entry that fails to decode aborts the whole call, and no partially
                // filled array is returned.
                throw new SbtClientCmdInvalidResponseException(this.tlvFwDownloadInfoCmdSpec.getOpcode(), e);
            }
        }

        return info;
    }
}
