/*
 * Exposes one entry point for lock scanning, opening, credential refresh and hyper-tag discovery
 * by delegating each call to services that the nested Builder wires together. The Builder requires
 * an Activity and creates one scan service and one REST client. It passes those same instances
 * into the Argo and V364 lock services and the credential, user, hyper-tag and open-strategy
 * services, so a token change on the REST client affects all of them. Opening and credential
 * refresh run on a thread pool owned by the instance. Scan control, reading saved credentials and
 * reading the mobile UUID run on the caller's thread.
 */
package it.evverel.modules.jagosdk;

import android.app.Activity;

import androidx.lifecycle.LifecycleRegistry;

import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.ArgoSdkConfig;
import com.valmerel.droid.argo.sdk.api.ArgoSdkInitException;
import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import it.evverel.modules.argosdk.commons.lockservice.IseoArgoService;
import it.evverel.modules.argosdk.commons.lockservice.IseoScanService;
import it.evverel.modules.argosdk.commons.lockservice.IseoV364Service;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.jagosdk.callback.DeviceFoundCallback;
import it.evverel.modules.jagosdk.callback.HyperTagReadCallback;
import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.exception.JagoException;
import it.evverel.modules.jagosdk.openstrategy.JagoOpenStrategy;
import it.evverel.modules.jagosdk.openstrategy.JagoOpenStrategyFactory;
import it.evverel.modules.jagosdk.openstrategy.impl.JagoOpenStrategyFactoryDefault;
import it.evverel.modules.jagosdk.service.credentials.IJagoCredentialService;
import it.evverel.modules.jagosdk.service.credentials.impl.JagoCredentialService;
import it.evverel.modules.jagosdk.service.hyperTag.IHyperTagDiscoveryService;
import it.evverel.modules.jagosdk.service.hyperTag.impl.HyperTagDiscoveryService;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialResponseDTO;
import it.evverel.modules.jagosdk.service.rest.impl.RestServiceGenerator;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockScanService;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockServiceV364;
import it.evverel.modules.jagosdk.service.smartlock.impl.SmartLockScanService;
import it.evverel.modules.jagosdk.service.smartlock.impl.SmartLockServiceArgo;
import it.evverel.modules.jagosdk.service.smartlock.impl.SmartLockServiceV364;
import it.evverel.modules.jagosdk.service.storage.impl.SharedPreferencesService;
import it.evverel.modules.jagosdk.service.user.IJagoUserService;
import it.evverel.modules.jagosdk.service.user.impl.JagoUserService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds only the services handed over by Builder.build; it keeps no other mutable state of its own
 * besides the executor.
 */
public class JagoIseoSDK implements JagoSDK {

    private final ISmartLockScanService smartlockScanService;
    private final JagoOpenStrategyFactory jagoOpenStrategyFactory;
    private final RestServiceGenerator restServiceGenerator;
    private final IJagoCredentialService jagoCredentialService;
    private final IJagoUserService jagoUserService;
    private final ISmartLockServiceV364 smartLockServiceV364;
    private final IHyperTagDiscoveryService hyperTagDiscoveryService;

    /**
     * A cached pool starts a new thread whenever no idle one is free, so opens and refreshes
     * submitted close together run in parallel rather than queuing behind each other.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Private so that instances exist only through Builder.build, which guarantees every service
     * here shares the same REST generator and V364 service.
     */
    private JagoIseoSDK(ISmartLockScanService smartlockScanService,
                        ISmartLockServiceV364 smartLockServiceV364,
                        JagoOpenStrategyFactory jagoOpenStrategyFactory,
                        RestServiceGenerator restServiceGenerator,
                        IJagoCredentialService jagoCredentialService,
                        IJagoUserService jagoUserService,
                        IHyperTagDiscoveryService hyperTagDiscoveryService) {
        this.smartlockScanService = smartlockScanService;
        this.jagoOpenStrategyFactory = jagoOpenStrategyFactory;
        this.restServiceGenerator = restServiceGenerator;
        this.jagoCredentialService = jagoCredentialService;
        this.jagoUserService = jagoUserService;
        this.smartLockServiceV364 = smartLockServiceV364;
        this.hyperTagDiscoveryService = hyperTagDiscoveryService;
    }

