package com.valmerel.io.csr.core.context;

/**
 * Creates core i/o contexts.
 */
public interface ICsrCoreIoContextFactory {

    /**
     * @return a new context; contexts do not share their validator or frame factories
     */
    ICsrCoreIoContext createCoreIoContext();
}
