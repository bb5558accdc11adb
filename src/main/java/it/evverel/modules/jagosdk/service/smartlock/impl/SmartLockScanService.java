/*
 * Bridges the lower scan service to SDK callers. It registers itself as the scan's lock-found
 * listener at construction, and forwards start and stop requests with their results wrapped into
 * JagoCallback responses or JagoException failures. Each legacy lock result is added to a
 * MAC-to-serial map when it is a Vega lock, then decoded by the shared codec and handed to the
 * single device callback. A user-enabled scan snapshots the saved credentials at start and
 * forwards only locks whose name matches a credential's lock serial number, so credentials saved
 * after the start are seen only on the next start.
 */
package it.evverel.modules.jagosdk.service.smartlock.impl;

import it.evverel.modules.argosdk.commons.lockservice.IseoScanService;
import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockFoundCallback;
import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceScanCallback;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanLock;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoScanF9000;
import it.evverel.modules.jagosdk.callback.DeviceFoundCallback;
import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.codec.impl.IseoDeviceCodecProvider;
import it.evverel.modules.jagosdk.codec.impl.IseoSmartLockCodec;
import it.evverel.modules.jagosdk.exception.JagoException;
import it.evverel.modules.jagosdk.service.credentials.IJagoCredentialService;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialResponseDTO;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockScanService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartLockScanService implements ISmartLockScanService,
                                                     LockFoundCallback {
    private final IJagoCredentialService          jagoCredentialService;
    private final IseoScanService                 iseoScanService;
    /**
     * Grows across scans: entries are never removed here, and a MAC seen again overwrites its
     * serial.
     */
    private final Map<String, String>              v364LockFoundMap;
    private final IseoSmartLockCodec              iseoSmartLockCodec;
    /**
     * Single listener: adding another replaces the current one.
     */
    private       DeviceFoundCallback             deviceFoundCallback;
    /**
     * Read on every result, so the mode set by the most recent start call applies to all later
     * results.
     */
    private       boolean                         onlyUserEnabled = false;
    private       List<CredentialResponseDTO>     savedCredentials;


    public SmartLockScanService(IseoScanService iseoScanService, IJagoCredentialService jagoCredentialService) {
        this.jagoCredentialService = jagoCredentialService;
        this.iseoScanService = iseoScanService;
        this.v364LockFoundMap = new HashMap<>();
        iseoSmartLockCodec = IseoDeviceCodecProvider.getInstance().getIseoSmartLockCodec();
        // Because registration happens here, results can arrive as soon as the scan service
        // reports them, even before a device callback is set.
        this.iseoScanService.addLockFoundCallback(this);
    }

    @Override
    public void addDeviceFoundCallback(DeviceFoundCallback deviceFoundCallback) {
        this.deviceFoundCallback = deviceFoundCallback;
    }

    @Override
    public Map<String, String> getV364LockFoundMap() {
        return v364LockFoundMap;
    }

    @Override
    public void startScanAllLocks(List<IseoDeviceVendor> vendors, JagoCallback<Void> callback) {
        // Set before the scan starts so that early results are not filtered by the previous mode.
        onlyUserEnabled = false;
        startScan(vendors, callback);
    }

    @Override
    public void startUserEnabledScan(List<IseoDeviceVendor> vendors, JagoCallback<Void> callback) {
        onlyUserEnabled = true;
        // Salvo la lista di credenziali in memoria per utilizzarla ad ogni scan risultato
        savedCredentials = jagoCredentialService.getSavedCredentials();
        startScan(vendors, callback);
    }

    @Override
    public void stopScan(JagoCallback<Void> callback) {
        // A null callback is allowed, and the outcome of the stop is then dropped.
        iseoScanService.stopScan(new LockServiceScanCallback() {
            @Override
            public void onSuccess() {
                if(callback != null) {
                    callback.onResponse(null);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if(callback != null) {
                    callback.onFailure(new JagoException(exception));
                }
            }
        });
    }

    @Override
    public void onSmartLockFound(IseoLegacyScanLock scanF9000) {
        if(deviceFoundCallback == null) {
            // Without a device callback the whole result is dropped, including its Vega map entry.
            return;
        }

        if(scanF9000.getDeviceVendor().equals(IseoDeviceVendor.ISEO_VEGA)) {
            // Recorded before the credential filter, so Vega locks the user cannot open still
            // appear in the map.
            v364LockFoundMap.put(scanF9000.getMacAddress(), scanF9000.getSerialNumber());
        }

        if(onlyUserEnabled) {
            if(isCredentialAvailable(scanF9000)) {
                // For example, a result named "ABC" is forwarded only if some saved credential has
                // a lock serial of "ABC".
                deviceFoundCallback.onSmartLockFound(iseoSmartLockCodec.decode(scanF9000));
            }
        } else {
            deviceFoundCallback.onSmartLockFound(iseoSmartLockCodec.decode(scanF9000));
        }
    }

    @Override
    public void onF9000Found(IseoScanF9000 scanF9000) {
    }

    private void startScan(List<IseoDeviceVendor> vendors, JagoCallback<Void> callback) {
        // Scan results do not arrive here; this callback only reports whether the start request
        // succeeded.
        iseoScanService.startScan(vendors, new LockServiceScanCallback() {
            @Override
            public void onSuccess() {
                if(callback != null) {
                    callback.onResponse(null);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if(callback != null) {
                    callback.onFailure(new JagoException(exception));
                }
            }
        });
    }

    // Cerco se la serialNumber della lock è presente nell'array di credenziali
    private boolean isCredentialAvailable(IseoLegacyScanLock scanResult) {
        // Compares the scan result's name, not its serial number, with each credential's lock
        // serial. A nameless result never matches, and credentials with a null lock or serial are
        // skipped.
        if(scanResult.getName() == null) {
            return false;
        }
        for(CredentialResponseDTO credential : savedCredentials) {
            if(credential.getSmartLock() != null &&
               credential.getSmartLock().getSerialNumber() != null &&
               credential.getSmartLock().getSerialNumber().equals(scanResult.getName())) {
                return true;
            }
        }
        return false;
    }
}
