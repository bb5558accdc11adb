/*
 * Talks to a Bluetooth LE peripheral over a plain SLIP client connection created from the adapter,
 * with no CSL session. connect builds settings from the stored address, opens the connection and
 * sets the receive timeout on its transfer handler; sending and receiving then go through that
 * handler. The I/O paths first check that connect has created a connection, and failures are
 * logged at WARNING and reported as false or null, not thrown. The byte-array methods wrap or
 * unwrap UBytes and delegate to the protected UBytes variants.
 */
package com.valmerel.v364sdk.core.bluethooth.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.IBtleAdapter;
import com.valmerel.io.btle.api.IBtleSlipClientConnection;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.btle.api.exception.BtleAdapterException;
import com.valmerel.io.btle.api.exception.BtleSlipClientConnectFailedException;
import com.valmerel.io.btle.api.exception.BtleSlipClientNotConnectedException;
import com.valmerel.v364sdk.core.bluethooth.IBtleV364Device;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  BlueTooth Device implementation (insecure, plain SLIP connection without CSL)
 */
public class BtleV364Device implements IBtleV364Device {

	private static final String _TAG = "BtleV364Device";
	
	private final Logger logger = Logger.getLogger(_TAG);

	/**
	 * Requested as the preferred ATT MTU; the value actually used comes from the link negotiation.
	 */
	private static final int ATT_MTU_MAX = 515;
	
	/**
	 * Bluetooth Low Energy address.
	 */
	protected String address;
	
	/**
	 * Btle Slip Client Connection 
	 */
	private IBtleSlipClientConnection btleSlipClientConnection;
	
	/**
	 * Btle Adapter
	 */
	private IBtleAdapter btleAdapter;
	
	/**
	 * Constructor
	 * 
	 * @param address
	 * @param btleAdapter
	 */
	public BtleV364Device(String address, IBtleAdapter btleAdapter) {
		// Only stores the values; nothing is parsed or opened until connect.
		this.address = address;
		this.btleAdapter = btleAdapter;
	}

	/**
	 * Create communication settings
	 * @param timeoutMs
	 * @return the BtleSlipClientConnectionSettings
	 */
	private BtleSlipClientConnectionSettings defineBtleConnectionSettings(int timeoutMs) {
		// The address is parsed on every connect instead of in the constructor, and it is always
		// typed as PUBLIC.
		BtDeviceAddress btdA = BtDeviceAddress.fromString(address);
		BtTypedDeviceAddress deviceAddr = new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC, btdA);
		// Retries after a failed connection are requested from the library through this setting;
		// connect itself makes a single call.
		BtleSlipClientConnectionSettings settings =  new BtleSlipClientConnectionSettings.Builder()
		.setDeviceAddress(deviceAddr)
		.setConnectTimeoutMs(timeoutMs)
		.setRetryOnConnectionFailure(true)
		.setPreferredAttMtu(ATT_MTU_MAX)
		.build();
		
		return settings;
	}
	
	/**
	 * @see com.valmerel.v364sdk.core.bluethooth.IBtleV364Device#getAddress()
	 */
	@Override
	public String getAddress() {
		// Not used
		return null;
	}
	
	/**
	 * @see com.valmerel.v364sdk.core.bluethooth.IBtleV364Device#connect(int, int)
	 */
	@Override
	public boolean connect(int connectTimeoutMs, int receiveTimeoutMs) {
		try {
			BtleSlipClientConnectionSettings settings = defineBtleConnectionSettings(connectTimeoutMs);
			// Each call replaces the stored connection with a new one, and the previous one is not
			// disconnected here.
			btleSlipClientConnection = btleAdapter.createSlipClientConnection(settings);
			btleSlipClientConnection.connect();
			// Success comes from isConnected, not from connect returning; the receive timeout is
			// applied only when connected.
			if( btleSlipClientConnection.isConnected()) {
				btleSlipClientConnection.getTransferHandler().setReceiveTimeout(receiveTimeoutMs);
				return true;
			}
			return false;
		} catch (BtleSlipClientNotConnectedException | BtleAdapterException | BtleSlipClientConnectFailedException  e) {
			logger.log(Level.WARNING,e.getMessage());
			return false;
		} 

	}

	@Override
	public void disconnect() {
		// Does nothing before connect. The field is kept afterwards, so later isConnected calls
		// ask this connection.
		if (btleSlipClientConnection != null) {
			btleSlipClientConnection.disconnect();
		}
	}

	@Override
	public boolean isConnected() {
		if (btleSlipClientConnection == null) {
			return false;
		}
		return btleSlipClientConnection.isConnected();
	}

	@Override
	public boolean sendData(byte[] data) {
		return sendData(UBytes.createUnsafe(data));
	}

	/**
	 * Send UBytes data.
	 * @param data
	 * @return boolean
	 */
	protected boolean sendData(UBytes data) {
		// Only checks that a connection object exists, not that it is still connected.
		if (btleSlipClientConnection == null) {
			return false;
		}
		try {
			// No transaction number is tracked, so a later receive returns whatever frame comes
			// next.
			btleSlipClientConnection.getTransferHandler().send(data);
			return true;
		} catch (IOException e) {
			logger.log(Level.WARNING,e.getMessage());
			return false;
		}
	}

	@Override
	public byte[] receiveData() {
		UBytes data = receiveUData();
		return data != null ? data.toArray() : null;
	}

	/**
	 * More Performing data receive.
	 * @return UBytes data received
	 */
	protected UBytes receiveUData() {
		if (btleSlipClientConnection == null) {
			return null;
		}
		try {
			// Waits according to the timeout set on the handler in connect; either exception is
			// logged and turned into null.
			return btleSlipClientConnection.getTransferHandler().receive();
		} catch (IOException | InterruptedException e) {
			logger.log(Level.WARNING,e.getMessage());
			return null;
		}
	}

	@Override
	public byte[] sendAndReceive(byte[] data) {
		// Two separate steps: null if the send fails, otherwise the result of the next receive,
		// which is null after a logged error.
		if (!sendData(data)) {
			return null;
		}
		return receiveData();
	}

}
