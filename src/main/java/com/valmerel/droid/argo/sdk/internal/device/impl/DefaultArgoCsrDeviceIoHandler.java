/*
 * Owns one CSR client connection to a fixed device address, along with the command handler
 * provider built on it, and decodes firmware files for update. Both objects are created on first
 * demand through the factory and then reused. Synchronized methods serialize their creation with
 * connect, disconnect and the connected check. Getting the provider creates the connection without
 * opening it, so connect must still be called.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.internal.device.IArgoCsrDeviceIoHandler;
import com.valmerel.droid.argo.sdk.internal.device.IArgoCsrIoFactory;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFile;
import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.ifb.IfbRawFile;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.exception.CsrClientConnectFailedException;
import com.valmerel.io.csr.client.exception.CsrClientCreationException;
import com.valmerel.io.csr.core.model.fwupdate.CsrFuIfbRawFirmware;

public class DefaultArgoCsrDeviceIoHandler implements IArgoCsrDeviceIoHandler {
	
	private final IArgoCsrIoFactory ioFactory;
	private final ArgoDeviceAddress deviceAddress;
	private final ArgoDeviceConnectionSettings deviceConnSettings;
	
	/**
	 * Null until first needed. Once created it is never replaced, even after disconnect, so a
	 * reconnect reuses the same object.
	 */
	private ICsrClientConnection connection;
	private ICsrClientCmdHandlerProvider cmdHandlerProvider;
	
	DefaultArgoCsrDeviceIoHandler(IArgoCsrIoFactory csrIoFactory,
			ArgoDeviceAddress deviceAddress, 
			ArgoDeviceConnectionSettings deviceConnSettings) throws IllegalArgumentException {
		ArgUtils.assertNotNull(csrIoFactory);
		ArgUtils.assertNotNull(deviceAddress);
		ArgUtils.assertNotNull(deviceConnSettings);
		
		this.ioFactory = csrIoFactory;
		this.deviceAddress = deviceAddress;
		this.deviceConnSettings = deviceConnSettings;
	}

	@Override
	public synchronized ICsrClientCmdHandlerProvider getCmdHandlerProvider() 
			throws CsrClientCreationException {
		// Built at most once per handler, on this handler's own connection.
		if (this.cmdHandlerProvider == null) {
			this.cmdHandlerProvider = this.ioFactory.createCsrClientCmdHandlerProvider(
					this.getConnection());
		}
		return this.cmdHandlerProvider;
	}

	/**
	 * Synchronized methods can call this while already holding the monitor, because Java locks are
	 * reentrant.
	 */
	private synchronized ICsrClientConnection getConnection() 
			throws CsrClientCreationException {
		
		if (this.connection == null) {
			this.connection = this.ioFactory.createCsrClientConnection(
					this.deviceAddress, this.deviceConnSettings);
		}
		
		return this.connection;
	}
	
	@Override
	public synchronized void connect() 
			throws CsrClientCreationException, CsrClientConnectFailedException {
		// Creates the connection if it does not exist yet, then opens it. Creation and connect
		// failures propagate to the caller.
		this.getConnection().connect();
	}
	
	@Override
	public synchronized void disconnect() {
		// Before any connection exists this is a no-op and creates nothing.
		if (this.connection == null) {
			return;
		}
		
		this.connection.disconnect();
	}
	
	@Override
	public synchronized boolean isConnected() {
		// Returns false when no connection exists, without creating one.
		return this.connection != null && this.connection.isConnected();
	}
	
	/**
	 * Not synchronized and independent of connection state. A new decoder comes from the factory
	 * on each call.
	 */
	@Override
	public CsrFuIfbRawFirmware prepareFirmware(IArgoFwFile fwFile) 
			throws IllegalArgumentException, CodecException {
		ArgUtils.assertNotNull(fwFile);
		
		return this.ioFactory.createFuIfbRawFirmwareDecoder().decode(
				new IfbRawFile(fwFile.getData(), fwFile.getComments()));
	}
}
