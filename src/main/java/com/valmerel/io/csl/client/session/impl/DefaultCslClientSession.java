package com.valmerel.io.csl.client.session.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.context.ICslClientContext;
import com.valmerel.io.csl.client.session.ICslClientSession;
import com.valmerel.io.csl.client.session.exception.CslClientSessionExpiredException;
import com.valmerel.io.csl.client.session.exception.CslClientSessionInvalidException;
import com.valmerel.io.csl.core.crypto.session.ICslCryptoSession;
import com.valmerel.io.csl.core.crypto.session.exception.CslCryptoSessionInvalidException;
import com.valmerel.io.csl.core.frame.CslFrame;
import com.valmerel.io.csl.core.frame.CslSessionID;
import com.valmerel.io.csl.core.frame.CslTaNumber;
import com.valmerel.io.csl.core.frame.codec.ICslFrameCodec;
import com.valmerel.io.csl.core.frame.exception.CslFrameCreationException;

/**
 * <p>Diese Klasse implementiert eine Standardimplementierung für die Schnittstelle
 * {@link ICslClientSession} auf Basis einer {@link ICslCryptoSession}.</p>
 * 
 *
 */
public class DefaultCslClientSession implements ICslClientSession {

    /** 
     * Die dieser Session zugrundeliegende kryptographische Session.
     */
    private final ICslCryptoSession cryptoSession;

    /**
     * Der {@link ICslClientContext} dieser Session.
     */
    private final ICslClientContext clientContext;
    
    /**
     * Die zuletzt vergebene TA-Nummer.
     * -> <code>null</code> gleichbedeutend mit "nicht gesetzt"
     */
    private CslTaNumber taNumber = null;
    
    /**
     * Dieses Flag gibt an, ob es sich bei dieser Session um eine Broadcast-Session handelt.
     */
    private final boolean broadcastSession;
    
    /**
     * Die max. Payload-Datengröße von Data-Frames in Byte.
     */
    private final int maxFramePayloadSize;

    /**
     * Die optionale unterliegende Repräsentation der ICSL-Session auf einem tieferen Layer.
     * <p>
     * Wenn <code>null</code> angegeben wird, dann existiert keine unterliegende Session.
     * <p>
     * Diese Session wird intern nie benutzt. Sie wird lediglich verwaltet.
     */
    private final Object lowerLayerSession;
    
    
    /**
     * Dieser Konstruktor initialisiert die Client-Session.
     * 
     * @param cryptoSession
     *       die kryptographische ICSL-Session auf welche sich diese Client-Session stützt
     * @param clientContext 
     *       der Context, in welchen diese Client-Session eingebunden ist
     * @param lowerLayerSession
     *       die optionale Repräsentation dieser Session auf einem tieferen Layer (z.B. Transportlayer) - kann null sein!
     * @throws IllegalArgumentException
     *       im Falle ungültiger Argumente
     */
    public DefaultCslClientSession(ICslCryptoSession cryptoSession, ICslClientContext clientContext, Object lowerLayerSession) throws IllegalArgumentException {
        // The crypto session and the context are required. The lower-layer session may be null.
        ArgUtils.assertNotNull(cryptoSession);
        ArgUtils.assertNotNull(clientContext);
        this.cryptoSession = cryptoSession;
        this.clientContext = clientContext;
        // The broadcast flag and the payload limit are fixed once here. A crypto session that is
        // already invalid makes construction fail with IllegalArgumentException.
        try {
            // ist dies eine BroadcastSession?
            this.broadcastSession = cryptoSession.getSessionId().isBroadcastDataId();    
            // max. Datenmenge bestimmen
            int maxPacketSize = this.clientContext.getClientIoConfig().getFrameBufferSize();
            // The payload limit is the space left in the configured frame buffer after the codec's
            // framing overhead, as computed by the codec.
            this.maxFramePayloadSize = this.cryptoSession.getFrameCodec().calcMaxRawPayloadDataSize(maxPacketSize);
        } catch (CslCryptoSessionInvalidException e) {
            throw new IllegalArgumentException(e);
        } 
        // The lower-layer session is only stored and returned, never used.
        this.lowerLayerSession = lowerLayerSession;
    }

    
    //<editor-fold defaultstate="collapsed" desc="Implementing team methods">

    @Override
    public synchronized ICslCryptoSession getCryptoSession() throws CslClientSessionInvalidException {
        if (!this.cryptoSession.isValid()){
            throw new CslClientSessionInvalidException();
        }
        return this.cryptoSession;
    }
    
