package com.valmerel.v364sdk.core.bluethooth.impl;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.btle.api.core.BtDeviceAddress;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;
import com.valmerel.io.btle.api.core.BtleSlipClientConnectionSettings;
import com.valmerel.io.btle.api.core.EBtDeviceAddressType;
import com.valmerel.io.csl.client.ICslClientBasicFactory;
import com.valmerel.io.csl.client.channel.data.ICslClientDataChannelFactory;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannelExt;
import com.valmerel.io.csl.client.conn.ICslUnicastClientConnection;
import com.valmerel.io.csl.client.connector.btle.conn.IBtleCslClientConnectionFactory;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.exception.CslClientConnectFailedException;
import com.valmerel.io.csl.client.exception.CslClientCreationException;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.ICslClientSessionHandler;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInitException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.v364sdk.core.bluethooth.IBtleV364Device;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CSL BlueTooth Device implementation (secure)
 * 
 * The device is defined with an address (Bluetooth Low Energy address) and this
 * object allows to connect and disconnect securely to the peripheral through a
 * CSL2/Bluetooth connection.
 *
 */
public class BtleCslV364Device implements IBtleV364Device {

	private static final String	               TAG	      = "BtleCslV364Device";

	private final Logger	                   logger	  = Logger.getLogger(TAG);

	/**
	 * Preferred ATT MTU requested in the connection settings, the same value the insecure device
	 * uses.
	 */
	private static final int	               ATT_MTU_MAX	= 515;
	/**
	 * Set on each successful transport connect and used by receiveUData and sendAndReceive. It
	 * stays 0 until the first connect.
	 */
	private int	                               receiveTimeoutMs;

	/**
	 * Bluetooth address.
	 */
	protected String	                       address;

	/**
	 * CSL Client Connection Factory
	 */
	protected IBtleCslClientConnectionFactory	clientConnectionFactory;

	/**
	 * CSL Client Context
	 */
	protected ICslClientContext	               clientContext;

	/**
	 * CSL Basic Factory
	 */
	protected ICslClientBasicFactory           cslClientBasicFactory;

	/**
	 * Unicast Connection. Used to get the connection and eventually disconnect.
	 */
	protected ICslUnicastClientConnection	   cslUnicastClientConnection;

	/**
	 * CSL Session. Used to send and receive data througth Data channel.
	 */
	protected ICslClientSession	               session;

	/**
	 * CSL Data Channel Extended. Used to send and receive data.
	 */
	protected ICslUnicastClientDataChannelExt	clsUnicastClientDataChannelExt;

	/**
	 * Last CSL Transaction Number, used to match the data received.
	 */
	protected CslTaNumber	                   lastCslTaNumber;

	/**
	 * Constructor
	 * 
	 * @param address
	 *            - the address
	 * @param clientConnectionFactory
	 * @param clientContext
	 * @param cslClientBasicFactory
	 */
	public BtleCslV364Device(String address, IBtleCslClientConnectionFactory clientConnectionFactory, ICslClientContext clientContext, ICslClientBasicFactory cslClientBasicFactory) {
		this.address = address;
		this.clientConnectionFactory = clientConnectionFactory;
		this.clientContext = clientContext;
		this.cslClientBasicFactory = cslClientBasicFactory;
	}

	/**
	 * Create the communication settings.
	 * 
	 * @param timeoutMs
	 * @return the BtleSlipClientConnectionSettings structure
	 */
	private BtleSlipClientConnectionSettings defineBtleConnectionSettings(int timeoutMs) {
		BtDeviceAddress btdA = BtDeviceAddress.fromString(address);
		// The address is always treated as a PUBLIC Bluetooth address type.
		BtTypedDeviceAddress deviceAddr = new BtTypedDeviceAddress(EBtDeviceAddressType.PUBLIC, btdA);
		BtleSlipClientConnectionSettings settings = new BtleSlipClientConnectionSettings.Builder().setDeviceAddress(deviceAddr).setConnectTimeoutMs(timeoutMs).setRetryOnConnectionFailure(true).setPreferredAttMtu(ATT_MTU_MAX).build();

		return settings;
	}

