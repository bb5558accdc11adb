/*
 * Assembles the client stack fresh before each test over two parts: a lower-layer connection that
 * only keeps a connected flag, and a channel provider that builds a BTLE frame channel adapter
 * around a Device. The Device uses the context's frame codec to decode each request into requests
 * and to encode its reply. The test chooses the kind of reply beforehand through replyError and
 * silentReplies. Commands go through system command handlers obtained from the connection. The
 * tests check that nothing is sent before connect and that ping is echoed with the right header.
 * They also check how error responses become CsrClientCmdFailureException and how many requests a
 * timeout costs, with and without retries.
 */
package com.valmerel.io.csr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.io.conn.address.IEpAddress;
import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannelAdapterProvider;
import com.valmerel.io.csr.client.cmd.ICsrClientCmdHandlerProvider;
import com.valmerel.io.csr.client.cmd.ICsrClientSystemCmdHandler;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdFailureException;
import com.valmerel.io.csr.client.cmd.exception.CsrClientCmdTimeoutException;
import com.valmerel.io.csr.client.cmd.impl.RetryingCsrClientCmdExecutionStrategyFactory;
import com.valmerel.io.csr.client.conn.impl.SimpleStackedCsrClientConnection;
import com.valmerel.io.csr.client.connector.btle.channel.impl.SimpleBtleCsrClientFrameChannelAdapter;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;
import com.valmerel.io.csr.client.impl.DefaultCsrClientBasicFactory;
import com.valmerel.io.csr.client.session.impl.SimpleCsrClientSession;
import com.valmerel.io.csr.core.cmd.classes.system.CsrSystemClassConstants;
import com.valmerel.io.csr.core.cmd.core.CsrCmdCoreEcUtils;
import com.valmerel.io.csr.core.cmd.core.CsrCoreClassConstants;
import com.valmerel.io.csr.core.frame.CsrFrame;
import com.valmerel.io.csr.core.frame.impl.DefaultCsrResponseFrameFactory;
import com.valmerel.io.csr.core.impl.DefaultCsrCoreFactory;
import com.valmerel.io.csr.core.model.protocol.CsrErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs system class commands through the client stack the SDK builds (context, stacked connection,
 * frame channel, execution strategy, handler) against a device that answers with frames built
 * here.
 */
public class CsrClientCmdExecutionTest {

    /**
     * The Device echoes the request payload, so a successful ping returns exactly these two bytes.
     */
    private static final UBytes PING_DATA = UBytes.createUnsafe(new byte[] { 0x12, 0x34 });

    private final DefaultCsrClientBasicFactory basicFactory = DefaultCsrClientBasicFactory.create(new DefaultCsrCoreFactory());
    /**
     * Every request the Device decoded, in sending order and including retries; tests count it to
     * see how many attempts a command took.
     */
    private final List<CsrFrame> requests = new ArrayList<>();
    /**
     * Null makes the Device echo the request; any other code makes it answer with a command error
     * response carrying that code.
     */
    private CsrErrorCode replyError = null;
    /**
     * Number of upcoming receive calls that return no data; each such call uses up one.
     */
    private int silentReplies = 0;
    private SimpleStackedCsrClientConnection connection;

    /**
     * Stands for the device at the end of the lower-layer connection: decodes each request and
     * answers with an echo, an error response or (while silentReplies is above zero) nothing.
     */
    private class Device implements IRawDataTransferHandler {
        private final ICsrClientContext context;
        /**
         * The last decoded request; receive builds the reply from its header, so it relies on a
         * send having come first.
         */
        private CsrFrame request;

        Device(final ICsrClientContext context) {
            this.context = context;
        }

        /**
         * Timeouts are ignored because the Device answers at once from memory.
         */
        @Override public int getReceiveTimeout() { return 0; }
        @Override public void setReceiveTimeout(final int timeoutMillis) { }
        @Override public void clearReceiveBuffer(final int maxTimeoutMillis) { }

