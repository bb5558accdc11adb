package it.evverel.modules.jagosdk.openstrategy;

import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.jagosdk.callback.JagoCallback;

/**
 * Makes the open strategies that JagoSDK.open runs.
 */
public interface JagoOpenStrategyFactory {

    /**
     * A strategy that opens an ISEO lock of the given vendor and reports to callback.
     *
     * @param jagoLockId     the backend id of the lock
     * @param serialNumber   the lock's serial number, as the backend knows it
     * @param macAddress     the address to connect to
     * @param deviceVendor   picks the Argo or the V364 way of opening
     * @param logDescription the text the lock writes to its log
     * @param callback       gets exactly one result
     */
    JagoOpenStrategy createIseoOpen(Long jagoLockId,
                                    String serialNumber,
                                    String macAddress,
                                    IseoDeviceVendor deviceVendor,
                                    String logDescription,
                                    JagoCallback<Void> callback);
}
