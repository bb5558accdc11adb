/*
 * Builds the CredentialMobileKey request. The constructors store the MAC address, an optional
 * channel token and a MobileKeySignature, then render the parameter elements into data once. The
 * signature object is kept and exposed, so the caller can later turn the reply's Signature into
 * the random credential with the very same object.
 */
package com.valmerel.soap.command;

import com.valmerel.soap.model.MobileKeySignature;

/**
 * Asks the web service for the mobile keys of the device identified by macAddress. The request
 * carries the signature of its MobileKeySignature, which the response's Signature is read against.
 */
public class CredentialMobileKeyRequest extends OFLACSRequest{

    private String macAddress;
    private String channelToken;
    private MobileKeySignature mobileKeySignature;

    public CredentialMobileKeyRequest(String macAddress) {
        this(macAddress, null, null);
    }

    public CredentialMobileKeyRequest(String macAddress, String channelToken) {
        this(macAddress, channelToken, null);
    }

    /**
     * A null channelToken leaves its element out. A null mobileKeySignature makes a new one, as a
     * first enrollment does.
     */
    public CredentialMobileKeyRequest(String macAddress, String channelToken, String mobileKeySignature) {
        super("CredentialMobileKey");
        this.macAddress = macAddress;
        this.channelToken = channelToken;
        // Always wrapped, so a null argument still yields a usable signature, drawn fresh by
        // MobileKeySignature.
        this.mobileKeySignature = new MobileKeySignature(mobileKeySignature);
        // data is rendered only here, after every field is set, because generateXML reads those
        // fields.
        this.data = generateXML();
    }

    public MobileKeySignature getMobileKeySignature() {
        return mobileKeySignature;
    }

    private String generateXML() {
        // macAddress is always written; a null one appears as the text null.
        String body = "<urn:macAddress>" + macAddress + "</urn:macAddress>";
        if (channelToken != null) {
            body += "<urn:channelToken>" + channelToken + "</urn:channelToken>";
        }
        // The value sent here is what getRndCredential later hashes, so the same
        // MobileKeySignature object must be used for both.
        body += "<urn:mobileKeySignature>" + mobileKeySignature.getSignature() + "</urn:mobileKeySignature>";
        return body;
    }
}
