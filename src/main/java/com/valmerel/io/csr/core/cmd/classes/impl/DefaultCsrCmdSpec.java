/*
 * Immutable holder describing one CSR command: its class spec, command ID, timeout level and the
 * codecs for its request and response payloads. The class ID is not stored separately but is read
 * through the class spec. A null codec marks a direction without payload. Callers should check
 * hasRequestPayload or hasResponsePayload before fetching a codec, because the getters throw
 * IllegalStateException when the codec is null.
 */
package com.valmerel.io.csr.core.cmd.classes.impl;

import com.valmerel.iclc.io.codec.ISimpleDataCodec;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.cmd.core.CsrClassSpec;
import com.valmerel.io.csr.core.cmd.core.ECsrCmdTimeoutLevel;
import com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec;
import com.valmerel.io.csr.core.model.protocol.CsrClassId;
import com.valmerel.io.csr.core.model.protocol.CsrCmdId;

/**
 * Default implementation for an object specifying how to decode a CSR command.
 *
 */
public class DefaultCsrCmdSpec<I, O> extends AbstractSimplePojo implements
		ICsrCmdSpec<I, O> {
	protected final CsrClassSpec classSpec;
	protected final CsrCmdId csrCmdId;
	protected final ECsrCmdTimeoutLevel cmdTimeoutLevel;
	protected final ISimpleDataCodec<I> requestPayloadCodec;
	protected final ISimpleDataCodec<O> responsePayloadCodec;

	///////////////////////////////////////////////////////////////////////////

	/**
	 * 
	 * @param classSpec
	 * @param cmdId
	 * @param cmdTimeoutLevel
	 * @param requestPayloadCodec
	 * @param responsePayloadCodec
	 *
	 * @throws IllegalArgumentException
	 */
	public DefaultCsrCmdSpec(
			final CsrClassSpec classSpec,
			final CsrCmdId cmdId,
			final ECsrCmdTimeoutLevel cmdTimeoutLevel,
			final ISimpleDataCodec<I> requestPayloadCodec,
			final ISimpleDataCodec<O> responsePayloadCodec)
			throws IllegalArgumentException {

		// Class spec, command ID and timeout level are required. The two codecs are left unchecked
		// because null encodes an absent payload, as NO_PAYLOAD_CODEC in the factory base does.
		ArgUtils.assertNotNull(classSpec);
		ArgUtils.assertNotNull(cmdId);
		ArgUtils.assertNotNull(cmdTimeoutLevel);
		ArgUtils.assertNotNull(classSpec);
		ArgUtils.assertNotNull(cmdId);

		this.classSpec = classSpec;
		this.csrCmdId = cmdId;
		this.cmdTimeoutLevel = cmdTimeoutLevel;
		this.requestPayloadCodec = requestPayloadCodec;
		this.responsePayloadCodec = responsePayloadCodec;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec#getClassSpec()
	 */
	@Override
	public CsrClassSpec getClassSpec() {
		return this.classSpec;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec#getClassId()
	 */
	@Override
	public CsrClassId getClassId() {
		// Derived from the class spec, so it always matches the class whose error codec this spec
		// carries.
		return this.classSpec.getClassId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec#getCmdId()
	 */
	@Override
	public CsrCmdId getCmdId() {
		return this.csrCmdId;
	}

	@Override
	public ECsrCmdTimeoutLevel getCmdTimeoutLevel() {
		return this.cmdTimeoutLevel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec#getRequestPayloadCodec()
	 */
	@Override
	public ISimpleDataCodec<I> getRequestPayloadCodec() {
		// Read into a local and tested: a null codec means the command has no request payload, so
		// asking for it is a state error rather than a null return.
		final ISimpleDataCodec<I> codec = this.requestPayloadCodec;
		if (codec == null) {
			throw new IllegalStateException("not available");
		}

		return codec;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec#getResponsePayloadCodec()
	 */
	@Override
	public ISimpleDataCodec<O> getResponsePayloadCodec() {
		final ISimpleDataCodec<O> codec = this.responsePayloadCodec;
		if (codec == null) {
			throw new IllegalStateException("not available");
		}

		return codec;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec#hasRequestPayload()
	 */
	@Override
	public boolean hasRequestPayload() {
		// Uses the same null test as the codec getter, so true here guarantees that
		// getRequestPayloadCodec will not throw.
		return this.requestPayloadCodec != null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valmerel.io.csr.core.cmd.core.ICsrCmdSpec#hasResponsePayload()
	 */
	@Override
	public boolean hasResponsePayload() {
		return this.responsePayloadCodec != null;
	}
}
