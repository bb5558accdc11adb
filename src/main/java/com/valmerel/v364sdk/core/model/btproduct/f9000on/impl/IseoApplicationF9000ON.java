/*
 * Runs the F9000 key application over CSR APDU exchanges. connect opens the link, writes the ready
 * packet and waits for the key's presentation, which is kept both as hex and decoded. Outgoing hex
 * messages get a fixed footer and go out in chunks of at most CSR_PAYLOAD bytes. Incoming chunks
 * build up in dataBuffer until its tail matches the footer, and the bytes before it are returned
 * as hex. Every send clears dataBuffer, so each receiveRawData call must follow the send it
 * answers, as connect, ping and activateByPinCode do.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.impl;

import com.valmerel.v364sdk.core.bluethooth.IBtleV364Device;
import com.valmerel.v364sdk.core.model.btproduct.BTCsrProduct;
import com.valmerel.v364sdk.core.model.btproduct.Utility;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.KeyCodecException;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.impl.AppActivateRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.impl.KeyPresentationCodec;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.impl.NotifyResultResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.request.AppActivateRequest;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.response.NotifyResultResponse;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.model.KeyPresentation;
import com.valmerel.v364sdk.services.validationservice.model.IF9000Application;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IseoApplicationF9000ON extends BTCsrProduct implements IF9000Application {

    private final Logger logger = Logger.getLogger(IseoApplicationF9000ON.class.getSimpleName());

    private static final String TAG = "IseoApplicationF9000ON";
    private static final int TIMEOUT_MILLI_CONN = 11000;
    private static final int RECEIVE_MILLI_TIMEOUT = 5000;

    /**
     * Largest number of bytes passed to a single csrApduExchage call.
     */
    private static final int CSR_PAYLOAD = 250;
    /**
     * Marks the end of a message in both directions; it is appended on send and stripped on
     * receive.
     */
    private static final byte[] FOOTER_SOAP = new byte[]{0x45, 0x6E, 0x64, 0x4F, 0x66, 0x54, 0x72, 0x61, 0x6E, 0x73};
    private static final String READY_PK = "964B02";

    private KeyPresentationCodec keyPresentationCodec;

    private static final String DISCONNECT_PK_PHYSICAL_ERR = "CC9D9103";
    private static final String DISCONNECT_PK_NO_SIGNAL = "CC9D91FF";
    private static final String PING_PK = "CCFD90";

    private CountDownLatch mCountDownLatch;
    /**
     * Collects received bytes across chunks until the footer arrives; writeReady and sendV364Data
     * clear it.
     */
    private ArrayList<Byte> dataBuffer;
    /**
     * Hex text of the presentation received during connect, or null if none arrived.
     */
    private String presentation;

    private KeyPresentation keyPresentation;

    public IseoApplicationF9000ON(String btleV364DeviceName, IBtleV364Device btleV364Device) {
        super(btleV364DeviceName, btleV364Device);
        mCountDownLatch = new CountDownLatch(1);
        dataBuffer = new ArrayList<>();
        keyPresentationCodec = new KeyPresentationCodec();
    }

    public KeyPresentation getKeyPresentation() {
        return keyPresentation;
    }

    @Override
    public boolean connect(int millisecondTimeout) {
        if (!super.connect(millisecondTimeout, RECEIVE_MILLI_TIMEOUT)) {
            return false;
        }
        writeReady();
        presentation = receiveRawData();

        if (presentation == null) {
            return false;
        }
        try {
            byte[] data = Utility.hexToByteArray(this.presentation);
            this.keyPresentation = keyPresentationCodec.decode(data);
        } catch (KeyCodecException e) {
            return false;
        }
        return true;
    }

    /**
     * Sends on-air command for switch the key off
     *
     * @param physicalError true for physical error
     */
    public void sendDisconnectPK(Boolean physicalError) {
        // The send result is ignored, so a failed disconnect is not reported.
        sendV364Data(physicalError ? DISCONNECT_PK_PHYSICAL_ERR : DISCONNECT_PK_NO_SIGNAL);
    }

    @Override
    public boolean connect() {
        return connect(TIMEOUT_MILLI_CONN);
    }

    private void writeReady() {
        logger.log(Level.INFO, "writeReady");
        // Clearing first makes sure the presentation read next starts with an empty buffer.
        dataBuffer.clear();
        csrApduExchage(Utility.hexToByteArray(READY_PK));
    }

    public boolean sendV364Data(String hexData) {
        logger.log(Level.INFO, "sendV364Data: " + hexData);

        // The buffer is cleared even when the connection check then returns false.
        dataBuffer.clear();
        if (!isConnected()) {
            return false;
        }
        boolean success = true;
        byte[] message = Utility.hexToByteArray(hexData);
        byte[] lastCsrPayload = null;
        byte[] completeSoap;
        // If the footer would not fit with the message, the last message byte is held back and
        // sent with the footer in a final exchange. Example: a 300-byte message gives 299 bytes
        // sent as 250 + 49, then 11 bytes. A 100-byte message goes out as one 110-byte exchange.
        if ((message.length + FOOTER_SOAP.length) > CSR_PAYLOAD) {
            lastCsrPayload = new byte[FOOTER_SOAP.length + 1];
            System.arraycopy(message, message.length - 1, lastCsrPayload, 0, 1);
            System.arraycopy(FOOTER_SOAP, 0, lastCsrPayload, 1, FOOTER_SOAP.length);

            completeSoap = new byte[message.length - 1];
            System.arraycopy(message, 0, completeSoap, 0, message.length - 1);
        } else {
            completeSoap = new byte[message.length + FOOTER_SOAP.length];
            System.arraycopy(message, 0, completeSoap, 0, message.length);
            System.arraycopy(FOOTER_SOAP, 0, completeSoap, message.length, FOOTER_SOAP.length);
        }
        int offset = 0;
        // Stops at the first failed exchange, and the held-back final payload is then skipped.
        while ((offset < completeSoap.length) && success) {
            int size = (completeSoap.length - offset) >= CSR_PAYLOAD ? CSR_PAYLOAD : (completeSoap.length - offset);
            byte[] payload = new byte[size];
            System.arraycopy(completeSoap, offset, payload, 0, size);
            success = csrApduExchage(payload);
            // The last chunk can be shorter, but adding a full CSR_PAYLOAD still carries offset
            // past the end, so the loop ends.
            offset += CSR_PAYLOAD;
        }

        if (success && (lastCsrPayload != null)) {
            success = csrApduExchage(lastCsrPayload);
        }
        return success;
    }

    @Override
    public String getPresentation() {
        return this.presentation;
    }

    /**
     * Waits for a footer-terminated reply and discards it.
     */
    public void ping() {
        sendV364Data(PING_PK);
        receiveRawData();
    }

    /**
     * The send result is not checked; a missing reply or a decode error throws before the
     * disconnect packet is sent.
     */
    public NotifyResultResponse activateByPinCode(String pinCode) throws KeyCodecException {
        AppActivateRequest appActivateRequest = new AppActivateRequest(pinCode);
        byte[] payload = new AppActivateRequestCodec().encode(appActivateRequest);
        sendV364Data(Utility.byteArrayToHex(payload));
        String response = receiveRawData();
        if ((response == null) || response.isEmpty()) {
            throw new KeyCodecException("null/empty response on ActivateByPinCode cmd");
        }
        byte[] responsePayload = Utility.hexToByteArray(response);
        NotifyResultResponse notifyResultResponse = new NotifyResultResponseCodec().decode(responsePayload);
        sendDisconnectPK(false);
        return notifyResultResponse;
    }

    /**
     * Checks the whole buffer, not just the newest chunk, so a footer split over two chunks is
     * still found.
     */
    private boolean processReceivedData(byte[] data) {
        boolean isFinished = false;
        for (byte b : data) {
            dataBuffer.add(b);
        }
        if (dataBuffer.size() >= FOOTER_SOAP.length) {
            int offset = dataBuffer.size() - FOOTER_SOAP.length;
            isFinished = true;
            for (int i = 0; i < FOOTER_SOAP.length; i++) {
                // Comparing Byte with byte unboxes the value, so byte values are compared, not
                // references.
                if (dataBuffer.get(offset + i) != FOOTER_SOAP[i]) {
                    isFinished = false;
                    break;
                }
            }
        }
        return isFinished;
    }

    /**
     * Blocks one chunk at a time until the footer arrives. If receiveData returns null it returns
     * null and leaves the partial bytes in dataBuffer.
     */
    public String receiveRawData() {
        do {
            byte[] payload = super.getBtleV364Device().receiveData();
            if (payload == null) {
                return null;
            }
            byte[] data = super.getCsruApduPayload(payload);
            if (processReceivedData(data)) {
                break;
            }
        } while (true);
        // Example: a 25-byte buffer yields 15 payload bytes, returned as 30 hex characters;
        // dataBuffer is left as is until the next send.
        int payloadLength = dataBuffer.size() - FOOTER_SOAP.length;
        byte[] receivedPayload = new byte[payloadLength];
        System.arraycopy(Utility.convertByteListToByte(dataBuffer), 0, receivedPayload, 0, receivedPayload.length);
        String receivedPayloadString = Utility.byteArrayToHex(receivedPayload);
        return receivedPayloadString;
    }
}
