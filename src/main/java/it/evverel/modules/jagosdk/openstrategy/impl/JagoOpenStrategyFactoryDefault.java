/*
 * Builds the strategy that opens an ISEO lock. Each createIseoOpen call packs the lock's identity,
 * a log description and the caller's callback together with the four services given to the
 * constructor. The same service instances go to every strategy this factory makes. Strategies
 * therefore share whatever state those services hold, such as the Argo service's device from the
 * last connect.
 */
package it.evverel.modules.jagosdk.openstrategy.impl;

import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.openstrategy.JagoOpenStrategy;
import it.evverel.modules.jagosdk.openstrategy.JagoOpenStrategyFactory;
import it.evverel.modules.jagosdk.service.rest.impl.RestServiceGenerator;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockScanService;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockServiceArgo;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockServiceV364;

/**
 * Makes IseoOpenStrategy instances that share the SDK's scan, lock and REST services.
 */
public class JagoOpenStrategyFactoryDefault implements JagoOpenStrategyFactory {

    /**
     * Set once at construction and passed unchanged to every strategy; the factory itself never
     * calls them.
     */
    private final ISmartLockScanService smartLockScanService;
    private final ISmartLockServiceArgo argoLockService;
    private final ISmartLockServiceV364 v364LockService;
    private final RestServiceGenerator restServiceGenerator;

    public JagoOpenStrategyFactoryDefault(ISmartLockScanService smartLockScanService,
                                          ISmartLockServiceArgo argoLockService,
                                          ISmartLockServiceV364 v364LockService,
                                          RestServiceGenerator restServiceGenerator) {
        this.smartLockScanService = smartLockScanService;
        this.argoLockService = argoLockService;
        this.v364LockService = v364LockService;
        this.restServiceGenerator = restServiceGenerator;
    }

    /**
     * A null lock id throws NullPointerException, since the strategy keeps it as a long.
     */
    @Override
    public JagoOpenStrategy createIseoOpen(Long jagoLockId,
                                           String serialNumber,
                                           String macAddress,
                                           IseoDeviceVendor deviceVendor,
                                           String logDescription,
                                           JagoCallback<Void> callback) {
        // A new strategy on every call, so each open attempt carries its own lock identity and
        // callback.
        return new IseoOpenStrategy(jagoLockId, serialNumber, macAddress, deviceVendor, logDescription, callback,
                smartLockScanService, argoLockService, v364LockService, restServiceGenerator);
    }
}
