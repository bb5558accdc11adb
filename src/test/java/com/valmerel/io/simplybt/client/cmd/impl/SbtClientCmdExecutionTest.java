/*
 * Runs master commands end to end through a stacked client connection whose frame channel is an
 * in-process device. Each handler call encodes a request frame. DeviceChannel decodes that frame,
 * records it in requests and answers with a response frame built from the reply fields, which each
 * test sets before the call. The handler then decodes the reply and either returns a parsed model
 * or throws, so each test checks both what went out and how the answer maps back. JUnit makes a
 * new instance for each test, so the reply fields and the request list start fresh every time.
 */
package com.valmerel.io.simplybt.client.cmd.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannel;
import com.valmerel.io.simplybt.client.channel.ISbtClientFrameChannelAdapterProvider;
import com.valmerel.io.simplybt.client.channel.impl.AbstractSbtClientFrameChannel;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdFailureException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdInvalidResponseException;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdPipeException;
import com.valmerel.io.simplybt.client.conn.SbtClientEpAddress;
import com.valmerel.io.simplybt.client.conn.impl.SimpleStackedSbtClientConnection;
import com.valmerel.io.simplybt.client.context.ISbtClientContext;
import com.valmerel.io.simplybt.client.impl.DefaultSbtClientBasicFactory;
import com.valmerel.io.simplybt.client.session.impl.DefaultSbtClientSession;
import com.valmerel.io.simplybt.core.cmd.SbtCmdConstants;
import com.valmerel.io.simplybt.core.frame.SbtOpcode;
import com.valmerel.io.simplybt.core.frame.SbtRequestFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrame;
import com.valmerel.io.simplybt.core.frame.SbtResponseFrameBatteryInfo;
import com.valmerel.io.simplybt.core.frame.SbtStatus;
import com.valmerel.io.simplybt.core.frame.codec.SbtRequestFrameCodec;
import com.valmerel.io.simplybt.core.frame.codec.SbtResponseFrameCodec;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntriesReadResponse;
import com.valmerel.io.simplybt.core.model.log.SbtLogEntry;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserSubType;
import com.valmerel.io.simplybt.core.model.user.SbtUserType;
import com.valmerel.io.simplybt.core.model.user.SbtUsersReadResponse;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs master commands through the connection, strategy and handler that the SDK stacks, against a
 * device that answers with frames built here.
 */
public class SbtClientCmdExecutionTest {

    /**
     * Holds 32 hex digits, which are the 16 bytes that the reply TLV declares with length 0x10 and
     * that the user test expects back as the parsed uuid.
     */
    private static final String USER_UUID = "00112233445566778899AABBCCDDEEFF";

    /**
     * Holds every request frame the fake device decoded, in send order; the error test compares
     * their opcodes to show that each failing command was sent exactly once.
     */
    private final List<SbtRequestFrame> requests = new ArrayList<>();
    /**
     * Sets the status the fake device puts in every response; it stays OK unless a test sets an
     * error status.
     */
    private SbtStatus replyStatus = SbtStatus.OK;
    private UBytes replyPayload = UBytes.EMPTY;
    /**
     * When null, the reply echoes the request's opcode; any other value makes the reply answer a
     * different command.
     */
    private SbtOpcode replyOpcode = null;
    /**
     * When true, the last byte of the encoded reply is changed; SbtFrameCodecTest shows that the
     * CRC sits in that byte, so the reply fails its checksum.
     */
    private boolean corruptReply = false;

    /**
     * Built in setUp over the connected stack; the tests send every command through it and read
     * the last battery level from its execution strategy.
     */
    private ISbtClientFl2MasterCmdHandler handler;

    /**
     * Stands for the lock: decodes the request frame and answers with the configured reply.
     */
    private class DeviceChannel extends AbstractSbtClientFrameChannel {

        DeviceChannel(final ISbtClientContext context) {
            super(new DefaultSbtClientSession(context, null));
        }

