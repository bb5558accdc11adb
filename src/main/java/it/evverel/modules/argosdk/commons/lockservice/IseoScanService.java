/*
 * Wraps an SDK scan manager so that Bluetooth scans can be started and stopped, and so that found
 * devices are filtered, decoded and passed to one registered LockFoundCallback. The constructor
 * sets the Android context, builds a keychain and a scan manager, and registers this object as the
 * scan event listener. startScan stores a vendor filter and starts a legacy scan, and
 * startF9000Scan starts a key scan. Results arrive later through the listener methods. Legacy
 * devices are classified from their advertising data and forwarded only if their vendor is in the
 * stored filter. Found keys are wrapped and forwarded as they are.
 */
package it.evverel.modules.argosdk.commons.lockservice;

import android.content.Context;

import com.valmerel.v364droidsdk.AndroidContext;
import com.valmerel.v364droidsdk.core.keychain.KeyChainRepository;
import com.valmerel.v364droidsdk.service.scanservice.DroidScanManagerServiceFactory;
import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.scanservice.IScanManagerService;
import com.valmerel.v364sdk.services.scanservice.model.IKeyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.ILegacyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.ILockScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.IMobileCredentialScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.IScanBTManagerEvent;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockFoundCallback;
import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceScanCallback;
import it.evverel.modules.argosdk.commons.lockservice.codec.impl.IseoDeviceCodecProvider;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanLock;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanMobileCredential;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoScanF9000;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan details service wrapper.
 *
 */

public class IseoScanService implements IScanBTManagerEvent {

    /**
     * Supplies the advertising parser used to classify legacy devices and the decoders that turn
     * them into IseoLegacyScanLock objects.
     */
    private final IseoDeviceCodecProvider codecProvider = IseoDeviceCodecProvider.getInstance();

    /**
     * IseoV364Service builds its own SDK services on this instance, so scans and lock operations
     * share one scan manager.
     */
    private IScanManagerService scanManagerService;

    /**
     * Holds a single listener, so adding another replaces the previous one. While it is null,
     * every found-device event is dropped.
     */
    private LockFoundCallback lockFoundCallback;

    /**
     * Starts empty, so no legacy device is forwarded until startScan sets a filter. startScan
     * keeps the caller's list reference rather than a copy.
     */
    private List<IseoDeviceVendor> deviceTypeList = new ArrayList<>();

    private IKeyChain keyChain;

