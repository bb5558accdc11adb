/*
 * Builds a command handler over a CSL channel adapter whose data transfer lambda plays the
 * gateway. The lambda parses each JSON-RPC request, keeps it in requests and answers with the next
 * queued reply. The connection handed to the handler factory is a stub that always reports itself
 * connected and returns that adapter. The tests check that a result becomes a model object and
 * that an error object becomes GwCfgClientCmdFailureException with its code. They also check the
 * methods, params and ids the requests carried, and that a reply for another id is refused.
 */
package com.valmerel.io.gwcfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.valmerel.iclc.io.conn.IConnectionInfoProvider;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.gwcfg.client.channel.IGwCfgClientCmdIoChannel;
import com.valmerel.io.gwcfg.client.cmd.IGwCfgClientCmdHandler;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdFailureException;
import com.valmerel.io.gwcfg.client.cmd.exception.GwCfgClientCmdPipeException;
import com.valmerel.io.gwcfg.client.conn.GwCfgClientEpAddress;
import com.valmerel.io.gwcfg.client.conn.IGwCfgClientConnection;
import com.valmerel.io.gwcfg.client.connector.csl.channel.impl.DefaultCslGwCfgClientCmdIoChannelAdapter;
import com.valmerel.io.gwcfg.client.context.IGwCfgClientContext;
import com.valmerel.io.gwcfg.client.impl.DefaultGwCfgClientBasicFactory;
import com.valmerel.io.gwcfg.client.session.impl.DefaultGwCfgClientSession;
import com.valmerel.io.gwcfg.core.model.system.GwCfgSysBackendInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Commands run through the command handler and the CSL channel adapter, with the CSL data channel
 * answering as the gateway would.
 */
public class GwCfgClientCmdJsonRpcTest {

    /**
     * Parses requests into plain maps, in which every JSON number becomes a Double.
     */
    private static final Gson GSON = new Gson();

    /** Replies queued by a test; "#id" in a reply is replaced by the request's id. */
    private final List<String> replies = new ArrayList<>();
    /**
     * Parsed requests, in the order the handler sent them.
     */
    private final List<Map<?, ?>> requests = new ArrayList<>();

    /**
     * Creates a new context, channel and handler on each call; within one handler the requests
     * carry ids 1, 2 and so on, as the first test checks.
     */
    private IGwCfgClientCmdHandler createHandler() {
        final DefaultGwCfgClientBasicFactory basicFactory = new DefaultGwCfgClientBasicFactory();
        final IGwCfgClientContext context = basicFactory.createContext(null);
        final IGwCfgClientCmdIoChannel channel = new DefaultCslGwCfgClientCmdIoChannelAdapter(
            new DefaultGwCfgClientSession(context, null), (data, timeout) -> {
                final Map<?, ?> request = GSON.fromJson(new String(data.toArray(), StandardCharsets.UTF_8), Map.class);
                requests.add(request);
                // The id parses as a Double such as 1.0; intValue turns it into 1, so the reply
                // text holds a JSON integer.
                final String id = String.valueOf(((Number) request.get("id")).intValue());
                // Takes replies first in, first out; a command with nothing queued fails with
                // IndexOutOfBoundsException from remove(0).
                return UBytes.create(replies.remove(0).replace("#id", id).getBytes(StandardCharsets.UTF_8));
            });
        // Only getCmdIoChannel and getContext return anything; connect, reconnect and disconnect
        // do nothing, and isConnected is always true.
        final IGwCfgClientConnection connection = new IGwCfgClientConnection() {
            @Override public GwCfgClientEpAddress getLocalAddress() { return null; }
            @Override public GwCfgClientEpAddress getRemoteAddress() { return null; }
            @Override public IGwCfgClientCmdIoChannel getCmdIoChannel() { return channel; }
            @Override public IGwCfgClientContext getContext() { return context; }
            @Override public void connect() { }
            @Override public void reconnect() { }
            @Override public void disconnect() { }
            @Override public boolean isConnected() { return true; }
            @Override public IConnectionInfoProvider getLowerLayerConnectionInfo() { return null; }
        };
        return basicFactory.createCmdHandlerFactory().createCmdHandler(connection);
    }

    @Test
    public void commandResultAndErrorAreReadFromTheReply() throws Exception {
        final IGwCfgClientCmdHandler handler = createHandler();
        // Queued in command order: the first answers getSystemBackendInfo, the second
        // performAuthLogin.
        replies.add("{\"jsonrpc\":\"2.0\",\"id\":#id,\"result\":{\"name\":\"gwcfgd\",\"version\":\"1.4\"}}");
        replies.add("{\"jsonrpc\":\"2.0\",\"id\":#id,\"error\":{\"code\":20,\"message\":\"bad password\"}}");

        assertEquals(new GwCfgSysBackendInfo("gwcfgd", "1.4"), handler.getSystemBackendInfo());
        try {
            handler.performAuthLogin("secret");
            fail("error reply accepted");
        } catch (GwCfgClientCmdFailureException expected) {
            // The code comes from the reply's error object; its message is not checked.
            assertEquals(20, expected.getCmdError().getErrorCode());
        }

        assertEquals("system.getBackendInfo", requests.get(0).get("method"));
        assertEquals("auth.login", requests.get(1).get("method"));
        // The password travels in params under the key passw.
        assertEquals("secret", ((Map<?, ?>) requests.get(1).get("params")).get("passw"));
        assertEquals(2, ((Number) requests.get(1).get("id")).intValue());
    }

    @Test
    public void replyToAnotherRequestIsRejected() throws Exception {
        final IGwCfgClientCmdHandler handler = createHandler();
        // The fixed id 99 does not match the request's id 1, so the handler refuses the reply as a
        // pipe error rather than a command failure.
        replies.add("{\"jsonrpc\":\"2.0\",\"id\":99,\"result\":{\"name\":\"gwcfgd\",\"version\":\"1.4\"}}");

        try {
            handler.getSystemBackendInfo();
            fail("reply with another id accepted");
        } catch (GwCfgClientCmdPipeException expected) {
        }
    }
}
