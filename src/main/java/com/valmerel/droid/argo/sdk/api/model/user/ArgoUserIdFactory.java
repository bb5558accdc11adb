/*
 * Checks candidate identifiers and wraps them in ArgoUserId values for each credential type:
 * account, Bluetooth with its sub types, fingerprint, invitation, PIN and RFID. Most types pair an
 * isValid query with a create method that declares IllegalArgumentException, so calling the query
 * first lets callers reject bad input without catching. Many identifiers can be passed either as a
 * hex string or as raw bytes.
 */
package com.valmerel.droid.argo.sdk.api.model.user;

/**
 * Creates and validates user IDs of each credential type.
 */
public interface ArgoUserIdFactory {

    boolean isAccountUuidValid(String uuidHexString);

    boolean isAccountUuidValid(byte[] uuidData);

    ArgoUserId createAccountUserId(String uuidHexString) throws IllegalArgumentException;

    ArgoUserId createAccountUserId(byte[] uuidData) throws IllegalArgumentException;

    boolean isBtUuidValid(String uuidHexString);

    boolean isBtUuidValid(byte[] uuidData);

    ArgoUserId createBtUserId(String uuidHexString) throws IllegalArgumentException;

    ArgoUserId createBtSmartphoneUserId(String uuidHexString) throws IllegalArgumentException;

    ArgoUserId createBtGatewayUserId(String uuidHexString) throws IllegalArgumentException;

    ArgoUserId createBtRcUserId(String uuidHexString) throws IllegalArgumentException;

    ArgoUserId createBtReaderUserId(String uuidHexString) throws IllegalArgumentException;

    ArgoUserId createBtUserId(byte[] uuidData) throws IllegalArgumentException;

    ArgoUserId createBtSmartphoneUserId(byte[] uuidData) throws IllegalArgumentException;

    ArgoUserId createBtGatewayUserId(byte[] uuidData) throws IllegalArgumentException;

    ArgoUserId createBtRcUserId(byte[] uuidData) throws IllegalArgumentException;

    ArgoUserId createBtReaderUserId(byte[] uuidData) throws IllegalArgumentException;

    boolean isFingerprintUuidValid(String uuidHexString);

    ArgoUserId createFingerprintUserId(String uuidHexString) throws IllegalArgumentException;

    boolean isFingerprintUuidValid(byte[] uuidData);

    ArgoUserId createFingerprintUserId(byte[] uuidData) throws IllegalArgumentException;

    boolean isInvitationCodeValid(String invitationCode);

    /**
     * Unlike the other creators, createInvitationUserId declares no IllegalArgumentException, so
     * pair it with isInvitationCodeValid. createRandomInvitationUserId takes no input at all.
     */
    ArgoUserId createInvitationUserId(String invitationCode);

    ArgoUserId createRandomInvitationUserId();

    boolean isPinValid(String pinDigits);

    ArgoUserId createPinUserId(String pinDigits) throws IllegalArgumentException;

    /**
     * Generic RFID UIDs are accepted only as bytes; there is no hex string overload.
     */
    boolean isRfidGenericUidValid(byte[] uid);

    ArgoUserId createRfidGenericUserId(byte[] uidData) throws IllegalArgumentException;

    boolean isRfidIseoCardNumberValid(String iseoCardNumber);

    /**
     * ISEO card numbers come as a String or a long, and each form has both a plain creator and a
     * DESFire creator.
     */
    boolean isRfidIseoCardNumberValid(long iseoCardNumber);

    ArgoUserId createRfidIseoUserId(String iseoCardNumber) throws IllegalArgumentException;

    ArgoUserId createRfidIseoDesfireUserId(String iseoCardNumber) throws IllegalArgumentException;

    ArgoUserId createRfidIseoUserId(long iseoCardNumber) throws IllegalArgumentException;

    ArgoUserId createRfidIseoDesfireUserId(long iseoCardNumber) throws IllegalArgumentException;
}