        /**
         * Answers at once and ignores the timeout; the battery info in every reply is fixed at
         * LEVEL_LOW and 42, so any command leaves LEVEL_LOW as the last battery level.
         */
        @Override
        protected UBytes doSendReceiveRawFrameData(final UBytes txFrameBytes, final int rxTimeoutMillis) {
            try {
                // Decoding with the real codec gives a parsed frame for the assertions and also
                // requires the handler to have produced bytes that codec accepts; a decode failure
                // surfaces as the IllegalStateException below.
                final SbtRequestFrame request = new SbtRequestFrameCodec().decode(txFrameBytes);
                requests.add(request);
                final byte[] reply = new SbtResponseFrameCodec().encode(SbtResponseFrame.createDefault(
                        new SbtResponseFrameBatteryInfo(SbtDeviceBatteryLevel.LEVEL_LOW, 42), replyStatus,
                        replyOpcode != null ? replyOpcode : request.getOpcode(), replyPayload));
                // XOR with 0x5A alters the final byte without changing the length, so the frame
                // keeps its shape but its checksum no longer matches.
                if (corruptReply) {
                    reply[reply.length - 1] ^= 0x5A;
                }
                return UBytes.createUnsafe(reply);
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // One factory supplies both the context and the command handler factory, so the connection
        // and the handler are built from the same SDK defaults.
        final DefaultSbtClientBasicFactory factory = new DefaultSbtClientBasicFactory();
        final ISbtClientContext context = factory.createContext(null);
        // A one-element array lets the anonymous class change the flag; isConnected reports true
        // only between connect and disconnect.
        final boolean[] connected = {false};
        final IConnection lowerLayer = new IConnection() {
            @Override public void connect() { connected[0] = true; }
            @Override public void disconnect() { connected[0] = false; }
            @Override public boolean isConnected() { return connected[0]; }
            @Override public IEpAddress getLocalAddress() { return null; }
            @Override public IEpAddress getRemoteAddress() { return null; }
            @Override public IConnectionInfoProvider getLowerLayerConnectionInfo() { return null; }
        };
        // Accepts every connection class and always creates a DeviceChannel, so the stacked
        // connection puts the fake device on top of the stub lower layer; the addresses are null
        // and dispose does nothing.
        final ISbtClientFrameChannelAdapterProvider channelProvider = new ISbtClientFrameChannelAdapterProvider() {
            @Override public boolean isSupported(final Class<?> conn) { return true; }
            @Override public ISbtClientFrameChannel create(final ISbtClientContext ctx, final IConnection conn) {
                return new DeviceChannel(ctx);
            }
            @Override public SbtClientEpAddress getLocalEpAddress(final ISbtClientFrameChannel ch, final IConnection conn) { return null; }
            @Override public SbtClientEpAddress getRemoteEpAddress(final ISbtClientFrameChannel ch, final IConnection conn) { return null; }
            @Override public void dispose(final ISbtClientFrameChannel ch, final IConnection conn) { }
        };
        final SimpleStackedSbtClientConnection connection =
                new SimpleStackedSbtClientConnection(context, lowerLayer, channelProvider);
        // The connection is connected before the handler is created, so the first command already
        // runs on an open stack.
        connection.connect();
        handler = factory.createCmdHandlerFactory().createFl2MasterCmdHandler(connection);
    }

    /**
     * Builds a field of exactly size bytes, with the UTF-8 text at the start and spaces after it;
     * for example "Alice" at size 32 gives 5 letters and 27 spaces. Text longer than size makes
     * arraycopy throw. The log test expects the trailing spaces to be gone from the parsed
     * strings.
     */
    private static byte[] padded(final String text, final int size) {
        final byte[] data = new byte[size];
        Arrays.fill(data, (byte) ' ');
        final byte[] src = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, data, 0, src.length);
        return data;
    }