    /**
     * If the SDK throws, the error is printed and passed on to the caller.
     */
    public IseoScanService(Context context) throws V364SdkException {
        try {
            AndroidContext.setContext(context);
            this.keyChain = new KeyChainRepository(context);
            this.scanManagerService  = new DroidScanManagerServiceFactory().createScanManager();
            // Registering this object is what routes scan results into onLegacyDeviceFound and
            // onF9000Found.
            this.scanManagerService.setScanBTManagerEvent(this);
        } catch (V364SdkException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public IScanManagerService getScanManagerService() {
        return scanManagerService;
    }

    public void addLockFoundCallback(LockFoundCallback lockFoundCallback){
        this.lockFoundCallback = lockFoundCallback;
    }

    /**
     * Start scan doors.
     *
     * @param deviceTypeFilterList  device type list to use as scan filter
     * @param callback              scan callback
     */
    public void startScan(List<IseoDeviceVendor> deviceTypeFilterList,final LockServiceScanCallback callback) {
        try {
            // The filter is stored before the scan starts, so the first results are already
            // checked against it. onSuccess only means the scan was started, and the SDK exception
            // is passed to onFailure unwrapped.
            deviceTypeList = deviceTypeFilterList;
            scanManagerService.startLegacyScan();
            callback.onSuccess();
        } catch (V364SdkException e) {
            callback.onFailure(e);
        }
    }

    public void startF9000Scan(boolean isDeveloperF9000, LockServiceScanCallback callback){
        try {
            // Leaves the vendor filter unchanged, and found keys arrive through onF9000Found.
            scanManagerService.startScanKey(isDeveloperF9000);
            callback.onSuccess();
        } catch (V364SdkException e) {
            callback.onFailure(e);
        }
    }

    public void stopScan(final LockServiceScanCallback callback) {
        try {
            scanManagerService.stopScan();
            // A null callback is allowed here. Errors are then ignored; otherwise they are wrapped
            // as GENERIC_ERROR.
            if(callback != null){
                callback.onSuccess();
            }
        } catch (V364SdkException e) {
            if(callback != null){
                callback.onFailure(new DeviceIOException(DeviceIoFailureCode.GENERIC_ERROR,e.getMessage(),e));
            }
        }
    }

    @Override
    public void onLockFound(ILockScanInfo lock, IMobileCredentialScanInfo mc) {
    }

    @Override
    public void onLegacyDeviceFound(final ILegacyScanInfo legacyScanInfo) {

        if(lockFoundCallback == null){
            return;
        }

        // Drops devices that pass neither the Argo test nor the V364 test.
        if(!isSupportedLock(legacyScanInfo)){
            return;
        }

        IseoDeviceVendor lockVendor = getLockDeviceVendor(legacyScanInfo);
        // Each branch needs both the vendor match and membership in the filter from startScan. For
        // example, with a filter of only ISEO_ARGO, a VEGA device is ignored.
        if(lockVendor.equals(IseoDeviceVendor.ISEO_VEGA) && deviceTypeList.contains(IseoDeviceVendor.ISEO_VEGA)){

            // get the mobile credential for the door from keychain and call the decoding service
            // in a background thread
            new Thread(){
                @Override
                public void run() {

                    // Looks up the credential by the advertised device name, then decodes it on a
                    // new thread started for each matching device. The callback therefore runs on
                    // that thread.
                    MobileCredential mc = keyChain.getMobileCredential(legacyScanInfo.getDeviceName());

                    IseoLegacyScanMobileCredential legacyScanWithMC = new IseoLegacyScanMobileCredential(legacyScanInfo,mc);
                    // The decoder can return several locks for one advertisement, and each one is
                    // reported separately.
                    List<IseoLegacyScanLock> iseoLegacyScanV364Locks =
                            (List<IseoLegacyScanLock>) (List) codecProvider.getLegacyScanV364LockDecoder().decode(legacyScanWithMC);
                    for (IseoLegacyScanLock iseoLegacyScanV364Lock : iseoLegacyScanV364Locks) {
                        lockFoundCallback.onSmartLockFound(iseoLegacyScanV364Lock);
                    }
                }
            }.start();

        }else if(lockVendor.equals(IseoDeviceVendor.ISEO_ARGO) && deviceTypeList.contains(IseoDeviceVendor.ISEO_ARGO)){
            // Argo decoding runs on the thread that delivered the event and reports exactly one
            // lock.
            IseoLegacyScanLock iseoLegacyScanLock =
                    codecProvider.getLegacyScanArgoLockDecoder().decode(legacyScanInfo);
            lockFoundCallback.onSmartLockFound(iseoLegacyScanLock);
        }
    }

    @Override
    public void onF9000Found(IKeyScanInfo iKeyScanInfo) {
        if(lockFoundCallback == null){
            return;
        }
        // Copies the uuid, name and switch state that IseoV364Service.validateF9000Key later turns
        // back into a KeyScanInfo.
        IseoScanF9000 scanF9000 = new IseoScanF9000(iKeyScanInfo.getUuid(),
                iKeyScanInfo.getName(),iKeyScanInfo.getKeySwState());
        lockFoundCallback.onF9000Found(scanF9000);
    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onScanStopped() {
    }

    private boolean isSupportedLock(ILegacyScanInfo legacyScanInfo){
        // The two tests read different advertising fields: the int service UUID array for Argo and
        // the byte service-data array for V364.
        boolean argoLock = isArgoLock(legacyScanInfo.getServiceUuid16Arr());
        boolean v364 = isV364Lock(legacyScanInfo.getServiceDataUuid16Arr());

        return argoLock || v364;
    }

    private boolean isV364Lock(byte[] serviceUuid16Arr){
        // Requires the second byte to be within 16..47. For example, {0, 32} passes, while {0,
        // 48}, a one-element array and null all fail. Bytes are signed, so stored values above 127
        // read as negative and fail.
        return serviceUuid16Arr != null &&
                serviceUuid16Arr.length >= 2 &&
                serviceUuid16Arr[1] >= 16 && serviceUuid16Arr[1] <= 47;
    }

    private boolean isArgoLock(int[] serviceUuid16Arr){
        // Any exception from either parse step counts as "not Argo", and so does a null device
        // state.
        try {
            // throws if the advertising data is not an Argo device type
            codecProvider.getSbtBtAdvertisingParser().parseDeviceType(serviceUuid16Arr);
            return codecProvider.getSbtBtAdvertisingParser().parseDeviceState(serviceUuid16Arr) != null;
        }catch (Exception e){
            return false;
        }
    }

    private IseoDeviceVendor getLockDeviceVendor(ILegacyScanInfo legacyScanInfo) {

        boolean v364 = isV364Lock(legacyScanInfo.getServiceDataUuid16Arr());
        boolean argo = isArgoLock(legacyScanInfo.getServiceUuid16Arr());
        // Argo is checked first, so a device passing both tests is treated as ISEO_ARGO. The final
        // fallback is reached only when neither test passes, which isSupportedLock excludes before
        // this is called.
        if(argo){
            return IseoDeviceVendor.ISEO_ARGO;
        }else if(v364){
            return IseoDeviceVendor.ISEO_VEGA;
        }else {
            return IseoDeviceVendor.ISEO_ARGO;
        }
    }

}