	/**
	 * Open the CSL session
	 * 
	 * @return boolean
	 */
	private boolean openCslSession() {
		try {
			ICslClientSessionHandler clientSessionHandler = cslClientBasicFactory.createSessionHandler();
			ICslClientDataChannelFactory dataChannelFactory = cslClientBasicFactory.createDataChannelFactory();
			// A session that is still valid is reused. A new data channel is created on every call
			// so that it is bound to the current connection. The handler and channel
			// factory are created on every call even when a session is reused.
			if (session == null || session.isValid() == false) {
				session = clientSessionHandler.startSession(cslUnicastClientConnection);
				logger.info("CSL - Initialized session: " + session.getSessionId());
			}
			clsUnicastClientDataChannelExt = dataChannelFactory.createChannelExt(cslUnicastClientConnection, session);

		} catch (InterruptedException | CslClientNotConnectedException | CslClientSessionInitException | CslClientSessionInvalidException e) {
			// A session start failure is reported as false, and connect() then disconnects the
			// transport.
			logger.log(Level.WARNING, e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * @see com.valmerel.v364sdk.core.bluethooth.IBtleV364Device#getAddress()
	 */
	@Override
	public String getAddress() {
		return this.address;
	}

	/**
	 * @see com.valmerel.v364sdk.core.bluethooth.IBtleV364Device#connect(int, int)
	 */
	@Override
	public boolean connect(int connectTimeoutMs, int receiveTimeoutMs) {
		try {
			BtleSlipClientConnectionSettings settings = defineBtleConnectionSettings(connectTimeoutMs);
			cslUnicastClientConnection = clientConnectionFactory.createUnicastClientConnection(clientContext, settings);
			cslUnicastClientConnection.connect();
			// Stored only after connect() returns without throwing, so a failed connect keeps the
			// previous receive timeout.
			this.receiveTimeoutMs = receiveTimeoutMs;
			boolean result = openCslSession();
			if (!result) {
				// Closes the transport when the CSL session cannot be opened, so a false result
				// does not leave the link open.
				disconnect();
			}
			return result;
		} catch (CslClientConnectFailedException | CslClientCreationException e) {
			logger.log(Level.WARNING, e.getMessage());
			return false;
		}

	}

	@Override
	public void disconnect() {
		// Does nothing before the first connect. The session reference is kept, so a later connect
		// can reuse it if it is still valid.
		if (cslUnicastClientConnection != null) {
			cslUnicastClientConnection.disconnect();
		}
	}

	@Override
	public boolean isConnected() {
		if (cslUnicastClientConnection == null) {
			return false;
		}
		return cslUnicastClientConnection.isConnected();
	}

	@Override
	public boolean sendData(byte[] data) {
		return this.sendData(UBytes.createUnsafe(data));
	}

	/**
	 * Transfer CslUBytes data.
	 * 
	 * @param data
	 * @return boolean
	 */
	protected boolean sendData(UBytes data) {
		if (cslUnicastClientConnection == null || clsUnicastClientDataChannelExt == null) {
			return false;
		}
		try {
			// The transaction number from send is kept so that receiveUData waits for the reply to
			// this request and not some other frame.
			lastCslTaNumber = clsUnicastClientDataChannelExt.send(data);
			return true;
		} catch (InterruptedException | CslClientNotConnectedException | CslClientIoException e) {
			logger.log(Level.WARNING, e.getMessage());
			return false;
		}
	}

	@Override
	public byte[] receiveData() {
		UBytes data = receiveUData();
		// A null from receiveUData, caused by no connection, an interrupt or an I/O error, is
		// returned as null.
		return data != null ? data.toArray() : null;
	}

	/**
	 * More Performing data receive.
	 * 
	 * @return UBytes data received
	 */
	protected UBytes receiveUData() {
		if (cslUnicastClientConnection == null || clsUnicastClientDataChannelExt == null) {
			return null;
		}
		try {
			// Waits up to receiveTimeoutMs for data matching lastCslTaNumber. It returns null
			// instead of throwing on an interrupt or an I/O error.
			return clsUnicastClientDataChannelExt.receive(receiveTimeoutMs, lastCslTaNumber);
		} catch (InterruptedException | CslClientNotConnectedException | CslClientIoException e) {
			logger.log(Level.WARNING, e.getMessage());
			return null;
		}
	}

	@Override
	public byte[] sendAndReceive(byte[] data) {
		UBytes result = this.sendAndReceive(UBytes.createUnsafe(data));
		return result != null ? result.toArray() : null;
	}

	/**
	 * More Performing data send and receive.
	 * 
	 * @return UBytes data received
	 */
	protected UBytes sendAndReceive(UBytes data) {
		if (cslUnicastClientConnection == null || clsUnicastClientDataChannelExt == null) {
			return null;
		}
		try {
			UBytes result = clsUnicastClientDataChannelExt.sendReceive(data, receiveTimeoutMs);

			// Keep the transaction number just used by the session
			lastCslTaNumber = new CslTaNumber(clsUnicastClientDataChannelExt.getClientSession().getNextTaNumber().getValue() - 1);
			return result;
		} catch (InterruptedException | CslClientNotConnectedException | CslClientIoException e) {
			logger.log(Level.WARNING, e.getMessage());
			return null;
		}
	}

}