    @Test
    public void readsAUserRecordFromTheUserBlockResponse() throws Exception {
        // one entry, none remaining, then the bluetooth user TLV (tag 17): sub-type gateway,
        // 16-byte uuid and description "Front"
        replyPayload = UBytes.createFromPlainHexString("010000" + "111C" + "000111" + "0110" + USER_UUID
                + "0205" + "46726F6E74");

        final SbtUsersReadResponse response = handler.readUsers(0, 10);

        final SbtRequestFrame request = requests.get(0);
        assertEquals(SbtCmdConstants.OPCODE_TLV_READ_USER_BLOCK, request.getOpcode());
        // The arguments 0 and 10 travel as two big-endian 16-bit values, 0000 and 000A.
        assertEquals(UBytes.createFromPlainHexString("0000000A"), request.getPayloadData());

        assertEquals(1, response.getTransferred());
        assertEquals(0, response.getRemaining());
        final SbtUser user = response.getUsers()[0];
        assertEquals(SbtUserType.BLUETOOTH, user.getId().getType());
        assertEquals(SbtUserSubType.BT_GATEWAY, user.getId().getSubType());
        assertEquals(UBytes.createFromPlainHexString(USER_UUID), user.getId().getUuid().getData());
        assertEquals("Front", user.getDescription().getValue());
        // The strategy keeps the battery level taken from the response header, here the LEVEL_LOW
        // that DeviceChannel always sends.
        assertEquals(SbtDeviceBatteryLevel.LEVEL_LOW,
                handler.getCmdExecutionStrategy().getLastCmdExecutionBatteryLevel());
    }

    @Test
    public void readsALogEntryFromTheLogResponse() throws Exception {
        // Builds the log payload byte by byte, in the order the parser reads it.
        final ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // one entry, no more available
        payload.write(new byte[] {0x00, 0x01, 0x00});
        // event LOCK_OPENED (8), extra description, user info, list 1, battery 90, time
        payload.write(0x08);
        payload.write(padded("via app", 32));
        payload.write(padded("Alice", 32));
        // These are list code 1 and battery 90, followed by four timestamp bytes that are read
        // big-endian as 0x5F5E1000, as checked below.
        payload.write(new byte[] {0x01, 90, 0x5F, 0x5E, 0x10, 0x00});
        replyPayload = UBytes.createUnsafe(payload.toByteArray());

        // The reply is built without regard to the arguments 5 and 1, so this checks only the
        // opcode and the parsing.
        final SbtLogEntriesReadResponse response = handler.readLog(5, 1);

        assertEquals(SbtCmdConstants.OPCODE_READ_LOG_INFO, requests.get(0).getOpcode());
        assertFalse(response.isMoreAvailable());
        final SbtLogEntry entry = response.getEntries()[0];
        assertEquals("LOCK_OPENED", entry.getEventCode().toString());
        assertEquals("via app", entry.getExtraDescription());
        assertEquals("Alice", entry.getUserInfo());
        assertEquals(1, entry.getListCode().getValue());
        assertEquals(90, entry.getBattery());
        assertEquals(0x5F5E1000L, entry.getTimestamp().getValue());
    }

    @Test
    public void mapsAnErrorStatusAWrongOpcodeAndACorruptFrameToTheirExceptions() throws Exception {
        // Each step changes one reply field and resets the field used before, so every exception
        // has a single cause.
        replyStatus = SbtStatus.ERROR_USER_INDEX;
        final SbtClientCmdFailureException failure =
                assertThrows(SbtClientCmdFailureException.class, () -> handler.readUsers(3, 1));
        assertEquals(SbtStatus.ERROR_USER_INDEX, failure.getCmdStatus());
        assertEquals(SbtCmdConstants.OPCODE_TLV_READ_USER_BLOCK, failure.getCmdOpcode());
        // the battery info of a failed command is kept as well
        assertEquals(SbtDeviceBatteryLevel.LEVEL_LOW,
                handler.getCmdExecutionStrategy().getLastCmdExecutionBatteryLevel());

        replyStatus = SbtStatus.OK;
        replyOpcode = SbtCmdConstants.OPCODE_OPEN;
        // A reply carrying OPEN to a ping is rejected as an invalid response, even though its
        // status is OK.
        assertThrows(SbtClientCmdInvalidResponseException.class, () -> handler.ping());

        // The opcode echo is restored so that only the checksum is wrong in the next reply.
        replyOpcode = null;
        corruptReply = true;
        assertThrows(SbtClientCmdPipeException.class, () -> handler.ping());
        // Three opcodes in order show that every failing command was still sent once and not
        // retried.
        assertArrayEquals(new SbtOpcode[] {SbtCmdConstants.OPCODE_TLV_READ_USER_BLOCK, SbtCmdConstants.OPCODE_PING,
                SbtCmdConstants.OPCODE_PING}, requests.stream().map(SbtRequestFrame::getOpcode).toArray());
    }
}
