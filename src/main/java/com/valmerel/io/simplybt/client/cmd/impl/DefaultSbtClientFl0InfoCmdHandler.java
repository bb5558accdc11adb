/*
 * Exchanges info with the server using one TLV command spec built from the FL0 spec factory.
 * exchangeInfoRaw sends client TLVs and returns the server's TLVs as they come back. exchangeInfo
 * builds on it: it encodes an SbtInfoClient to TLVs, calls exchangeInfoRaw, and decodes the reply
 * into an SbtInfoServer, using codecs taken from the provider.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0InfoCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl0CmdSpecFactory;
import com.valmerel.io.simplybt.core.model.info.SbtInfoClient;
import com.valmerel.io.simplybt.core.model.info.SbtInfoServer;
import com.valmerel.io.simplybt.core.model.tlv.SbtTlv;

public class DefaultSbtClientFl0InfoCmdHandler implements ISbtClientFl0InfoCmdHandler {

	
	protected final ISbtClientCmdExecutionStrategy cmdExecutionStrategy;
	protected final ISbtClientModelCodecProvider modelCodecProvider;
	
	/**
	 * Built once in the constructor. Both exchange methods use it, and its opcode is attached to
	 * codec errors.
	 */
	protected final ISbtCmdSpec<SbtTlv[], SbtTlv[]> tlvInfoCmdSpec;
	
	
	public DefaultSbtClientFl0InfoCmdHandler(ISbtClientCmdExecutionStrategy cmdExecutionStrategy, 
			ISbtFl0CmdSpecFactory cmdSpecFactory, ISbtClientModelCodecProvider modelCodecProvider) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cmdExecutionStrategy);
		ArgUtils.assertNotNull(cmdSpecFactory);
		ArgUtils.assertNotNull(modelCodecProvider);
		
		this.cmdExecutionStrategy = cmdExecutionStrategy;
		this.modelCodecProvider = modelCodecProvider;
		this.tlvInfoCmdSpec = cmdSpecFactory.createTlvInfoCmdSpec();
	}
	
	
	@Override
	public ISbtClientCmdExecutionStrategy getCmdExecutionStrategy() {
		return(cmdExecutionStrategy);
	}
	
	
	
	/*
	 * 
	 *   Core interface
	 *   
	 */
	
	@Override
	public SbtTlv[] exchangeInfoRaw(SbtTlv[] infoClientTlvs) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		ArgUtils.assertNotNull(infoClientTlvs);
		
		// The array is sent as given, with no TLV checked here, and the reply is returned without
		// decoding.
		SbtTlv[] infoServerTlvs = this.cmdExecutionStrategy.execAndProcessCmd(tlvInfoCmdSpec, infoClientTlvs);
		return(infoServerTlvs);
	}
	
	
	@Override
	public SbtInfoServer exchangeInfo(SbtInfoClient infoClient) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		ArgUtils.assertNotNull(infoClient);
		
		SbtTlv[] infoClientTlvs;
		try {
			// Only CodecException is mapped here.
			infoClientTlvs = this.modelCodecProvider.getInfoClientTlvEncoder().encode(infoClient);
		} catch(CodecException e) {
			// Encoding failures are reported before anything is sent. They are tagged with the
			// info command's opcode, so they surface as a bad request for that command.
			throw new SbtClientCmdInvalidRequestException(this.tlvInfoCmdSpec.getOpcode(), e);
		}
		
		// This goes through the overridable raw method, so a subclass that changes exchangeInfoRaw
		// also changes this path.
		SbtTlv[] infoServerTlvs = this.exchangeInfoRaw(infoClientTlvs);
		
		SbtInfoServer infoServer;
		try {
			infoServer = this.modelCodecProvider.getInfoServerTlvDecoder().decode(infoServerTlvs);
		} catch(CodecException e) {
			// A reply that fails to decode becomes an invalid response error with the same opcode,
			// and in that case the raw TLVs are not returned.
			throw new SbtClientCmdInvalidResponseException(this.tlvInfoCmdSpec.getOpcode(), e);
		}
		
		return(infoServer);
	}
	
	
}
