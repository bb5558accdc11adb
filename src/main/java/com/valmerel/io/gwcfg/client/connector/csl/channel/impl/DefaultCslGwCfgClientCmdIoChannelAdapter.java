/*
 * Carries GwCfg commands as UTF-8 JSON-RPC text over one CSL unicast data channel. sendReceive
 * checks its arguments and takes a fresh request id from the shared session. It then encodes the
 * request with doEncodeRequest, exchanges the bytes through doSendReceiveRawData, and parses the
 * reply with doDecodeResponse. Each of the protected do-methods can be overridden on its own, and
 * every failure leaves sendReceive as one of its declared GwCfg exceptions.
 */
package com.valmerel.io.gwcfg.client.connector.csl.channel.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.channel.data.ICslUnicastClientDataChannel;
import com.valmerel.io.csl.client.exception.CslClientIoException;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientRemoteErrorException;
import com.valmerel.io.csl.client.exception.CslClientTimeoutException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslErrorConstants;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientIoException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientNotConnectedException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientPipeException;
import com.valmerel.io.gwcfg.client.exception.GwCfgClientTimeoutException;
import com.valmerel.io.gwcfg.client.session.IGwCfgClientSession;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdError;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdRequest;
import com.valmerel.io.gwcfg.core.cmd.GwCfgCmdResponse;
import com.valmerel.io.gwcfg.core.model.codec.GwCfgJsonValueUtils;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends GwCfg commands over a CSL unicast data channel and maps CSL exceptions to GwCfg ones.
 *
 * <p>
 * Each command is one CSL data exchange holding a UTF-8 JSON-RPC 2.0 message: the request is
 * {@code {"jsonrpc":"2.0","method":<cmdName>,"params":<cmdParams>,"id":<requestId>}} (no
 * "params" without parameters), the response carries the same id and either {@code "result"}
 * (absent or {@code null} for commands without result) or {@code "error":{"code":..,"message":..}}.
 * </p>
 */
public class DefaultCslGwCfgClientCmdIoChannelAdapter implements IGwCfgClientCmdIoChannel {

