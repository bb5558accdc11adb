/*
 * Groups the four parts of a user lock request: mobile UID, random value, credential ID and PIN.
 * RequestUserMsgPackCodec writes and reads them as a four-element MessagePack array in that order,
 * and LockRequestCodec turns that array into a byte array. The class only stores references, and
 * the constructor and setters assign them as given, including null.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.request;

public class LockRequest {

    private LockMobileUID mobileUID;
    private LockRandomValue randomValue;
    private LockCredentialId credential;
    /**
     * Encoded by PinUserMsgPackCodec, which writes an empty string element when this is null.
     */
    private LockPin pin;

    /**
     * Class Constructor
     */
    public LockRequest() {
    }

    /**
     * Class Constructor
     */
    public LockRequest(LockMobileUID mobileUID, LockRandomValue randomValue, LockCredentialId credential, LockPin pin) {
        this.mobileUID = mobileUID;
        this.randomValue = randomValue;
        this.credential = credential;
        this.pin = pin;
    }

    /**
     * Get mobile UID
     */
    public LockMobileUID getMobileUID() {
        return mobileUID;
    }

    /**
     * Set mobile UID
     */
    public void setMobileUID(LockMobileUID mobileUID) {
        this.mobileUID = mobileUID;
    }

    /**
     * Get random value
     */
    public LockRandomValue getRandomValue() {
        return randomValue;
    }

    /**
     * Set random value
     */
    public void setRandomValue(LockRandomValue ramdomValue) {
        this.randomValue = ramdomValue;
    }

    /**
     * Get credential ID
     */
    public LockCredentialId getCredential() {
        return credential;
    }

    /**
     * Set credential ID
     */
    public void setCredential(LockCredentialId credential) {
        this.credential = credential;
    }

    /**
     * Get PIN
     */
    public LockPin getPin() {
        return pin;
    }

    /**
     * Set PIN
     */
    public void setPin(LockPin pin) {
        this.pin = pin;
    }
}
