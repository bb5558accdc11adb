/*
 * Public entry point of the app's lock SDK, with every slow operation reporting through a
 * callback. Scans take a vendor list and a JagoCallback, opens run strategies built by the factory
 * from getOpenFactory, and a credential refresh feeds getCredentials, which the enabled-lock scan
 * relies on.
 */
package it.evverel.modules.jagosdk;

import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.exception.JagoException;
import it.evverel.modules.jagosdk.openstrategy.JagoOpenStrategy;
import it.evverel.modules.jagosdk.openstrategy.JagoOpenStrategyFactory;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialResponseDTO;

import java.util.List;

/**
 * What the app can do with its locks: scan for them, open them, and keep the user's credentials
 * and access token in step with the backend.
 */
public interface JagoSDK {

    /**
     * Replaces the bearer token that later backend requests carry.
     */
    void updateAccessToken(String bearerToken);

    /**
     * Runs an open strategy, made by getOpenFactory(), in the background; its callback gets the
     * result.
     */
    void open(JagoOpenStrategy jagoOpenStrategy);

    /**
     * Scans for every lock of the given vendors.
     */
    void startScan(List<IseoDeviceVendor> allowedVendors, JagoCallback<Void> callback) throws JagoException;

    /**
     * Scans for the locks of the given vendors that one of the user's saved credentials names.
     */
    void startEnabledLocksScan(List<IseoDeviceVendor> allowedVendors, JagoCallback<Void> callback) throws JagoException;

    /**
     * Takes no callback and declares no exception, unlike the two start methods.
     */
    void stopScan();

    /**
     * Fetches the user's credentials from the backend, saves them and hands them to the callback.
     */
    void refreshCredentials(JagoCallback<List<CredentialResponseDTO>> callback);

    /**
     * The credentials saved by the last refresh, empty before any.
     */
    List<CredentialResponseDTO> getCredentials();

    /**
     * Every JagoOpenStrategy passed to open is built by the returned factory.
     */
    JagoOpenStrategyFactory getOpenFactory();

    /**
     * Declared to throw JagoException, unlike the other getters.
     */
    String getUserMobileUUID() throws JagoException;

    /**
     * Looks up the lock of a hyper tag (NFC tag or link) that started the activity, if any.
     */
    void triggerInitialHyperTagSmartLock();
}