        @Override
        public void send(final UBytes data) {
            try {
                // The override declares no checked exceptions, so codec failures are rethrown as
                // IllegalStateException.
                request = context.getCoreIoContext().getFrameCodec().decode(data);
                requests.add(request);
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public UBytes receive() {
            if (silentReplies > 0) {
                silentReplies--;
                // An empty reply stands for a missing one; the single-attempt test shows the
                // client then fails with CsrClientCmdTimeoutException.
                return UBytes.EMPTY;
            }
            final DefaultCsrResponseFrameFactory responses = new DefaultCsrResponseFrameFactory();
            // Both kinds of reply reuse the request header, so class ID and command ID match what
            // the client sent.
            final CsrFrame reply = (replyError != null)
                    ? responses.createCommandErrorResponse(request.getHeader(), replyError)
                    : responses.createResponse(request.getHeader(), request.getPayloadData());
            try {
                return UBytes.createUnsafe(context.getCoreIoContext().getFrameCodec().encode(reply));
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        final ICsrClientContext context = basicFactory.createContext(null);
        // A short command timeout of 1 keeps the tests that leave a command unanswered from
        // waiting long.
        context.getCmdIoSettings().setShortCmdTimeout(1);
        // A one-element array lets the anonymous connection below change the flag it shares with
        // setUp.
        final boolean[] connected = { false };
        final IConnection lowerLayer = new IConnection() {
            @Override public void connect() { connected[0] = true; }
            @Override public void disconnect() { connected[0] = false; }
            @Override public boolean isConnected() { return connected[0]; }
            @Override public IEpAddress getLocalAddress() { return null; }
            @Override public IEpAddress getRemoteAddress() { return null; }
            @Override public IConnectionInfoProvider getLowerLayerConnectionInfo() { return null; }
        };
        // Accepts every connection type and builds a new Device-backed adapter on each create
        // call; dispose has nothing to release.
        final ICsrClientFrameChannelAdapterProvider channelProvider = new ICsrClientFrameChannelAdapterProvider() {
            @Override public boolean isSupported(final Class<?> connType) { return true; }
            @Override public ICsrClientFrameChannel create(final ICsrClientContext ctx, final IConnection conn) {
                return new SimpleBtleCsrClientFrameChannelAdapter(new SimpleCsrClientSession.Builder(ctx).build(), new Device(ctx), 1);
            }
            @Override public void dispose(final ICsrClientFrameChannel channel, final IConnection conn) { }
        };
        // Tests must call connect() on this connection before the handlers accept commands, as the
        // first test shows.
        connection = new SimpleStackedCsrClientConnection(context, lowerLayer, channelProvider);
    }

    @Test
    public void pingIsAnsweredOnceConnected() throws Exception {
        final ICsrClientSystemCmdHandler handler =
                basicFactory.createCmdHandlerProviderFactory().createCmdHandlerProvider(connection).getSystemCmdHandler();
        // Before connect the handler refuses the command, and the Device receives no request.
        assertThrows(CsrClientNotConnectedException.class, () -> handler.ping(PING_DATA));

        connection.connect();

        assertEquals(PING_DATA, handler.ping(PING_DATA));
        // One request in total: the refused attempt sent nothing and the ping needed no retry.
        assertEquals(1, requests.size());
        assertEquals(CsrSystemClassConstants.CLASS_ID, requests.get(0).getHeader().getClassId());
        assertEquals(CsrSystemClassConstants.CMD_ID_PING, requests.get(0).getHeader().getCmdId());
        assertFalse(requests.get(0).getHeader().isResponse());
    }

    @Test
    public void errorResponsesMapToTheirErrorCode() throws Exception {
        connection.connect();
        final ICsrClientSystemCmdHandler handler =
                basicFactory.createCmdHandlerProviderFactory().createCmdHandlerProvider(connection).getSystemCmdHandler();

        replyError = CsrCoreClassConstants.EC_UNSUP_CMD;
        // reset fails with the global code EC_UNSUP_CMD, and the exception also records which
        // command was answered.
        final CsrClientCmdFailureException global = assertThrows(CsrClientCmdFailureException.class, handler::reset);
        assertEquals(CsrCoreClassConstants.EC_UNSUP_CMD, global.getErrorCode());
        assertTrue(global.getErrorCode().isGlobal());
        assertTrue(CsrCmdCoreEcUtils.isCmdNotSupported(global.getErrorCode()));
        assertEquals(CsrSystemClassConstants.CMD_ID_RESET, global.getCmdId());
        // The mnemonic utility maps the code back to the name of its constant.
        assertEquals("EC_UNSUP_CMD", basicFactory.getErrorCodeMnemonicUtils().getMnemonic(global.getErrorCode()));

        // codes from 0x0100 up belong to the class of the command that was answered
        replyError = new CsrErrorCode(null, 0x0105);
        // The Device sends 0x0105 without a class; the client reads it as a code of the system
        // class, the class of the answered ping.
        final CsrClientCmdFailureException specific =
                assertThrows(CsrClientCmdFailureException.class, () -> handler.ping(PING_DATA));
        assertEquals(new CsrErrorCode(CsrSystemClassConstants.CLASS_ID, 0x0105), specific.getErrorCode());
    }

    @Test
    public void missingResponsesTimeOutUnlessRetried() throws Exception {
        connection.connect();
        final ICsrClientCmdHandlerProvider single =
                basicFactory.createCmdHandlerProviderFactory().createCmdHandlerProvider(connection);
        // Uses the same connection and Device as single, but its handlers come from a handler
        // factory built with the retrying execution strategy.
        final ICsrClientCmdHandlerProvider retrying = basicFactory.createCmdHandlerProviderFactory(
                basicFactory.createCmdHandlerFactory(new RetryingCsrClientCmdExecutionStrategyFactory()))
                .createCmdHandlerProvider(connection);

        silentReplies = 1;
        // With one silent reply, the single-attempt handler gives up after its first try.
        assertThrows(CsrClientCmdTimeoutException.class, () -> single.getSystemCmdHandler().ping(PING_DATA));

        // the default retry settings allow two retries after a timeout
        silentReplies = 2;
        // Two silent replies use up both retries, and the third attempt gets the echo.
        assertEquals(PING_DATA, retrying.getSystemCmdHandler().ping(PING_DATA));
        // Four requests: one from the single-attempt ping above, plus three from the retrying one
        // (the first try and two retries).
        assertEquals(4, requests.size());
    }
}
