/*
 * Runs one command end to end through the connection's frame channel. execAndProcessCmd builds a
 * request frame from the command spec and input, exchanges it using the timeout the context gives
 * for the spec's timeout level, checks that the reply opcode matches, records the reply's battery
 * info, checks its status, then decodes the response payload. Each failure becomes a command
 * exception carrying the opcode. The battery info field is the only state kept between calls.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.DateTimeUtils;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.cmd.ISbtClientCmdExecutionStrategy;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidRequestException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdPipeException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdTimeoutException;
import com.valmerel.io.simplybt.client.conn.ISbtClientConnection;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.exception.SbtClientIoException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.exception.SbtClientTimeoutException;
import com.valmerel.io.simplybt.client.session.ISbtClientSession;
import com.valmerel.io.simplybt.core.cmd.ESbtCmdTimeoutLevel;
import com.valmerel.io.simplybt.core.cmd.ISbtCmdSpec;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrameBatteryInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;

public class DefaultSbtClientCmdExecutionStrategy implements ISbtClientCmdExecutionStrategy {

	//
	// members
	//

	protected final ISbtClientConnection connection;
	protected final ITimestampProvider unixTsProvider;
	/**
	 * Replaced by each reply that passes the opcode check, including replies whose status is an
	 * error; it stays null until the first such reply.
	 */
	protected SbtResponseFrameBatteryInfo lastCmdExecutionBatteryInfo = null;

	//
	// ctor
	//

	public DefaultSbtClientCmdExecutionStrategy(ISbtClientConnection connection, ITimestampProvider unixTsProvider)
			throws IllegalArgumentException {

		ArgUtils.assertNotNull(connection);
		ArgUtils.assertNotNull(unixTsProvider);

		this.connection = connection;
		this.unixTsProvider = unixTsProvider;
	}

	public DefaultSbtClientCmdExecutionStrategy(ISbtClientConnection connection)
			throws IllegalArgumentException {

		this(connection, DateTimeUtils.createUnixTimestampProvider());
	}

	//
	// interface accessors / mutators
	//

	@Override
	public ISbtClientConnection getConnection() {
		return connection;
	}

	@Override
	public ISbtClientContext getContext() {
		return connection.getContext();
	}

	@Override
	public ISbtClientSession getSession()
			throws SbtClientNotConnectedException {
		return connection.getFrameChannel()
				.getSession();
	}

	@Override
	public SbtDeviceBatteryLevel getLastCmdExecutionBatteryLevel() {

		// Read once into a local so the null check and the getter act on the same reference.
		SbtResponseFrameBatteryInfo batteryInfo =
				lastCmdExecutionBatteryInfo;

		return (batteryInfo != null)
				? batteryInfo.getBatteryLevel()
				: null;
	}

	//
	// interface
	//

	@Override
	public <I, O> O execAndProcessCmd(ISbtCmdSpec<I, O> cmdSpec, I cmdPayloadInput)
			throws IllegalArgumentException, InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException {

		ArgUtils.assertNotNull(cmdSpec);
		// Input is only required when the spec sends a request payload; otherwise it may be null
		// and is ignored.
		if (cmdSpec.hasRequestPayload()) ArgUtils.assertNotNull(cmdPayloadInput);

		// The frame channel is looked up once and used for the whole exchange.
		final ISbtClientFrameChannel frameChannel = connection.getFrameChannel();

		// assemble request frame

		SbtRequestFrame frameIn;

		try {
			frameIn =
					doAssembleRequestFrame(cmdSpec, cmdPayloadInput);

		} catch (CodecException | RuntimeException e) {
			// Payload codec errors and runtime failures while building the frame both become an
			// invalid request exception, before anything is sent.
			throw new SbtClientCmdInvalidRequestException(

					cmdSpec.getOpcode(),

					"failed to assemble request",

					e);
		}

		// send / receive

		ESbtCmdTimeoutLevel cmdTimeoutLevel = cmdSpec.getTimeoutLevel();

		// The timeout comes from the context's setting for the spec's timeout level, so commands
		// of one level share one timeout.
		int cmdTimeoutMillis = connection.getContext()
				.getCmdTimeoutMs(cmdTimeoutLevel);

		SbtResponseFrame frameOut;

		try {
			frameOut =
					frameChannel.sendReceive(frameIn, cmdTimeoutMillis);

		} catch (SbtClientTimeoutException e) {
			// A timeout is reported as a command timeout, and any other i/o failure as a pipe
			// failure; both keep the request opcode.
			throw new SbtClientCmdTimeoutException(frameIn.getOpcode(), e);

		} catch (SbtClientIoException e) {
			// After this, the steps run in a fixed order: the opcode check first, so battery info
			// is recorded only from a matching reply, and the status check before decoding, so an
			// error reply is never decoded but still updates the battery info.
			throw new SbtClientCmdPipeException(frameIn.getOpcode(), e);
		}

		// validate

		doValidateResponseFrame(frameIn, frameOut);

		// save battery info

		lastCmdExecutionBatteryInfo = frameOut.getBatteryInfo();

		// check for error

		doCheckResponseStatus(frameOut);

		// decode

		return doDecodeResponsePayload(cmdSpec, frameOut);
	}

	protected <I, O> SbtRequestFrame doAssembleRequestFrame(ISbtCmdSpec<I, O> cmdSpec, I cmdPayloadInput)
			throws IllegalArgumentException, CodecException {

		// The frame timestamp is in whole seconds, truncated from milliseconds: 1,234,999 ms gives
		// 1234.
		ArgUtils.assertNotNull(cmdSpec);

		// ts

		long now = unixTsProvider.getMs() / 1000;

		// payload

		UBytes payloadBytes = UBytes.EMPTY;

		// Specs without a request payload send UBytes.EMPTY.
		if (cmdSpec.hasRequestPayload()) {
			payloadBytes = UBytes.createUnsafe(
					cmdSpec.getRequestPayloadCodec().encode(cmdPayloadInput));
		}

		// assemble

		return SbtRequestFrame.createDefault(now, cmdSpec.getOpcode(), payloadBytes);
	}

	protected <I, O> O doDecodeResponsePayload(ISbtCmdSpec<I, O> cmdSpec, SbtResponseFrame frameOut)
			throws SbtClientCmdInvalidResponseException {

		ArgUtils.assertNotNull(cmdSpec);

		// noop

		if (!cmdSpec.hasResponsePayload()) {
			// Specs without a response payload return null, so O is null for such commands.
			return null;
		}

		// decode payload

		try {
			return cmdSpec.getResponsePayloadCodec()
					.decode(frameOut.getPayloadData());

		} catch (CodecException e) {
			// The exception takes the response opcode, which at this point equals the request
			// opcode.
			throw new SbtClientCmdInvalidResponseException(frameOut.getOpcode(),

					"invalid response payload"

					, e);
		}
	}

	protected void doValidateResponseFrame(SbtRequestFrame frameIn, SbtResponseFrame frameOut)
			throws SbtClientCmdInvalidResponseException {

		ArgUtils.assertNotNull(frameIn);
		ArgUtils.assertNotNull(frameOut);

		// A reply for a different opcode is rejected here, before its battery info or status is
		// used.
		if (!frameIn.getOpcode().equals(frameOut.getOpcode())) {

			throw new SbtClientCmdInvalidResponseException(frameIn.getOpcode(),

					"opcode mismatch, got: " + frameOut.getOpcode());
		}
	}

	protected void doCheckResponseStatus(SbtResponseFrame frameOut)
			throws SbtClientCmdFailureException {

		ArgUtils.assertNotNull(frameOut);

		// An error status is raised with the status attached, so callers can read it through
		// getCmdStatus.
		if (frameOut.getStatus()
				.isError()) {

			throw new SbtClientCmdFailureException(frameOut.getOpcode(),

					frameOut.getStatus());
		}
	}

}
