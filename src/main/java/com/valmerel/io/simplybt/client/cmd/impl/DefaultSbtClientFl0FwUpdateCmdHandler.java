/*
 * Drives a firmware update over one execution strategy as a series of commands: start the transfer
 * (encrypted, or plain through a deprecated method), send data blocks, then end it. Four command
 * specs are built once in the constructor from the FL0 spec factory and reused for every call.
 * Each step checks its argument and runs one command through the strategy. The handler keeps no
 * transfer state, so it does not itself enforce the start, blocks, end order.
 * calcMaxFwDataBlockSize gives callers the largest block that fits a given payload limit.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl0FwUpdateCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.context.ISbtClientModelCodecProvider;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.cmd.ISbtFl0CmdSpecFactory;
import com.valmerel.io.simplybt.core.cmd.SbtEmpty;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateDataBlock;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateEndRequest;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFwUpdateStartRequest;

public class DefaultSbtClientFl0FwUpdateCmdHandler implements ISbtClientFl0FwUpdateCmdHandler {

	/**
	 * The part of each data download payload that is not available for firmware data;
	 * calcMaxFwDataBlockSize subtracts it from the payload limit.
	 */
	protected static final int DATA_DOWNLOAD_CMD_PAYLOAD_OVERHEAD = 4;
	
	
	protected final ISbtClientCmdExecutionStrategy cmdExecutionStrategy;
	protected final ISbtClientModelCodecProvider modelCodecProvider;
	
	protected final ISbtCmdSpec<SbtDeviceFwUpdateStartRequest, SbtEmpty> startEncryptedDownloadCmdSpec;
	protected final ISbtCmdSpec<SbtDeviceFwUpdateStartRequest, SbtEmpty> startPlainDownloadCmdSpec;
	/**
	 * The data command yields an Integer, which sendFwDataBlock returns to the caller as the next
	 * offset.
	 */
	protected final ISbtCmdSpec<SbtDeviceFwUpdateDataBlock, Integer> dataDownloadCmdSpec;
	protected final ISbtCmdSpec<SbtDeviceFwUpdateEndRequest, SbtEmpty> endDownloadCmdSpec;
	
	
	public DefaultSbtClientFl0FwUpdateCmdHandler(ISbtClientCmdExecutionStrategy cmdExecutionStrategy,
			ISbtFl0CmdSpecFactory cmdSpecFactory, ISbtClientModelCodecProvider modelCodecProvider) throws IllegalArgumentException {
		ArgUtils.assertNotNull(cmdExecutionStrategy);
		ArgUtils.assertNotNull(cmdSpecFactory);
		ArgUtils.assertNotNull(modelCodecProvider);
		
		this.cmdExecutionStrategy = cmdExecutionStrategy;
		this.modelCodecProvider = modelCodecProvider;
		this.startEncryptedDownloadCmdSpec = cmdSpecFactory.createStartEncryptedDownloadCmdSpec();
		this.startPlainDownloadCmdSpec = cmdSpecFactory.createStartDownloadCmdSpec();
		this.dataDownloadCmdSpec = cmdSpecFactory.createDataDownloadCmdSpec();
		this.endDownloadCmdSpec = cmdSpecFactory.createEndDownloadCmdSpec();
	}
	
	
	@Override
	public ISbtClientCmdExecutionStrategy getCmdExecutionStrategy() {
		return(cmdExecutionStrategy);
	}
	
	
	@Override
	public void startEncryptedFwUpdate(SbtDeviceFwUpdateStartRequest request)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		ArgUtils.assertNotNull(request);
		
		this.cmdExecutionStrategy.execAndProcessCmd(this.startEncryptedDownloadCmdSpec, request);
	}
	
	@Override
	@Deprecated
	public void startPlainFwUpdate(SbtDeviceFwUpdateStartRequest request) 
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		ArgUtils.assertNotNull(request);
		
		this.cmdExecutionStrategy.execAndProcessCmd(this.startPlainDownloadCmdSpec, request);		
	}
	
	
	@Override
	public int calcMaxFwDataBlockSize(int maxCmdPayloadSize) throws IllegalArgumentException {
		ArgUtils.assertUInt(maxCmdPayloadSize);
		
		// Example: a limit of 20 gives blocks of 20 - 4 = 16. A limit of 4 or less leaves no room
		// for data, so it is rejected instead of returning 0 or a negative size.
		int size = maxCmdPayloadSize - DATA_DOWNLOAD_CMD_PAYLOAD_OVERHEAD;
		if(size <= 0) throw new IllegalArgumentException("value too small: " + maxCmdPayloadSize);
		else return(size);
	}
	
	@Override
	public int sendFwDataBlock(SbtDeviceFwUpdateDataBlock dataBlock) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		ArgUtils.assertNotNull(dataBlock);
		
		// The response is unboxed with intValue, so a null response would end in a
		// NullPointerException here rather than a return value.
		int nextOffset = this.cmdExecutionStrategy.execAndProcessCmd(this.dataDownloadCmdSpec, dataBlock).intValue();
		
		return(nextOffset);
	}
	
	
	@Override
	public void endFwUpdate(SbtDeviceFwUpdateEndRequest endRequest) throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		ArgUtils.assertNotNull(endRequest);
		
		// Ending leaves nothing to reset in the handler, because all its fields are final.
		this.cmdExecutionStrategy.execAndProcessCmd(this.endDownloadCmdSpec, endRequest);
	}
	
}
