/*
 * Handles the four-way session handshake for a crypto system that encrypts nothing. The superclass
 * drives the exchange and calls the hooks here in order: the request hook, then steps 1 to 3. Each
 * step checks the peer's data with the inherited processStepNData and answers with the inherited
 * createStep(N+1)Data, and step 3 gives no answer. The superclass also asks for session info and
 * hands over a key provider, into which this class puts nothing.
 */
package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSystemID;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

/**
 * Four-way handshake of unencrypted sessions: the key blocks travel in plain text and only agree
 * the session ID; the session holds no keys.
 */
public class DefaultCslRawCryptoSession4WayHandshakeHandler extends AbstractCslCryptoSession4WayHandshakeHandler {

	/**
	 * Passed to the superclass as the size of each step's key block.
	 */
	public static final int KEY_BLOCK_SIZE = 8;

	private final CslCryptoSystemID cryptoSystemId;
	private final ICslDataGenerator randomDataGenerator;

	public DefaultCslRawCryptoSession4WayHandshakeHandler(final CslCryptoSystemID cryptoSystemId,
			final ICslDataGenerator randomDataGenerator, final ITimestampProvider timestampProvider) throws IllegalArgumentException {
		super(KEY_BLOCK_SIZE, timestampProvider);
		ArgUtils.assertNotNull(cryptoSystemId);
		ArgUtils.assertNotNull(randomDataGenerator);
		this.cryptoSystemId = cryptoSystemId;
		this.randomDataGenerator = randomDataGenerator;
	}

	@Override
	public CslCryptoSystemID getCryptoSystemId() {
		return cryptoSystemId;
	}

	@Override
	protected UBytes doCreateAddClientSessionRequestData() {
		// The session request carries no extra data for this crypto system, so nothing is
		// returned.
		return null;
	}

	@Override
	protected UBytes doProcessHandshakeRequest(final UBytes data) throws IllegalArgumentException {
		// The request must carry no data at all: a 3-byte request, for example, throws
		// IllegalArgumentException naming its length, and no step 1 data is made.
		ArgUtils.assertNotNull(data);
		if (!data.isEmpty()) {
			throw new IllegalArgumentException("unexpected request data: " + data.length() + " bytes");
		}
		return createStep1Data();
	}

	@Override
	protected UBytes doProcessHandshakeStep1(final UBytes data) throws IllegalArgumentException {
		// The peer's step 1 data is checked before the answer is built, so a bad step 1 throws and
		// no step 2 data is produced.
		processStep1Data(data);
		return createStep2Data();
	}

	@Override
	protected UBytes doProcessHandshakeStep2(final UBytes data) throws IllegalArgumentException, CslCryptoSessionInitAuthException {
		// A CslCryptoSessionInitAuthException from the check propagates, and step 3 data is then
		// never created.
		processStep2Data(data);
		return createStep3Data();
	}

	@Override
	protected void doProcessHandshakeStep3(final UBytes data) throws IllegalArgumentException, CslCryptoSessionInitAuthException {
		// Last step: it only checks the data and sends nothing back.
		processStep3Data(data);
	}

	@Override
	protected ICslDataGenerator getRandomDataGenerator() {
		return randomDataGenerator;
	}

	@Override
	protected ICslCryptoSessionInfo initSessionInfo() throws IllegalStateException {
		// Each call builds new info from the fixed crypto system ID and the handshake timestamp
		// kept by the superclass.
		return new DefaultCslCryptoSessionInfo(cryptoSystemId, getHandshakeTimestamp());
	}

	@Override
	protected void initSessionKeyProvider(final ICslCryptoKeyProvider keyProvider) throws IllegalArgumentException {
		// A null provider is still rejected, although nothing is stored in it.
		ArgUtils.assertNotNull(keyProvider);
		// unencrypted sessions hold no keys
	}
}
