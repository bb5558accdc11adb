package com.valmerel.io.csl.client.conn.transfer.impl;

import com.valmerel.iclc.io.codec.exception.CodecException;
import com.valmerel.iclc.io.conn.exception.NotConnectedException;
import com.valmerel.iclc.io.transfer.IPacket;
import com.valmerel.iclc.io.transfer.raw.IRawPacket;
import com.valmerel.iclc.io.transfer.raw.IRawPacketFactory;
import com.valmerel.iclc.io.transfer.raw.IRawPacketTransferHandler;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csl.client.conn.transfer.ICslClientCipheredFramePacketTransferHandler;
import com.valmerel.io.csl.client.exception.CslClientNotConnectedException;
import com.valmerel.io.csl.client.exception.CslClientPipeException;
import com.valmerel.io.csl.client.exception.CslClientRequestFrameCodecException;
import com.valmerel.io.csl.client.exception.CslClientResponseFrameCodecRawPacketException;
import com.valmerel.io.csl.core.frame.CslCipheredFrame;
import com.valmerel.io.csl.core.frame.ICslPacketFactory;
import com.valmerel.io.csl.core.frame.codec.ICslCipheredFrameCodec;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Diese Klasse implementiert einen adaptierten {@link ICslClientCipheredFramePacketTransferHandler}, welcher
 * in der Lage ist {@link CslCipheredFrame}-{@link IPacket}s über einen zugrundeliegenden {@link IRawPacketTransferHandler}
 * zu verschicken und zu empfangen. Die enthaltenen {@link CslCipheredFrame}s bzw. deren Payloads
 * werden hierbei per {@link ICslCipheredFrameCodec} in eine Bytestream-Repräsentation encodiert, bzw. 
 * daraus decodiert.</p>
 * 
 *
 */
public class DefaultCslPacketTransferHandlerAdapter implements ICslClientCipheredFramePacketTransferHandler {

    /** 
     * Der Logger dieser Klasse.
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(DefaultCslPacketTransferHandlerAdapter.class); 

    /** 
     * Der {@link IRawPacketTransferHandler}, über den die {@link IRawPacket}s
     * mit serialisierten {@link CslCipheredFrame}s verschickt bzw. entgegen genommen 
     * werden. 
     */
    private final IRawPacketTransferHandler rawPacketTransferHandler;    
       
    /** 
     * Der Codec für {@link CslCipheredFrame}s, welcher für die Serialisierung
     * der Request-{@link CslCipheredFrame}s und die Deserialisierung der Response-{@link CslCipheredFrame}s genutzt wird.
     */
    private final ICslCipheredFrameCodec cipheredFrameCodec;

    /** 
     * Die Factory für die Erzeugung von {@link IRawPacket}-basierten
     * Instanzen, welche dieser {@link DefaultCslPacketTransferHandlerAdapter} für die Übertragung
     * seiner {@link CslCipheredFrame}s nutzt.
     */
    private final IRawPacketFactory rawPacketFactory;

    /** 
     * Die Factory für die Erzeugung von {@link CslCipheredFrame}-basierten
     * Instanzen, welche dieser {@link DefaultCslPacketTransferHandlerAdapter} bei Verarbeitung
     * von empfangenen {@link IRawPacket}s nutzt.
     */
    private final ICslPacketFactory cslPacketFactory;
    
    
    
    /**
     * Dieser Konstruktor initialisiert den {@link DefaultCslPacketTransferHandlerAdapter}.
     * 
     * @param cipheredFrameCodec der Codec für {@link CslCipheredFrame}s
     * @param rawPacketTransferHandler der {@link IRawPacketTransferHandler}, welcher für die Übertragung
     *        genutzt werden soll
     * @param cslPacketFactory 
     *        die Factory für die Erzeugung von {@link CslCipheredFrame}-basierten
     *        {@link IPacket}-Instanzen, mit welchen eingehende {@link IRawPacket}s
     *        korrespondierende {@link IPacket}-Instanzen ersetzt werden
     * @throws IllegalArgumentException im Falle ungültiger Argumente
     */
    public DefaultCslPacketTransferHandlerAdapter(
            ICslCipheredFrameCodec cipheredFrameCodec,
            IRawPacketTransferHandler rawPacketTransferHandler,
            ICslPacketFactory cslPacketFactory) 
            throws IllegalArgumentException {
        
        // All three collaborators are required. Null is rejected before any field is set.
        ArgUtils.assertNotNull(cipheredFrameCodec);
        ArgUtils.assertNotNull(rawPacketTransferHandler);
        ArgUtils.assertNotNull(cslPacketFactory);
        
        this.cipheredFrameCodec = cipheredFrameCodec;
        this.cslPacketFactory = cslPacketFactory; 
        
        this.rawPacketTransferHandler = rawPacketTransferHandler;
        // The raw packet factory is fetched once, here. Every packet sent uses the factory the
        // handler returned at construction time.
        this.rawPacketFactory = rawPacketTransferHandler.getPacketFactory();
        
    }
    
    
    //<editor-fold defaultstate="collapsed" desc=" Implementing Team Methods ">
    