    @Override
    public void updateAccessToken(String bearerToken) {
        // The generator instance is the one the credential, user, hyper-tag and open-strategy
        // services were built with, so their later requests pick up the new token without being
        // rebuilt.
        restServiceGenerator.setBearerTokenInterceptor(bearerToken, null);
    }

    @Override
    public void open(JagoOpenStrategy jagoOpenStrategy) {
        // Returns at once; the strategy runs later on a pool thread, so any result or error must
        // be reported by the strategy itself, since nothing is returned or thrown here.
        executorService.execute(jagoOpenStrategy);
    }

    @Override
    public void startScan(List<IseoDeviceVendor> allowedVendors, JagoCallback<Void> callback) throws JagoException {
        smartlockScanService.startScanAllLocks(allowedVendors, callback);
    }

    @Override
    public void startEnabledLocksScan(List<IseoDeviceVendor> allowedVendors, JagoCallback<Void> callback) throws JagoException {
        smartlockScanService.startUserEnabledScan(allowedVendors, callback);
    }

    @Override
    public void stopScan() {
        // Passing null means the caller gets no completion notice for stopping.
        smartlockScanService.stopScan(null);
    }

    @Override
    public void refreshCredentials(final JagoCallback<List<CredentialResponseDTO>> callback) {
        // The callback is invoked on the pool thread, not on the caller's thread, so UI work
        // inside it has to be posted back by the caller.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs before the refresh in the same try block, so if syncing the UUID
                    // throws, no refresh is attempted and the callback receives onFailure instead.
                    jagoUserService.syncUserV364MobileUUID();
                    List<CredentialResponseDTO> credentialResponseDTOS = jagoCredentialService.refreshCredentials();
                    callback.onResponse(credentialResponseDTOS);
                } catch (Exception exception) {
                    // Every Exception, checked or runtime, is wrapped here; an Error is not caught
                    // and then neither callback method fires.
                    callback.onFailure(new JagoException(exception));
                }

            }
        });
    }

    @Override
    public List<CredentialResponseDTO> getCredentials() {
        // Unlike refreshCredentials this runs synchronously and does not sync or refresh; it
        // returns whatever the credential service has saved.
        return jagoCredentialService.getSavedCredentials();
    }

    @Override
    public JagoOpenStrategyFactory getOpenFactory() {
        // The factory shares this instance's scan service, lock services and REST generator, so
        // strategies it creates use the same token and scan state.
        return jagoOpenStrategyFactory;
    }

    @Override
    public String getUserMobileUUID() throws JagoException {
        return smartLockServiceV364.getV364MobileUUID();
    }

    @Override
    public void triggerInitialHyperTagSmartLock() {
        // Results are delivered to the HyperTagReadCallback supplied to the Builder; the SDK
        // itself returns nothing.
        hyperTagDiscoveryService.readInitialHyperTagSmartLockInfo();
    }

    /**
     * Setters only record values; nothing is created until build, which builds a fresh set of
     * services and a new SDK on every call and keeps the latest in jagoIseoSDK.
     */
    public static class Builder {

        RestServiceGenerator.Builder restServiceBuilder;
        Activity activity;
        DeviceFoundCallback deviceFoundCallback;
        HyperTagReadCallback hyperTagReadCallback;
        LifecycleRegistry lifecycleRegistry;

        JagoIseoSDK jagoIseoSDK;

        /**
         * Created eagerly so that setDomainUrl and setBearerToken can forward straight into it
         * before build.
         */
        public Builder() {
            restServiceBuilder = new RestServiceGenerator.Builder();
        }

        public Builder setDomainUrl(String url) {
            restServiceBuilder.setApiBaseUrl(url);
            return this;
        }

        /**
         * Fixes the token the REST client starts with; after build, updateAccessToken on the SDK
         * replaces it.
         */
        public Builder setBearerToken(String bearerToken) {
            restServiceBuilder.setBearerTokenInterceptor(bearerToken, null);
            return this;
        }

        public Builder setDeviceFoundCallback(DeviceFoundCallback deviceFoundCallback) {
            this.deviceFoundCallback = deviceFoundCallback;
            return this;
        }

        public Builder setHyperTagReadCallback(HyperTagReadCallback hyperTagReadCallback) {
            this.hyperTagReadCallback = hyperTagReadCallback;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setLifecycleRegistry(LifecycleRegistry lifecycleRegistry) {
            this.lifecycleRegistry = lifecycleRegistry;
            return this;
        }


        /**
         * The Activity is the only required input: without it a JagoException with no cause is
         * thrown before anything is created.
         */
        public JagoIseoSDK build() throws JagoException {
            if (activity == null) {
                throw new JagoException();
            }

            try {
                SharedPreferencesService preferencesService = new SharedPreferencesService(activity);

                // Only ArgoSdkInitException and the scan service's V364SdkException are caught and
                // wrapped below. Runtime exceptions from any step propagate unwrapped.
                ArgoSdkMgr argoSdkMgr = ArgoSdk.getInstance(new ArgoSdkConfig.Builder(activity).build());

                // Built once here and passed to every service below that talks to the backend.
                RestServiceGenerator restServiceGenerator = restServiceBuilder.build();

                // The scan service gets the application context rather than the Activity, while
                // the preferences and hyper-tag services receive the Activity itself.
                IseoScanService iseoScanService = new IseoScanService(activity.getApplicationContext());

                IseoArgoService iseoArgoService = new IseoArgoService(argoSdkMgr, iseoScanService);
                IseoV364Service iseoV364Service = new IseoV364Service(iseoScanService);

                IHyperTagDiscoveryService hyperTagDiscoveryService = new HyperTagDiscoveryService(activity, restServiceGenerator, hyperTagReadCallback);

                SmartLockServiceArgo smartLockServiceArgo = new SmartLockServiceArgo(iseoArgoService);
                // This single V364 service instance is shared by the credential service, user
                // service, open factory and the SDK, so they all see the same mobile UUID source.
                SmartLockServiceV364 smartLockServiceV364 = new SmartLockServiceV364(iseoV364Service);
                JagoCredentialService credentialService =  new JagoCredentialService(smartLockServiceV364, restServiceGenerator, preferencesService);
                // The scan service receives the credential service, which is what the
                // enabled-locks scan path has available to consult.
                ISmartLockScanService smartlockScanService = new SmartLockScanService(iseoScanService, credentialService);
                IJagoUserService jagoUserService = new JagoUserService(smartLockServiceV364, restServiceGenerator);
                JagoOpenStrategyFactoryDefault jagoOpenStrategyFactory =
                        new JagoOpenStrategyFactoryDefault(smartlockScanService, smartLockServiceArgo, smartLockServiceV364, restServiceGenerator);

                if (hyperTagReadCallback != null)
                    hyperTagDiscoveryService.addHyperTagReadCallback(hyperTagReadCallback);

                // Registering as an observer lets the hyper-tag service receive lifecycle events;
                // with no registry it gets none.
                if (lifecycleRegistry != null)
                    lifecycleRegistry.addObserver(hyperTagDiscoveryService);

                if (deviceFoundCallback != null) {
                    smartlockScanService.addDeviceFoundCallback(deviceFoundCallback);
                }

                jagoIseoSDK = new JagoIseoSDK(smartlockScanService,
                        smartLockServiceV364, jagoOpenStrategyFactory,
                        restServiceGenerator,
                        credentialService,
                        jagoUserService,
                        hyperTagDiscoveryService);

                return jagoIseoSDK;
            } catch (ArgoSdkInitException | V364SdkException exception) {
                throw new JagoException(exception);
            }

        }
    }
}
