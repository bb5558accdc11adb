/*
 * Opens the lower-layer connection and then builds a CSR frame channel on top of it through a
 * provider, and it counts as connected only while both exist. connect always begins by tearing
 * down any earlier state. A failure in either step triggers a full disconnect before the exception
 * is rethrown, so a failed connect leaves neither a half-open lower layer nor a stale channel.
 * Teardown disposes the channel before closing the lower layer and logs disposal errors instead of
 * throwing them. The frameChannel field is the state these methods share, and no locking guards
 * it.
 */
package com.valmerel.io.csr.client.conn.impl;

import com.valmerel.iclc.io.conn.IConnection;
import com.valmerel.iclc.io.conn.exception.ConnectFailedException;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannel;
import com.valmerel.io.csr.client.channel.ICsrClientFrameChannelAdapterProvider;
import com.valmerel.io.csr.client.conn.ICsrClientConnection;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.exception.CsrClientConnectFailedException;
import com.valmerel.io.csr.client.exception.CsrClientLowerLayerConnectFailedException;
import com.valmerel.io.csr.client.exception.CsrClientNotConnectedException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleStackedCsrClientConnection extends AbstractSimpleStackedCsrClientConnection implements ICsrClientConnection {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleStackedCsrClientConnection.class);

    /**
     * Non-null only between a successful internalInitFrameChannel and the next dispose; null means
     * not connected to both isConnected and getFrameChannel.
     */
    private ICsrClientFrameChannel frameChannel = null;
    private final ICsrClientFrameChannelAdapterProvider frameChannelAdapterProvider;


    public SimpleStackedCsrClientConnection(ICsrClientContext csrClientContext, IConnection lowerLayerConnection,
                                            ICsrClientFrameChannelAdapterProvider frameChannelAdapterProvider) throws IllegalArgumentException {
        super(csrClientContext, lowerLayerConnection);
        ArgUtils.assertNotNull(frameChannelAdapterProvider);
        this.frameChannelAdapterProvider = frameChannelAdapterProvider;
    }

    @Override
    public boolean isConnected() {
        // The lower layer can be open while channel setup has failed or the channel was disposed,
        // so both conditions are checked.
        return super.isConnected() && frameChannel != null;
    }


    @Override
    public void connect() throws IllegalStateException, CsrClientConnectFailedException {

        LOGGER.debug("pre-connect cleanup..");
        // Tearing down first means calling connect on an open connection replaces the old channel
        // and lower-layer session instead of leaving them in place.
        disconnect();

        try {
            LOGGER.debug("connecting..");
            internalTryConnect();
            // The channel is built only after the lower layer is open, because the provider
            // receives the lower-layer connection.
            internalInitFrameChannel();

        } catch (CsrClientConnectFailedException e) {
            // can not finish connect -> perform disconnect to ensure proper state
            LOGGER.debug("connect failed: {}", e.toString());
            // Closes a lower layer that may already have opened before channel setup failed.
            disconnect();
            throw e;
        }

        LOGGER.debug("connected");
    }

    @Override
    public void reconnect() throws CsrClientConnectFailedException {
        LOGGER.debug("reconnecting..");

        // Same teardown as disconnect, channel first and then lower layer, but without its log
        // line.
        internalDisposeFrameChannel();
        lowerLayerConnection.disconnect();
        try {
            internalTryConnect();
            internalInitFrameChannel();

        } catch (CsrClientConnectFailedException e) {
            LOGGER.debug("reconnect failed: {}", e.toString());
            disconnect();
            // can not finish reconnect -> perform disconnect to ensure proper state
            throw e;
        }

        LOGGER.debug("reconnected");
    }

    @Override
    public void disconnect() {
        internalDisposeFrameChannel();
        // The channel is disposed before this call, because dispose receives the lower-layer
        // connection while it is still connected.
        lowerLayerConnection.disconnect();

        LOGGER.debug("disconnected");
    }


    @Override
    public ICsrClientFrameChannel getFrameChannel() throws CsrClientNotConnectedException {
        // Throws CsrClientNotConnectedException when no channel exists, instead of returning null.
        return doAssertConnected(frameChannel);
    }

    protected <T> T doAssertConnected(T val) throws CsrClientNotConnectedException {
        if (val == null) {
            throw new CsrClientNotConnectedException("not connected");
        }
        return val;
    }


    private void internalTryConnect() throws CsrClientConnectFailedException {
        try {
            lowerLayerConnection.connect();

        } catch (ConnectFailedException e) {
            // A lower-layer connect failure is wrapped with the original kept as cause.
            throw new CsrClientLowerLayerConnectFailedException(e);

        } catch (RuntimeException e) {
            // Runtime errors from the lower layer also become a connect failure, so the cleanup
            // path in connect and reconnect handles them.
            throw new CsrClientConnectFailedException("internal error in llConn", e);
        }
        LOGGER.trace("lower-layer connection opened");
    }

    private void internalInitFrameChannel() throws CsrClientConnectFailedException {
        try {
            // The field is assigned only if create returns normally. On any exception it keeps its
            // prior value, which connect and reconnect have just cleared to null.
            frameChannel = frameChannelAdapterProvider.create(csrClientContext, lowerLayerConnection);

        } catch (IOException e) {
            throw new CsrClientConnectFailedException("CSR channel initialization failed due to i/o error", e);

        } catch (InterruptedException e) {
            throw new CsrClientConnectFailedException("CSR channel initialization interrupted", e);

        } catch (RuntimeException e) {
            throw new CsrClientConnectFailedException("CSR channel initialization failed due to internal error - " + e.getMessage(), e);
        }
    }

    private void internalDisposeFrameChannel() {
        // Reading into a local and returning early on null makes repeated disconnect calls
        // harmless.
        final ICsrClientFrameChannel channelToDispose = this.frameChannel;
        if (channelToDispose == null) {
            // not initialized yet
            return;
        }
        try {
            frameChannelAdapterProvider.dispose(channelToDispose, lowerLayerConnection);
        } catch (InterruptedException e) {
            // The interrupt is only logged and not rethrown, so teardown carries on and the caller
            // still disconnects the lower layer.
            LOGGER.info("interrupted while disposing frame channel", e);

        } catch (IOException e) {
            final String description = "disposing frame channel failed due to i/o error - " + e.getMessage();
            // The stack trace is logged only at trace level; debug level gets the message alone.
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace(description, e);
            } else if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(description);
            }

        } catch (RuntimeException e) {
            LOGGER.info("disposing frame channel failed due to internal error", e);

        } finally {
            // Cleared in finally, so even a failed dispose leaves the connection reporting not
            // connected and keeps a later teardown from disposing the same channel again.
            this.frameChannel = null;
        }
    }
}