    @Override
    public void clearReceiveBuffer(int maxTimeoutMillis) throws InterruptedException, CslClientNotConnectedException, CslClientPipeException {
        try {
            // A lost connection maps to CslClientNotConnectedException and any other I/O failure
            // to CslClientPipeException.
            this.rawPacketTransferHandler.clearReceiveBuffer(maxTimeoutMillis);                
        } catch (NotConnectedException e) {
            throw new CslClientNotConnectedException("broken pipe", e);
        } catch (IOException e) {
            throw new CslClientPipeException(e);
        }
    }

    
    @Override
    public int getReceiveTimeout() {
        return this.rawPacketTransferHandler.getReceiveTimeout();
    }


    @Override
    public void setReceiveTimeout(int timeout) throws IllegalArgumentException {
        // Range checks on the timeout are left to the raw packet handler.
        this.rawPacketTransferHandler.setReceiveTimeout(timeout);
    }

    
    @Override
    public IPacket<CslCipheredFrame> receive() 
            throws InterruptedException, CslClientNotConnectedException, CslClientResponseFrameCodecRawPacketException, CslClientPipeException {

        // This is declared outside the try block so the decoding step below can still reach the
        // received packet and attach it to a codec error.
        IRawPacket rawPacket;
        // First phase: receiving. Every failure here is a transport failure and has nothing to do
        // with the codec.
        try {
            // Rohdaten packet über den Transfer-Handler abholen...
            rawPacket = this.rawPacketTransferHandler.receive();

            // A null packet means nothing was received. Null is returned and no decoding takes
            // place.
            if (rawPacket == null){
                // Kein Packet empfangen...
                return null;
            }
            
            // Trace logs the whole payload, while debug logs only its size.
            if (LOGGER.isTraceEnabled()) {
                // Logging
                LOGGER.trace("received: {}", rawPacket.getPayload());
            } else {
                // Logging nur bei aktiviertem Debug-Logging
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("received {} bytes", rawPacket.getPayloadSize());                            
                }
            }
        } catch (NotConnectedException e) {
            throw new CslClientNotConnectedException("broken pipe", e);
        } catch (IOException e) {
            throw new CslClientPipeException(e);        
        } catch (RuntimeException e){
            // Eigentlich gibt es diese Runtime Exceptions nicht...
            throw new CslClientPipeException(new IOException("internal error", e));        
        }

        // Decodieren des eingegangenen Frames
        try {
            // Second phase: decoding. It is kept separate so a decoding failure can carry the raw
            // packet in CslClientResponseFrameCodecRawPacketException.
            UBytes rawPayload = rawPacket.getPayload();
            // A packet without payload is logged at info level and reported as null, the same as
            // nothing received. A non-null, zero-length payload is not filtered here and goes to
            // the decoder.
            if (rawPayload == null){
                LOGGER.info("dropping empty packet: {}", rawPacket);
                return null;
            }   
            // Frame decodieren
            CslCipheredFrame frame = this.cipheredFrameCodec.decode(rawPayload);
            // The sender, receiver and timestamp of the raw packet carry over into the CSL packet.
            // Only the payload is replaced by the decoded frame.
            return this.cslPacketFactory.createPacket(rawPacket.getSenderAddress(), rawPacket.getReceiverAddress(), rawPacket.getTimestamp(), frame);         
        } catch (CodecException e) {
            throw new CslClientResponseFrameCodecRawPacketException(rawPacket, e);                        
        } catch (RuntimeException e){
            // Eigentlich gibt es diese Runtime Exceptions nicht...
            throw new CslClientPipeException(new IOException("internal error", e));        
        }

    }
    
    
    @Override
    public void send(IPacket<CslCipheredFrame> packet) 
            throws IllegalArgumentException, CslClientNotConnectedException, CslClientRequestFrameCodecException, CslClientPipeException {

        // Only the packet itself is checked. This check is outside the try block, so a null packet
        // surfaces as IllegalArgumentException.
        ArgUtils.assertNotNull(packet);
        final CslCipheredFrame cipheredFrame = packet.getPayload();
        try {
            // Frame encodieren
            UBytes dataBytes = UBytes.createUnsafe(this.cipheredFrameCodec.encode(cipheredFrame));
            // Packet mit encodierter Payload erzeugen
            IRawPacket rawPacket = this.rawPacketFactory.createPacket(packet.getSenderAddress(), packet.getReceiverAddress(), dataBytes);
            
            
            // Datenpacket abschicken
            if (LOGGER.isTraceEnabled()) {
                // Logging
                LOGGER.trace("sending: {}", rawPacket.getPayload());
            } else {
                // Logging nur bei aktiviertem Debug-Logging
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("sending {} bytes", rawPacket.getPayloadSize());                            
                }
            }
            this.rawPacketTransferHandler.send(rawPacket);
            
        } catch (CodecException e) {
            throw new CslClientRequestFrameCodecException(e);
        } catch (NotConnectedException e) {
            throw new CslClientNotConnectedException("broken pipe", e);
        } catch (IOException e) {
            // The RuntimeException handler below turns unchecked exceptions from the codec,
            // factory or transport into a pipe failure.
            throw new CslClientPipeException(e);        
        } catch (RuntimeException e){
            // Eigentlich gibt es diese Runtime Exceptions nicht...
            throw new CslClientPipeException(new IOException("internal error", e));        
        }
    }

    
    //</editor-fold>
            
}