	public static final String JPN_JSONRPC = "jsonrpc";
	public static final String JSONRPC_VERSION = "2.0";
	public static final String JPN_METHOD = "method";
	public static final String JPN_PARAMS = "params";
	public static final String JPN_ID = "id";
	public static final String JPN_RESULT = "result";
	public static final String JPN_ERROR = "error";
	public static final String JPN_ERROR_CODE = "code";
	public static final String JPN_ERROR_MESSAGE = "message";

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultCslGwCfgClientCmdIoChannelAdapter.class);

	/**
	 * Gson reads JSON objects as maps, arrays as lists and numbers as doubles, which is the form
	 * the GwCfg JSON codecs work on.
	 */
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/**
	 * Supplies a new request id on every sendReceive call and is also what getSession returns.
	 */
	private final IGwCfgClientSession session;
	private final ICslUnicastClientDataChannel cslDataChannel;

	public DefaultCslGwCfgClientCmdIoChannelAdapter(IGwCfgClientSession session, ICslUnicastClientDataChannel cslDataChannel)
			throws IllegalArgumentException {
		ArgUtils.assertNotNull(session);
		ArgUtils.assertNotNull(cslDataChannel);
		this.session = session;
		this.cslDataChannel = cslDataChannel;
	}

	@Override
	public IGwCfgClientSession getSession() {
		return session;
	}

	@Override
	public GwCfgCmdResponse sendReceive(GwCfgCmdRequest request, int timeoutMs)
			throws IllegalArgumentException, InterruptedException, GwCfgClientNotConnectedException, GwCfgClientIoException {
		ArgUtils.assertNotNull(request);
		// Both checks run before getNextRequestId, so a rejected call uses up no id.
		ArgUtils.assertUInt(timeoutMs);

		// The response must echo this id and doDecodeResponse rejects any other, so a late reply
		// to an earlier request cannot be taken for this one.
		final int requestId = session.getNextRequestId();
		LOGGER.debug("sending request {}: {}", requestId, request.getCmdName());

		final UBytes requestData;
		// Any runtime failure while encoding, including one from Gson, becomes
		// GwCfgClientIoException.
		try {
			requestData = doEncodeRequest(request, requestId);
		} catch (RuntimeException ex) {
			throw new GwCfgClientIoException("failed to encode request", ex);
		}

		final UBytes responseData = doSendReceiveRawData(requestData, timeoutMs);
		// A null reply from the lower layer is reported as a timeout and never reaches the decoder.
		if (responseData == null) {
			throw new GwCfgClientTimeoutException("got 'null' from ll");
		}

		// The IllegalArgumentException that doDecodeResponse throws for a bad reply is a
		// RuntimeException, so it is caught below and leaves as GwCfgClientIoException.
		try {
			return doDecodeResponse(responseData, requestId);
		} catch (RuntimeException ex) {
			throw new GwCfgClientIoException("failed to decode response", ex);
		}
	}

	/**
	 * Builds the JSON-RPC request text and returns its UTF-8 bytes.
	 */
	protected UBytes doEncodeRequest(GwCfgCmdRequest request, int requestId) {
		// A LinkedHashMap keeps insertion order, so the text always reads jsonrpc, method, params,
		// id; for example, method m without params and with id 7 gives
		// {"jsonrpc":"2.0","method":"m","id":7}.
		final Map<String, Object> jrequest = new LinkedHashMap<>();
		jrequest.put(JPN_JSONRPC, JSONRPC_VERSION);
		jrequest.put(JPN_METHOD, request.getCmdName());
		// Without parameters the key is left out entirely rather than written as null.
		if (request.hasCmdParams()) {
			jrequest.put(JPN_PARAMS, request.getCmdParams());
		}
		jrequest.put(JPN_ID, requestId);

		return UBytes.createUnsafe(GSON.toJson(jrequest).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Parses the JSON-RPC response text. A response that is not an object, carries another id or
	 * holds a malformed error throws IllegalArgumentException.
	 */
	protected GwCfgCmdResponse doDecodeResponse(UBytes responseData, int requestId) throws IllegalArgumentException {
		final String text = new String(responseData.toArray(), StandardCharsets.UTF_8);
		// Malformed JSON makes Gson throw JsonSyntaxException, which sendReceive wraps; valid JSON
		// that is not an object, such as an array, is rejected here.
		final Map<String, Object> jresponse = GwCfgJsonValueUtils.safeToObjectMap(GSON.fromJson(text, Object.class));
		if (jresponse == null) {
			throw new IllegalArgumentException("response is not a JSON object");
		}

		final Number id = GwCfgJsonValueUtils.safeToNumber(jresponse.get(JPN_ID));
		// Gson reads every number as a double, so the comparison is made on doubles: a reply id of
		// 7 is read as 7.0 and equals requestId 7, while 7.5 does not.
		if ((id == null) || (id.doubleValue() != requestId)) {
			throw new IllegalArgumentException("response id mismatch - exp.: " + requestId + ", got: " + jresponse.get(JPN_ID));
		}

		// An error member wins over any result; when both are present, the result is ignored.
		final Object jerror = jresponse.get(JPN_ERROR);
		if (jerror != null) {
			final Map<String, Object> jerrorObject = GwCfgJsonValueUtils.safeToObjectMap(jerror);
			// The error must be an object with a numeric code, or the reply is rejected; intValue
			// truncates the double Gson read, so 3.0 becomes 3.
			final Number code = (jerrorObject != null) ? GwCfgJsonValueUtils.safeToNumber(jerrorObject.get(JPN_ERROR_CODE)) : null;
			if (code == null) {
				throw new IllegalArgumentException("invalid error: " + jerror);
			}
			final String message = GwCfgJsonValueUtils.safeToUtf8String(jerrorObject.get(JPN_ERROR_MESSAGE));
			return new GwCfgCmdResponse(new GwCfgCmdError(code.intValue(), message));
		}

		// Map.get returns null when result is absent, so commands without a result get a response
		// holding null.
		return new GwCfgCmdResponse(jresponse.get(JPN_RESULT));
	}

	/**
	 * Lost connections and invalid sessions become GwCfgClientNotConnectedException, and timeouts
	 * become GwCfgClientTimeoutException. Other I/O and remote errors become
	 * GwCfgClientPipeException, and any runtime failure becomes GwCfgClientIoException.
	 * InterruptedException passes through untouched.
	 */
	protected UBytes doSendReceiveRawData(UBytes requestData, int timeoutMs)
			throws InterruptedException, GwCfgClientNotConnectedException, GwCfgClientIoException {
		try {
			return cslDataChannel.sendReceive(requestData, timeoutMs);
		} catch (CslClientNotConnectedException ex) {
			throw new GwCfgClientNotConnectedException("broken pipe", ex);
		} catch (CslClientSessionInvalidException ex) {
			throw new GwCfgClientNotConnectedException("CSL session invalid", ex);
		} catch (CslClientRemoteErrorException ex) {
			// A remote session error is treated like an invalid local session. Any other remote
			// error code becomes a pipe exception.
			if (CslErrorConstants.EC_SESSION_ERROR.equals(ex.getErrorCode())) {
				throw new GwCfgClientNotConnectedException("session expired in remote server", ex);
			} else {
				throw new GwCfgClientPipeException(ex);
			}
		} catch (CslClientTimeoutException ex) {
			throw new GwCfgClientTimeoutException(ex);
		} catch (CslClientIoException ex) {
			throw new GwCfgClientPipeException(ex);
		} catch (RuntimeException ex) {
			throw new GwCfgClientIoException("internal error", ex);
		}
	}

}
