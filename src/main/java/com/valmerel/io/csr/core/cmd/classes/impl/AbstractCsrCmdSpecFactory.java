/*
 * Base for per-class factories of CSR command specifications. The constructor asks the model codec
 * factory for an error-code codec for the class ID and wraps both in one CsrClassSpec, and every
 * spec built by doCreateCmdSpec then shares that class spec. Subclasses supply only the command
 * ID, timeout level and payload codecs for each command, passing NO_PAYLOAD_CODEC for a direction
 * that carries no data.
 */
package com.valmerel.io.csr.core.cmd.classes.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory;
import com.valmerel.io.csr.core.cmd.core.CsrClassSpec;
import com.valmerel.io.csr.core.cmd.core.CsrEmpty;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.frame.codec.ICsrErrorCodeCodec;
import com.valmerel.io.csr.core.model.ICsrModelCodecFactory;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Abstract base class for implementing the command specification factory for a
 * CSR command class.
 *
 */
public abstract class AbstractCsrCmdSpecFactory implements ICsrCmdSpecFactory {
	/**
	 * Null on purpose: a DefaultCsrCmdSpec built with it reports hasRequestPayload or
	 * hasResponsePayload as false and throws IllegalStateException from the matching codec getter.
	 */
	protected static final ISimpleDataCodec<CsrEmpty> NO_PAYLOAD_CODEC = null;

	///////////////////////////////////////////////////////////////////////////

	protected final ICsrModelCodecFactory modelCodecFactory;
	protected final CsrClassSpec classSpec;

	///////////////////////////////////////////////////////////////////////////

	/**
	 * 
	 * @param id
	 * @param modelCodecFactory
	 * 
	 * @throws IllegalArgumentException
	 */
	public AbstractCsrCmdSpecFactory(
			final CsrClassId id,
			final ICsrModelCodecFactory modelCodecFactory)
			throws IllegalArgumentException {

		ArgUtils.assertNotNull(id);
		ArgUtils.assertNotNull(modelCodecFactory);

		this.modelCodecFactory = modelCodecFactory;
		// The error codec is created once per factory, not once per command, and each spec reaches
		// it through the shared class spec.
		final ICsrErrorCodeCodec errorCodec = modelCodecFactory
				.createErrorCodeCodec(id);
		this.classSpec = new CsrClassSpec(id, errorCodec);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.classes.ICsrCmdSpecFactory#getClassSpec()
	 */
	@Override
	public CsrClassSpec getClassSpec() {
		return classSpec;
	}

	/**
	 * Shortcut for the subclasses to create <code>CsrCmdSpec</code> objects.
	 * 
	 * @param id
	 * @param timeoutLevel
	 * @param requestPayloadCodec
	 * @param responsePayloadCodec
	 * 
	 * @return CSR command specification
	 * 
	 * @throws IllegalArgumentException
	 */
	protected <I, O> ICsrCmdSpec<I, O> doCreateCmdSpec(
			final CsrCmdId id,
			final ECsrCmdTimeoutLevel timeoutLevel,
			final ISimpleDataCodec<I> requestPayloadCodec,
			final ISimpleDataCodec<O> responsePayloadCodec)
			throws IllegalArgumentException {

		// Goes through getClassSpec rather than the field, so a subclass that overrides
		// getClassSpec changes the class spec of every command it builds.
		return new DefaultCsrCmdSpec<I, O>(getClassSpec(), id, timeoutLevel,
				requestPayloadCodec, responsePayloadCodec);
	}
}
