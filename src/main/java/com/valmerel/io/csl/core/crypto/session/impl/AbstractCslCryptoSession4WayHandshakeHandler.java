package com.valmerel.io.csl.core.crypto.session.impl;

import com.valmerel.iclc.io.codec.core.IByteArrDecoder;
import com.valmerel.iclc.io.codec.core.IByteArrEncoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrDecoder;
import com.valmerel.iclc.io.codec.core.impl.DefaultByteArrEncoder;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.time.ITimestampProvider;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionHandshakeStep;
import com.valmerel.io.csl.core.crypto.CslCryptoSessionRequest;
import com.valmerel.io.csl.core.crypto.keystore.ICslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.keystore.impl.DefaultCslCryptoKeyProvider;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeHandler;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionHandshakeResult;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSessionInfo;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitAuthException;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInitException;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.codec.support.ICslDataGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for a four-step handshake. One side starts with initClientMode, the other with
 * initServerMode. Steps then pass through processHandshakeData until isComplete() holds. Instance
 * state is mutable and the encoder and decoder are shared, so calls on one instance must not
 * overlap.
 */
public abstract class AbstractCslCryptoSession4WayHandshakeHandler
        implements ICslCryptoSessionHandshakeHandler {

    // =========================================================================================================================
    /** implementation logger name */
    protected static final String LOGGER_NAME = ICslCryptoSessionHandshakeHandler.class.getName();
    /** implementation logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(LOGGER_NAME);
    // =========================================================================================================================
    /** number of handshake steps */
    public static final int HANDSHAKE_STEPS = 4;
    /** number of key blocks required for the handshake */
    public static final int KEY_BLOCKS = HANDSHAKE_STEPS - 1;
    /** number of key blocks distributed per handshake step */
    public static final int KEY_BLOCKS_PER_STEP = 2;
    /** internal keyblocks */
    protected final UBytes[] keyBlocks = new UBytes[KEY_BLOCKS];
    /** internal data decoder to split handshake blocks */
    protected final IByteArrDecoder stepDataDecoder = new DefaultByteArrDecoder(UBytes.EMPTY);
    /** handshake-ID */
    protected CslSessionID sessionId = null;
    /** current handshake step */
    protected int stepIndex = -1;
    /** timestamp of last event (handshake start initiation or step processing), null means not initialized  */
    protected Long handshakeTs = null;
    // =========================================================================================================================
    /** size of key blocks */
    protected final int keyBlockSize;
    /** total size of each handshake data block */
    protected final int stepDataSize;
    /** timestamp provider */
    protected final ITimestampProvider timestampProvider;
    // =========================================================================================================================
    /** internal encoder to assemble handshake data blocks */
    protected final IByteArrEncoder stepDataEncoder;
    // =========================================================================================================================

    public AbstractCslCryptoSession4WayHandshakeHandler(final int keyBlockSize, final ITimestampProvider timestampProvider)
            throws IllegalArgumentException {
        // Zero is rejected, so a step always carries two non-empty key blocks.
        ArgUtils.assertUIntNotZero(keyBlockSize);
        ArgUtils.assertNotNull(timestampProvider);
        // initialize attributes
        this.keyBlockSize = keyBlockSize;
        // Each step carries two key blocks: a keyBlockSize of 16 gives 32 bytes of step data.
        this.stepDataSize = keyBlockSize * KEY_BLOCKS_PER_STEP;
        this.timestampProvider = timestampProvider;
        // ready
        stepDataEncoder = new DefaultByteArrEncoder(stepDataSize);
    }

    // =========================================================================================================================
    @Override
    public ICslCryptoSessionHandshakeResult createHandshakeResult() throws IllegalStateException, CslCryptoSessionInitException {
        // Session info and keys come from the finished handshake, so asking earlier is a state
        // error.
        if (!isComplete()) {
            throw new IllegalStateException("incomplete handshake");
        }
        // Session info is built before the key provider. Both subclass hooks rely on the handshake
        // being complete.
        final ICslCryptoSessionInfo sessionInfo = initSessionInfo();
        final DefaultCslCryptoKeyProvider keyProvider = new DefaultCslCryptoKeyProvider();
        initSessionKeyProvider(keyProvider);
        return new DefaultCslCryptoSessionHandshakeResult(sessionId, sessionInfo, keyProvider);
    }
    // =========================================================================================================================
    // ICslCryptoSessionHandshakeHandler

    @Override
    public CslSessionID getSessionId() throws IllegalStateException {
        // The field is read once into a local, so the check and the return see the same value.
        final CslSessionID sessionId = this.sessionId;
        if (sessionId == null) {
            throw new IllegalStateException("not initialized");
        }
        return sessionId;
    }

    @Override
    public long getHandshakeTimestamp() throws IllegalStateException {
        final Long handshakeTs = this.handshakeTs;
        if (handshakeTs == null) {
            throw new IllegalStateException("not initialized");
        }
        return handshakeTs;
    }

    protected ITimestampProvider getTimestampProvider() {
        return timestampProvider;
    }

    /**
     * This is called only after a step has been built or processed without error. A failed step
     * leaves the previous timestamp in place.
     */
    protected void updateHandshakeTimestamp() {
        this.handshakeTs = timestampProvider.getMs();
    }

    @Override
    public boolean isComplete() {
        // Both sides end with stepIndex 4. The client gets there after processing step 3, and the
        // server after sending step 3. A client that has never received step 1 still has a null
        // sessionId and is not complete.
        return (sessionId != null && stepIndex >= HANDSHAKE_STEPS);
    }

    @Override
    public void reset() {
        // Returns to the state before any init: stepIndex -1 is neither mode, and both getters
        // throw again.
        handshakeTs = null;
        sessionId = null;
        stepIndex = -1;
        // Dropping the stored blocks keeps key material of an earlier handshake out of the next
        // one.
        for (int i = 0; i < keyBlocks.length; ++i) {
            keyBlocks[i] = null;
        }
    }

    /**
     * stepIndex 1 means the client waits for step 1 from the server. The session ID stays null
     * until that step supplies it.
     */
    @Override
    public CslCryptoSessionRequest initClientMode() throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitException {
        // check pending handshake
        if (sessionId != null) {
            throw new IllegalStateException("pending handshake: " + sessionId);
        }
        // this handshake has no initial ID and cannot be resumed
        this.sessionId = null;
        // update
        stepIndex = 1;
        updateHandshakeTimestamp();
        LOGGER.trace("client mode initialized..");
        // initial request without CSS-ID
        final UBytes addData = doCreateAddClientSessionRequestData();
        final CslCryptoSessionRequest sr;
        // A null from the hook gives a request carrying only the crypto system ID.
        if (addData == null) {
            // return request without additional data
            sr = new CslCryptoSessionRequest(getCryptoSystemId());
        } else {
            // return request with additional data
            sr = new CslCryptoSessionRequest(getCryptoSystemId(), addData);
        }
        LOGGER.trace("sr: {}", sr);
        return sr;
    }

    @Override
    public CslCryptoSessionHandshakeStep initServerMode(final CslSessionID sessionId, final CslCryptoSessionRequest sr)
            throws IllegalArgumentException, CslCryptoSessionInitException {
        ArgUtils.assertNotNull(sessionId);
        ArgUtils.assertNotNull(sr);
        // check pending handshake
        if (this.sessionId != null) {
            throw new IllegalStateException("pending handshake: " + this.sessionId);
        }
        // validate CS-ID
        if (!getCryptoSystemId().equals(sr.getCryptoSystemID())) {
            throw new IllegalArgumentException("request CS-ID mismatch: " + sr);
        }
        // The session ID is set before processing, so if processing throws, the handler still
        // counts as pending. A further init then fails until reset() is called.
        this.sessionId = sessionId;
        // Step 0 is the request itself. Processing it emits step 1 and leaves stepIndex at 2.
        this.stepIndex = 0;
        try {
            // Errors in the request phase are not reported as auth failures. An auth exception
            // here is turned into an IllegalStateException.
            final CslCryptoSessionHandshakeStep srd =  doProcessHandshakeData(sr.getAddRequestData());
            updateHandshakeTimestamp();
            LOGGER.trace("server mode initialized: {}", sessionId);
            return srd;
        } catch (CslCryptoSessionInitAuthException ex) {
            // should never happen
            throw new IllegalStateException("internal error", ex);
        }
    }

    @Override
    public CslCryptoSessionHandshakeStep processHandshakeData(CslCryptoSessionHandshakeStep hsd)
            throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitAuthException {
        ArgUtils.assertNotNull(hsd);
        // check session
        if (sessionId == null) {
            // make sure server is initialized
            if (stepIndex != 1) {
                // Only a client-mode handler, with stepIndex 1, may accept a step without a known
                // session ID. The step index of this first step is not compared.
                throw new IllegalStateException("not initialized yet");
            }
            // store initial handshake ID
            sessionId = hsd.getSessionId();
        } else {
            // check ID
            if (!sessionId.equals(hsd.getSessionId())) {
                // Once the ID is known, every later step must carry the same one.
                throw new IllegalArgumentException("invalid session ID - exp: " + sessionId
                        + "; got: " + hsd.getSessionId());
            }
            // check step
            if (stepIndex != hsd.getStepIndex()) {
                // stepIndex holds the step expected from the peer, so a repeated or skipped step
                // is rejected.
                throw new IllegalArgumentException("invalid step - exp: " + stepIndex
                        + "; got: " + hsd.getStepIndex());
            }
        }
        LOGGER.trace("processing shs: {}", hsd);
        // process data - may throw CslCryptoSessionInitAuthException or IllegalStateException
        final CslCryptoSessionHandshakeStep out;
        // Any runtime error while processing, including length and state checks, reaches the
        // caller as an auth failure.
        try {
            out = doProcessHandshakeData(hsd.getData());
            // Only the final step may produce no reply: after step 3 stepIndex is 4, so a null is
            // accepted there.
            if (out == null && stepIndex < HANDSHAKE_STEPS) {
                // should never happen
                throw new IllegalStateException("failed to create step data: " + stepIndex);
            }
        } catch (RuntimeException ex) {
            // something went wrong -> auth error
            throw new CslCryptoSessionInitAuthException("internal processing error", ex);
        }
        // update handshake timestamp
        updateHandshakeTimestamp();
        LOGGER.trace("returning shs: {}", out);
        // done
        return out;
    }

    /**
     * Runs one step and builds the reply. The first increment moves past the processed step to the
     * number of the outgoing step. The second moves to the step expected back. For example, on the
     * server, 0 becomes 1 for the outgoing step 1 and then 2 for the awaited step 2.
     */
    protected CslCryptoSessionHandshakeStep doProcessHandshakeData(final UBytes addData)
            throws IllegalArgumentException, CslCryptoSessionInitAuthException {
        final UBytes nextData;
        // ---- process steps ----
        switch (stepIndex) {
            case 0:
                // processing handshake request and creating step data
                nextData = doProcessHandshakeRequest(addData);
                break;
            case 1:
                // process step 1 and create step 2 data
                nextData = doProcessHandshakeStep1(addData);
                break;
            case 2:
                // process step 2 and create step 3 data
                nextData = doProcessHandshakeStep2(addData);
                break;
            case 3:
                // process step 3
                doProcessHandshakeStep3(addData);
                // nothing else to do
                nextData = null;
                break;
            default:
                throw new IllegalStateException("invalid step index: " + stepIndex);
        }
        // ---- build response (if required) ----
        // increase step
        stepIndex++;
        // With no reply, stepIndex is left one past the processed step: 3 becomes 4, which
        // completes the handshake.
        if (nextData == null) {
            return null;
        } else {
            // Called between the two increments, so stepIndex equals the number of the outgoing
            // step.
            final CslCryptoSessionHandshakeStep next = assembleStep(stepIndex, nextData);
            // increase step index
            stepIndex++;
            // success
            return next;
        }
    }

    protected CslCryptoSessionHandshakeStep assembleStep(final int index, final UBytes nextData)
            throws IllegalArgumentException {
        // The step is stamped with the current session ID and the field stepIndex.
        return new CslCryptoSessionHandshakeStep(sessionId, stepIndex, nextData);
    }

    // =========================================================================================================================
    /** creates data for first step (K0, K1) */
    protected UBytes createStep1Data() {
        // create random data blocks K0, K1
        final ICslDataGenerator dataGenerator = getRandomDataGenerator();
        // K0 and K1 are fresh random blocks of keyBlockSize bytes each. Step 1 is therefore always
        // exactly stepDataSize bytes.
        this.keyBlocks[0] = dataGenerator.createDataBlock(keyBlockSize);
        this.keyBlocks[1] = dataGenerator.createDataBlock(keyBlockSize);
        // create opt debug output
        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace("K0: {} bytes", keyBlocks[0].length());
            LOGGER.trace("K1: {} bytes", keyBlocks[1].length());
        }
        // assemble step data -> KB(K0, K1)
        return assembleStepData(keyBlocks[0], keyBlocks[1]);
    }

    /** process step 1.
     * @param data request data to process
     * @throws IllegalArgumentException on error  */
    protected void processStep1Data(final UBytes data)
            throws IllegalArgumentException {
        // check data
        ArgUtils.assertNotNull(data);
        // The exact length is required, so splitting yields two full blocks with nothing left
        // over.
        if (stepDataSize != data.length()) {
            throw new IllegalArgumentException("invalid data length - exp: " + stepDataSize
                    + "; got: " + data.length());
        }
        // split into data blocks
        final UBytes[] dataBlocks = splitStepData(data);
        // store blocks to have them accessible
        this.keyBlocks[0] = dataBlocks[0];
        // K1 is kept only from step 1. The later steps carry K0 and K2.
        this.keyBlocks[1] = dataBlocks[1];
        // create opt debug output
        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace("K0: {} bytes", this.keyBlocks[0].length());
            LOGGER.trace("K1: {} bytes", this.keyBlocks[1].length());
        }
    }

    /** creates data for second step (K2, K0).
     * @return step data KB(K2, K0).
     * @throws IllegalStateException on error */
    protected UBytes createStep2Data() throws IllegalStateException {
        // make sure K0 was created before
        if (keyBlocks[0] == null) {
            // K0 must already be known from step 1, because step 2 echoes it back.
            throw new IllegalStateException("internal step error");
        }
        // create K2
        final ICslDataGenerator dataGenerator = getRandomDataGenerator();
        this.keyBlocks[2] = dataGenerator.createDataBlock(keyBlockSize);
        // create opt debug output
        LOGGER.trace("K2: {} bytes", keyBlocks[2].length());
        // assemble step data -> KB(K2, K0)
        return assembleStepData(this.keyBlocks[2], this.keyBlocks[0]);
    }

    /** process step 2.
     * @param data request data to process
     * @throws IllegalArgumentException on error
     * @throws IllegalStateException on error
     * @throws CslCryptoSessionInitAuthException on error */
    protected void processStep2Data(final UBytes data)
            throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitAuthException {
        // check data
        ArgUtils.assertNotNull(data);
        // make sure K0 was created before
        if (keyBlocks[0] == null) {
            throw new IllegalStateException("internal step error");
        }
        // Every step has the same fixed size, so a short or padded block is rejected before
        // splitting.
        if (stepDataSize != data.length()) {
            throw new IllegalArgumentException("invalid data length - exp: " + stepDataSize
                    + "; got: " + data.length());
        }
        // split into data blocks
        final UBytes[] dataBlocks = splitStepData(data);
        // check block K0
        if (!keyBlocks[0].equals(dataBlocks[1])) {
            // Step 2 is KB(K2, K0). Its second block must equal the K0 this side knows, proving
            // the peer read step 1.
            throw new CslCryptoSessionInitAuthException("block 0 mismatch");
        }
        // store data
        this.keyBlocks[2] = dataBlocks[0];
        // create opt debug output
        LOGGER.trace("K2: {} bytes", this.keyBlocks[2].length());
    }

    /** creates data for third step (K0, K2).
     * @return step data KB(K0, K2)
     * @throws IllegalStateException on error */
    protected UBytes createStep3Data()  {
        // make sure K0, K2 were created before
        if (this.keyBlocks[0] == null || this.keyBlocks[2] == null) {
            throw new IllegalStateException("internal step error");
        }
        // assemble step data -> KB(K0, K2)
        return assembleStepData(this.keyBlocks[0], this.keyBlocks[2]);
    }

    protected void processStep3Data(final UBytes data)
            throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitAuthException {
        // check data
        ArgUtils.assertNotNull(data);
        // make sure K0, K2 were created before
        if (this.keyBlocks[0] == null || this.keyBlocks[2] == null) {
            // Step 3 echoes both K0 and K2, so both must already be stored.
            throw new IllegalStateException("internal step error");
        }
        if (stepDataSize != data.length()) {
            throw new IllegalArgumentException("invalid data length - exp: " + stepDataSize
                    + "; got: " + data.length());
        }
        // split into data blocks
        final UBytes[] dataBlocks = splitStepData(data);
        // check k0
        if (!this.keyBlocks[0].equals(dataBlocks[0])) {
            // Step 3 is KB(K0, K2). Both blocks must match the stored ones, in that order.
            throw new CslCryptoSessionInitAuthException("block 0 mismatch");
        }
        // check k2
        if (!this.keyBlocks[2].equals(dataBlocks[1])) {
            throw new CslCryptoSessionInitAuthException("block 2 mismatch");
        }
        // done
    }
    // =========================================================================================================================
    // building/splitting handshake data blocks

    private UBytes assembleStepData(final UBytes keyBlock0, final UBytes keyBlock1) {
        // The encoder is reused for every step, so it is reset before each assembly.
        stepDataEncoder.reset();
        stepDataEncoder.addByteArr(keyBlock0);
        stepDataEncoder.addByteArr(keyBlock1);
        return stepDataEncoder.getUBytesArr();
    }

    private UBytes[] splitStepData(final UBytes data) {
        // reset decoder + assign new data
        stepDataDecoder.reset(data);
        // The names k0 and k2 only denote the first and second block. Their meaning depends on the
        // step being split.
        final UBytes k0 = stepDataDecoder.readUBytes(keyBlockSize);
        final UBytes k2 = stepDataDecoder.readUBytes(keyBlockSize);
        // go out, reassign with empty data
        stepDataDecoder.reset(UBytes.EMPTY);
        return new UBytes[] { k0, k2 };
    }

    // =========================================================================================================================
    /** method to create additional data which will be written to the data part of a CSL crypto session request.
     * @return additional data or null
     * @throws IllegalStateException on error
     * @throws CslCryptoSessionInitException on error */
    protected abstract UBytes doCreateAddClientSessionRequestData()
            throws IllegalStateException, CslCryptoSessionInitException;

    /** processes a handshake request and creates step data response for step 1.
     * @param data request data parameter to process
     * @return data of step 1
     * @throws IllegalArgumentException on error
     * @throws CslCryptoSessionInitAuthException on error */
    protected abstract UBytes doProcessHandshakeRequest(UBytes data)
            throws IllegalArgumentException, CslCryptoSessionInitAuthException;

    /** processes the step 1 data and creates the step 2 data.
     * @param data request data parameters to process
     * @return data of step 2
     * @throws IllegalArgumentException on error
     * @throws CslCryptoSessionInitAuthException on error */
    protected abstract UBytes doProcessHandshakeStep1(UBytes data)
            throws IllegalArgumentException, CslCryptoSessionInitAuthException;

    /** processes the step 2 data and creates the step 3 data.
     * @param data request data to process
     * @return data of step 3
     * @throws IllegalArgumentException on error
     * @throws CslCryptoSessionInitAuthException on error */
    protected abstract UBytes doProcessHandshakeStep2(UBytes data)
            throws IllegalArgumentException, CslCryptoSessionInitAuthException;


    /** processes the step 3 data and completes the handshake.
     * @param data request data to process
     * @throws IllegalArgumentException on error
     * @throws CslCryptoSessionInitAuthException on error */
    protected abstract void doProcessHandshakeStep3(UBytes data)
            throws IllegalArgumentException, CslCryptoSessionInitAuthException;

    /** provides a data generator instance
     * @return data generator */
    protected abstract ICslDataGenerator getRandomDataGenerator();

    /** returns session info for the handshake.
     * <b>only be called after the handshake completes.</b>
     * @return the session info
     * @throws IllegalStateException if called too early */
    protected abstract ICslCryptoSessionInfo initSessionInfo()
            throws IllegalStateException;

    /** prepares the session key provider to be included in the handshake result.
     * <b>only be called after the handshake completes.</b>
     * @param keyProvider key provider to prepare
     * @throws IllegalArgumentException on error
     * @throws IllegalStateException if called too early
     * @throws CslCryptoSessionInitException on error  */
    protected abstract void initSessionKeyProvider(ICslCryptoKeyProvider keyProvider)
            throws IllegalArgumentException, IllegalStateException, CslCryptoSessionInitException;

    // =========================================================================================================================
}