    @Override
    public synchronized CslFrame createRequestDataFrame(UBytes data) throws IllegalArgumentException, CslFrameCreationException, CslClientSessionInvalidException {
        
        ArgUtils.assertNotNull(data);
        // Empty payloads are rejected, so every request data frame carries at least one byte.
        if (data.length() == 0){
            // Keine leeren Payloads unterstützt
            throw new IllegalArgumentException("empty payload not supported");
        }

        // The next TA number is taken before the factory runs, so it is used up even if frame
        // creation then fails.
        try {
            
            // Request-Frame erzeugen...
            CslFrame frame = 
                    this.cryptoSession.getFrameFactory().createRequestDataFrame(
                            this.cryptoSession.getSessionId(), 
                            getNextTaNumber(),
                            data);
    
            return frame;
        } catch (CslCryptoSessionInvalidException e) {
            throw new CslClientSessionInvalidException(e);
        } 
    }
    
    
    @Override
    public synchronized CslTaNumber getNextTaNumber() throws CslClientSessionExpiredException {
        
        // The sequence starts at MIN and steps by successor. When no successor is left, a
        // broadcast session wraps to MIN, while any other session expires. Synchronisation gives
        // concurrent callers distinct numbers.
        if (this.taNumber == null){
            
            // Erste TA-Nummer setzen
            this.taNumber = CslTaNumber.MIN;
            
        } else if (this.taNumber.hasSuccessor()) {
            
            // Nachfolger der vorherigen TA-Nummer setzen 
            this.taNumber = this.taNumber.getSuccessor();
            
        } else {
            
            // For broadcast sessions TA numbers repeat after wrapping.
            if (broadcastSession) {
                // Überlaufen des TA-Nummernraums für Broadcast-Sessions erlaubt (ungeschützt)
                this.taNumber = CslTaNumber.MIN;
            } else {
                // Session invalidieren und ungültigkeit klarstellen...
                invalidate();
                // The session is invalidated before throwing, so from now on isValid is false and
                // the validity-checked getters throw.
                throw new CslClientSessionExpiredException("TA number overflow");
            }
        }
        
        return this.taNumber;
    }

    
    /**
     * This bypasses the overflow handling. Setting null makes the next number MIN again.
     */
    protected synchronized void setTaNumber(CslTaNumber taNumber) {
        this.taNumber = taNumber;
    }
    
    
    @Override
    public synchronized ICslClientContext getClientContext() throws CslClientSessionInvalidException {
        if (!this.cryptoSession.isValid()){
            throw new CslClientSessionInvalidException();
        }
        return this.clientContext;
    }
    
    
    /**
     * There is no explicit validity check here; an invalid crypto session throws itself, and that
     * exception is rewrapped.
     */
    @Override
    public synchronized ICslFrameCodec getDataFrameCodec() throws CslClientSessionInvalidException {
        try {
            return this.cryptoSession.getFrameCodec();            
        } catch (CslCryptoSessionInvalidException e) {
            throw new CslClientSessionInvalidException(e);
        }        
    }

    @Override
    public synchronized CslSessionID getSessionId() throws CslClientSessionInvalidException {
        try {
            return this.cryptoSession.getSessionId();
        } catch (CslCryptoSessionInvalidException e) {
            throw new CslClientSessionInvalidException(e);
        }        
    }

    
    @Override
    public synchronized int getMaxFramePayloadSize() throws CslClientSessionInvalidException {
        if (!this.cryptoSession.isValid()){
            throw new CslClientSessionInvalidException();
        }
        return maxFramePayloadSize;
    }
    

    @Override
    public synchronized void invalidate() {
        this.cryptoSession.invalidate();
    }


    @Override
    public synchronized boolean isBroadcastSession() {
        return this.broadcastSession;
    }


    @Override
    public synchronized boolean isValid() {
        // Valid requires both a valid crypto session and a TA number space that is not exhausted.
        return this.cryptoSession.isValid() && isTaNumberValid();
    }

    
    /**
     * This is false only for a non-broadcast session whose last number has no successor, meaning
     * the next getNextTaNumber call would expire the session.
     */
    @Override
    public synchronized boolean isTaNumberValid() {
        // Ist der TA-Nummer Raum erschöpft?
        return this.broadcastSession || this.taNumber == null || this.taNumber.hasSuccessor();
    }
    
    @Override
    public synchronized Object getLowerLayerSession() {
        return this.lowerLayerSession;
    }
    
    
    //</editor-fold>

}
