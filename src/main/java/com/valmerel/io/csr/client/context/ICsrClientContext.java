/*
 * Groups what a client connection depends on so it can be passed around as one object. The core
 * i/o context, the spec factory provider and the model codec factory are typed, while the
 * lower-layer context is an untyped Object that the caller must cast.
 */
package com.valmerel.io.csr.client.context;

import com.valmerel.io.csr.core.cmd.ICsrCmdSpecFactoryProvider;
import com.valmerel.io.csr.core.context.ICsrCoreIoContext;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;

/**
 * What one CSR client connection works with: the core i/o context, the command specifications
 * and the command timeouts.
 */
public interface ICsrClientContext {

    /**
     * @return the command timeouts; changes to the returned settings apply to later commands
     */
    CsrClientCmdIoSettingsDto getCmdIoSettings();

    /**
     * @return the context of the layer below, or {@code null}
     */
    Object getLowerLayerContext();

    ICsrCoreIoContext getCoreIoContext();

    ICsrCmdSpecFactoryProvider getCmdSpecFactoryProvider();

    ICsrModelCodecFactory getModelCodecFactory();
}
