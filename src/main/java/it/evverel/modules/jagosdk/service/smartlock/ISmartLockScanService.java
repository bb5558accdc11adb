/*
 * Contract for starting and stopping a lock scan over the given vendors, covering either every
 * lock or only those the user holds credentials for. Found locks are pushed to a single registered
 * callback.
 */
package it.evverel.modules.jagosdk.service.smartlock;

import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.jagosdk.callback.DeviceFoundCallback;
import it.evverel.modules.jagosdk.callback.JagoCallback;

import java.util.List;
import java.util.Map;

public interface ISmartLockScanService {
    void startScanAllLocks(List<IseoDeviceVendor> vendors, JagoCallback<Void> callback);
    void startUserEnabledScan(List<IseoDeviceVendor> vendors, JagoCallback<Void> callback);
    void stopScan(JagoCallback<Void> callback);
    void addDeviceFoundCallback(DeviceFoundCallback deviceFoundCallback);
    /**
     * In the shown implementation, maps the MAC address to the serial number for each Vega lock
     * seen while scanning.
     */
    Map<String, String>        getV364LockFoundMap();
}
