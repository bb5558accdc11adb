/*
 * Describes one client session and cannot be changed once built: a secure flag, a maximum payload
 * size, the client context and an opaque lower-layer session object. The constructor is private,
 * so instances come only from the nested Builder. The Builder requires a non-null context up front
 * and otherwise defaults to not secure, a payload size of zero and no lower-layer session.
 * calcMaxPayloadSize derives a payload size from a frame size through the context's frame codec.
 */
package com.valmerel.io.csr.client.session.impl;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.client.session.ICsrClientSession;

public class SimpleCsrClientSession extends AbstractSimplePojo implements ICsrClientSession {

  private final ICsrClientContext clientContext;
  private final int        maxPayloadSize;
  private final boolean    secure;
  private final Object     lowerLayerSession;

  /**
   * Does no checks itself; the Builder supplies a non-null context and a payload size that is zero
   * or more.
   */
  private SimpleCsrClientSession(boolean secure, int maxPayloadSize, ICsrClientContext clientContext, Object lowerLayerSession)
      throws IllegalArgumentException {
    this.clientContext = clientContext;
    this.maxPayloadSize = maxPayloadSize;
    this.secure = secure;
    this.lowerLayerSession = lowerLayerSession;
  }
  
  @Override
  public int getMaxPayloadSize() {
    return maxPayloadSize;
  }

  @Override
  public ICsrClientContext getClientContext() {
    return clientContext;
  }

  @Override
  public Object getLowerLayerSession() {
    return lowerLayerSession;
  }

  @Override
  public boolean isSecure() {
    return secure;
  }

  public static int calcMaxPayloadSize(ICsrClientContext clientContext, int frameSize) throws IllegalArgumentException {
    ArgUtils.assertNotNull(clientContext);
    // Reaches the frame codec through the context's core I/O context; the result is not validated
    // here, but setMaxPayloadSize rejects it if negative.
    return clientContext.getCoreIoContext().getFrameCodec().calcMaxPayloadDataSize(frameSize);
  }

  public static final class Builder {
    private boolean    secure;
    private int        maxPayloadSize;
    private Object     lowerLayerSession;
    private final ICsrClientContext clientContext;

    public Builder(ICsrClientContext clientContext) throws IllegalArgumentException {
      ArgUtils.assertNotNull(clientContext);

      this.secure = false;
      // A session built without calling setMaxPayloadSize reports a maximum payload size of 0.
      this.maxPayloadSize = 0;
      this.lowerLayerSession = null;
      this.clientContext = clientContext;
    }

    /**
     * Set the maximum allowed command payload size, in bytes.
     * 
     * @param maxPayloadSize
     * @return this builder
     * @throws IllegalArgumentException if {@code maxPayloadSize < 0}
     */
    public Builder setMaxPayloadSize(int maxPayloadSize) throws IllegalArgumentException {
      // For example, -1 is rejected with IllegalArgumentException, while 0 is accepted.
      ArgUtils.assertUInt(maxPayloadSize);

      this.maxPayloadSize = maxPayloadSize;
      return this;
    }

    public Builder setSecure(boolean secure) {
      this.secure = secure;
      return this;
    }

    public Builder setLowerLayerSession(Object lowerLayerSession) {
      this.lowerLayerSession = lowerLayerSession;
      return this;
    }

    /**
     * Return a new instance of {@link SimpleCsrClientSession}.
     * 
     * @return
     */
    public SimpleCsrClientSession build() {
      // Each call makes a new instance from the builder's current values, so one builder can
      // produce several sessions that differ in a single setting.
      return new SimpleCsrClientSession(secure, maxPayloadSize, clientContext, lowerLayerSession);
    }

  }
}
