/*
 * Carries SBT frame exchanges over a CSL unicast data channel: the request bytes and timeout go
 * straight to sendReceive and the CSL reply is returned unchanged. CSL failures are translated
 * into SBT exception types, so callers see lost connections or sessions as not-connected, timeouts
 * as timeouts, and other failures as pipe or I/O errors.
 */
package com.valmerel.io.simplybt.client.connector.csl.channel.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannel;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientTimeoutException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslErrorCode;
import com.valmerel.io.csl.core.frame.CslErrorConstants;
import com.valmerel.io.simplybt.client.channel.impl.AbstractSbtClientFrameChannel;
import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.exception.SbtClientPipeException;
import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;

public class DefaultCslSbtClientFrameChannelAdapter extends AbstractSbtClientFrameChannel {	
	
	private final ICslUnicastClientDataChannel cslDataChannel;

	public DefaultCslSbtClientFrameChannelAdapter(ISbtClientSession session, ICslUnicastClientDataChannel cslDataChannel)
			throws IllegalArgumentException {
		super(session);
		ArgUtils.assertNotNull(cslDataChannel);
		this.cslDataChannel = cslDataChannel;
	}

	@Override
	protected UBytes doSendReceiveRawFrameData(UBytes requestData, int timeout) throws IllegalArgumentException,
			InterruptedException, SbtClientNotConnectedException, SbtClientIoException {	
		ArgUtils.assertNotNull(requestData);
		// Timeout must pass ArgUtils.assertUInt before the call is made.
		ArgUtils.assertUInt(timeout);
		try {
			return cslDataChannel.sendReceive(requestData, timeout);
		} catch (CslClientNotConnectedException ex) {
			throw new SbtClientNotConnectedException("broken pipe", ex);
		} catch (CslClientSessionInvalidException ex) {
			throw new SbtClientNotConnectedException("CSL session invalid", ex);
		} catch (CslClientRemoteErrorException ex) {
			CslErrorCode ec = ex.getErrorCode();
			// A remote session error means the server no longer holds the session, so it is
			// reported like a dropped connection; any other remote error code becomes a pipe
			// exception.
			if (CslErrorConstants.EC_SESSION_ERROR.equals(ec)) {
				throw new SbtClientNotConnectedException("session expired in remote server", ex);
			} else {
				throw new SbtClientPipeException(ex);
			}
		} catch (CslClientTimeoutException ex) {
			throw new SbtClientTimeoutException(ex);
		} catch (CslClientIoException ex) {
			throw new SbtClientPipeException(ex);
		} catch (RuntimeException ex) {
			throw new SbtClientIoException("internal error", ex);
		}
	}

}
