/*
 * Drives F9000 key validation against a V364 server, with the methods chained through their
 * arguments. getV364 yields the IV364 that every server call takes, and keyConnect yields the
 * IF9000Application that keep-alive and doValidation take. Enrollment, encoder polling and
 * keep-alive each have start and stop or query methods, and doValidation reports firmware update
 * progress and PIN requests through the events it is given. SOAP traffic logging can be toggled
 * and its text read back.
 */
package com.valmerel.v364sdk.services.validationservice;

import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareUpdateEvent;
import com.valmerel.v364sdk.services.scanservice.model.IKeyScanInfo;
import com.valmerel.v364sdk.services.validationservice.model.IActivationPinCodeEvent;
import com.valmerel.v364sdk.services.validationservice.model.IF9000Application;
import com.valmerel.v364sdk.services.validationservice.model.IPollingEvent;
import com.valmerel.v364sdk.services.validationservice.model.IV364;
import com.valmerel.v364sdk.services.validationservice.model.IValidationResult;

/**
 * Validation of F9000 keys against a V364 server, acting as its remote encoder.
 */
public interface IKeyValidationService {

    IV364 getV364(String v364Url) throws V364SdkException;

    boolean isHttps(IV364 v364);

    boolean isBadV364Network(IV364 v364) throws V364SdkException;

    void checkV364Connection(IV364 v364) throws V364SdkException;

    IUserIdentity getUserIdentity();

    int getEncoderId(IV364 v364) throws V364SdkException;

    void enrollUser(IV364 v364) throws V364SdkException;

    /**
     * Same enrollment, with an activation PIN supplied.
     */
    void enrollUser(IV364 v364, String activationPinCode) throws V364SdkException;

    /**
     * Successful and failed polls both go to pollingEvent; stopPolling ends polling and
     * isPollingRunning reports whether it is active.
     */
    void startPolling(IV364 v364, IPollingEvent pollingEvent) throws V364SdkException;

    void stopPolling() throws V364SdkException;

    boolean isPollingRunning();

    void disableFwUpgrade(IV364 v364) throws V364SdkException;

    IF9000Application keyConnect(IKeyScanInfo keyScanInfo) throws V364SdkException;

    void startKeepAlive(IF9000Application btProduct) throws V364SdkException;

    void stopKeepAlive() throws V364SdkException;

    boolean isKeepingAlive();

    IValidationResult doValidation(IV364 v364, IF9000Application btProduct, IFirmwareUpdateEvent firmwareUpdateEvent) throws V364SdkException;

    /**
     * Overload adding pinCodeEvent, which is consulted when the key asks to be activated; the
     * plain overload takes no such event.
     */
    IValidationResult doValidation(IV364 v364, IF9000Application btProduct, IFirmwareUpdateEvent firmwareUpdateEvent, IActivationPinCodeEvent pinCodeEvent) throws V364SdkException;

    void setSoapLoggerEnable(boolean enable);

    boolean isLoggerSoapEnabled();

    String getSoapLogs();
}
