package com.valmerel.io.csl.client.conn.transfer.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.io.transfer.raw.IRawDataTransferHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFrameDataTransferHandler;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.client.exception.CslClientResponseFrameCodecException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Diese Klasse ist eine einfache Adapter-Implementierung für die
 * Schnittstelle {@link ICslClientCipheredFrameDataTransferHandler}. Damit können Rohdaten in Form von {@link UBytes}
 * Objekten über einen {@link IRawDataTransferHandler} verschickt, bzw. empfangen werden.</p>
 * 
 * <p>
 * Die Instanzen dieser Klasse setzen also einfach das {@link ICslClientCipheredFrameDataTransferHandler} Interface
 * auf einen {@link IRawDataTransferHandler} drauf auf.
 * </p> 
 * 
 *
 */
public class DefaultCslDataTransferHandlerAdapter implements ICslClientCipheredFrameDataTransferHandler {

    /** 
     * Der Logger dieser Klasse.
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(DefaultCslDataTransferHandlerAdapter.class); 

    /** 
     * Der Codec für verschlüsselte Nutzdaten, welcher für die Serialisierung der Request
     * Frames und die Deserialisierung der Response Frames genutzt wird.
     */
    private final ICslCipheredFrameCodec cipheredFrameCodec;
    
    /** 
     * Der {@link IRawDataTransferHandler}, über den die (serialisierten) Daten
     * verschickt bzw. entgegen genommen werden. 
     */
    private final IRawDataTransferHandler rawDataTransferHandler;    

    
    /**
     * Dieser Konstruktor initialisiert den {@link DefaultCslDataTransferHandlerAdapter}.
     * 
     * @param cipheredFrameCodec der Codec für verschlüsselte Nutzdaten-Frames
     * @param rawDataTransferHandler der Transfer-Handler für Rohdaten
     * @throws IllegalArgumentException im Falle ungültiger Argumente
     */
    public DefaultCslDataTransferHandlerAdapter(
            ICslCipheredFrameCodec cipheredFrameCodec,
            IRawDataTransferHandler rawDataTransferHandler) throws IllegalArgumentException {
        // Both collaborators are required. Null is rejected here, so no later call needs its own
        // null check.
        ArgUtils.assertNotNull(cipheredFrameCodec);
        ArgUtils.assertNotNull(rawDataTransferHandler);
        this.cipheredFrameCodec = cipheredFrameCodec;
        this.rawDataTransferHandler = rawDataTransferHandler;
    }


    //<editor-fold defaultstate="collapsed" desc=" Implementing Team Methods ">
    
    @Override
    public void clearReceiveBuffer(int maxTimeoutMillis) throws InterruptedException, CslClientNotConnectedException, CslClientPipeException {
        // A lost connection is reported as CslClientNotConnectedException and any other I/O
        // failure as CslClientPipeException, so callers only see CSL client exceptions.
        try {
            this.rawDataTransferHandler.clearReceiveBuffer(maxTimeoutMillis);                
        } catch (NotConnectedException e) {
            throw new CslClientNotConnectedException("broken pipe", e);
        } catch (IOException e) {
            throw new CslClientPipeException(e);
        }
    }

    
    /**
     * The timeout is held by the raw handler, not by this adapter, so both getter and setter
     * always reflect the raw handler's current value.
     */
    @Override
    public int getReceiveTimeout() {
        return this.rawDataTransferHandler.getReceiveTimeout();
    }


    @Override
    public void setReceiveTimeout(int timeout) throws IllegalArgumentException {
        // Range checks on the timeout are left to the raw handler, whose IllegalArgumentException
        // passes through unchanged.
        this.rawDataTransferHandler.setReceiveTimeout(timeout);
    }

    
    @Override
    public void send(CslCipheredFrame data) 
            throws IllegalArgumentException, CslClientNotConnectedException, CslClientRequestFrameCodecException, CslClientPipeException {

        // This check sits outside the try block, so a null frame surfaces as
        // IllegalArgumentException and is not wrapped as a pipe failure by the RuntimeException
        // handler below.
        ArgUtils.assertNotNull(data);

        try {
            // Frame encodieren
            UBytes dataBytes = UBytes.createUnsafe(this.cipheredFrameCodec.encode(data));
            
            // Datenpacket abschicken
            if (LOGGER.isTraceEnabled()) {
                // Logging
                LOGGER.trace("sending: {}", dataBytes);
            } else {
                // Logging nur bei aktiviertem Debug-Logging
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("sending {} bytes", dataBytes.length());                            
                }
            }
            this.rawDataTransferHandler.send(dataBytes);
            
        } catch (CodecException e) {
            // Encoding failures on send map to the request codec exception, kept apart from
            // decoding failures on receive.
            throw new CslClientRequestFrameCodecException(e);
        } catch (NotConnectedException e) {
            throw new CslClientNotConnectedException("broken pipe", e);
        } catch (IOException e) {
            // The RuntimeException handler below also catches unchecked exceptions from the codec
            // or transport and turns them into a pipe failure, so only the declared exceptions
            // leave this method.
            throw new CslClientPipeException(e);        
        } catch (RuntimeException e){
            // Eigentlich gibt es diese Runtime Exceptions nicht...
            throw new CslClientPipeException(new IOException("internal error", e));        
        }
    }

    
    @Override
    public CslCipheredFrame receive() 
            throws InterruptedException, CslClientNotConnectedException, CslClientResponseFrameCodecException, CslClientPipeException {

        try {
            // Rohdaten packet über den Transfer-Handler abholen...
            UBytes dataBytes = this.rawDataTransferHandler.receive();
            
            // Null and zero-length data both mean that no frame arrived. Null is returned without
            // calling the decoder, so callers must expect null.
            if (dataBytes == null || dataBytes.length() == 0){
                // Kein Frame empfangen!
                return null;
            }
    
            // At trace level the full bytes are logged. At debug level only their count is logged,
            // which keeps frame contents out of debug logs.
            if (LOGGER.isTraceEnabled()) {
                // Logging
                LOGGER.trace("received: {}", dataBytes);
            } else {
                // Logging nur bei aktiviertem Debug-Logging
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("received {} bytes", dataBytes.length());                            
                }
            }

            // Frame decodieren
            return this.cipheredFrameCodec.decode(dataBytes);                
            
        } catch (CodecException e) {
            // A frame that arrived but cannot be decoded is reported as a response codec failure
            // rather than a transport failure.
            throw new CslClientResponseFrameCodecException(e);            
        } catch (NotConnectedException e) {
            throw new CslClientNotConnectedException("broken pipe", e);
        } catch (IOException e) {
            throw new CslClientPipeException(e);        
        } catch (RuntimeException e){
            // Eigentlich gibt es diese Runtime Exceptions nicht...
            throw new CslClientPipeException(new IOException("internal error", e));        
        }

    }   
    
    //</editor-fold>
 
}
