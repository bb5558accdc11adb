/*
 * Holds what client commands need, shared for the life of a client: a settings object created
 * here, the core I/O context, the command-spec factory provider and an opaque lower-layer context.
 * The constructor rejects a null core I/O context or provider but accepts a null lower-layer
 * context. Getters hand back the stored references, while the model codec factory is asked of the
 * provider on each call and is not kept in a field.
 */
package com.valmerel.io.csr.client.context.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.client.context.CsrClientCmdIoSettingsDto;
import com.valmerel.io.csr.client.context.ICsrClientContext;
import com.valmerel.io.csr.core.cmd.ICsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;

/**
 * The 'default' implementation of the {@link ICsrClientContext} interface.
 */
public class DefaultCsrClientContext implements ICsrClientContext {

  /**
   * One settings object per context, returned by reference, so changes made through
   * getCmdIoSettings() are seen by every later caller of this context.
   */
  private final CsrClientCmdIoSettingsDto clientCmdIoSettingsDto;
  private final ICsrCoreIoContext         coreIoContext;
  private final ICsrCmdSpecFactoryProvider cmdSpecFactoryProvider;
  private final Object                    lowerLayerContext;

  public DefaultCsrClientContext(ICsrCmdSpecFactoryProvider cmdSpecFactoryProvider, ICsrCoreIoContext coreIoContext, Object lowerLayerContext)
      throws IllegalArgumentException {
    // initialize final fields...
    clientCmdIoSettingsDto = new CsrClientCmdIoSettingsDto();

    ArgUtils.assertNotNull(coreIoContext);
    ArgUtils.assertNotNull(cmdSpecFactoryProvider);

    this.coreIoContext = coreIoContext;
    this.cmdSpecFactoryProvider = cmdSpecFactoryProvider;

    // Not null-checked, so getLowerLayerContext() may return null.
    this.lowerLayerContext = lowerLayerContext;
  }

  @Override
  public CsrClientCmdIoSettingsDto getCmdIoSettings() {
    return clientCmdIoSettingsDto;
  }

  @Override
  public Object getLowerLayerContext() {
    return lowerLayerContext;
  }

  @Override
  public ICsrCoreIoContext getCoreIoContext() {
    return coreIoContext;
  }

  @Override
  public ICsrCmdSpecFactoryProvider getCmdSpecFactoryProvider() {
    return cmdSpecFactoryProvider;
  }
  
  @Override
  public ICsrModelCodecFactory getModelCodecFactory() {
    // Delegates on every call, so it reflects whatever the provider reports at that moment.
    return cmdSpecFactoryProvider.getModelCodecFactory();
  }

}
