/*
 * Opens a lock along one of two paths, chosen by the device vendor. The V364 path connects using
 * the name the scan service holds for the MAC address, opens the lock, then uploads the lock's
 * logs. The Argo path gets a password from the REST server by serial number, connects, and opens
 * with that password. It then syncs credentials and reports the battery level on a best-effort
 * basis, and calls disconnect at the end. Each asynchronous lock call is made sequential by
 * blocking on a FutureArgoCallback, and lock errors reach the caller as JagoLockException.
 */
package it.evverel.modules.jagosdk.openstrategy.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.jagosdk.callback.JagoCallback;
import it.evverel.modules.jagosdk.codec.impl.IseoDeviceCodecProvider;
import it.evverel.modules.jagosdk.exception.JagoException;
import it.evverel.modules.jagosdk.exception.JagoLockException;
import it.evverel.modules.jagosdk.exception.JagoRestException;
import it.evverel.modules.jagosdk.openstrategy.util.Util;
import it.evverel.modules.jagosdk.service.rest.dto.AcsOpenRequestDTO;
import it.evverel.modules.jagosdk.service.rest.dto.AcsOpenResponseDTO;
import it.evverel.modules.jagosdk.service.rest.dto.CredentialSimpleDTO;
import it.evverel.modules.jagosdk.service.rest.dto.SmartLockAdditionalInfoRequestDTO;
import it.evverel.modules.jagosdk.service.rest.dto.SyncCredentialRequestDTO;
import it.evverel.modules.jagosdk.service.rest.dto.SyncCredentialResponseDTO;
import it.evverel.modules.jagosdk.service.rest.impl.RestServiceGenerator;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockScanService;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockServiceArgo;
import it.evverel.modules.jagosdk.service.smartlock.ISmartLockServiceV364;
import it.evverel.modules.jagosdk.service.smartlock.util.FutureArgoCallback;
import it.evverel.modules.jagosdk.service.smartlock.util.RestRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class IseoOpenStrategy extends AbstractOpenStrategy{

    private ISmartLockServiceV364 v364LockService;
    private ISmartLockServiceArgo argoLockService;
    private ISmartLockScanService smartLockScanService;
    private String macAddress;
    private String jagoSerialNumber;
    private long jagoLockId;
    private String logDescription;
    private ArgoUserOptions userOption;
    private RestServiceGenerator restServiceGenerator;
    private IseoDeviceVendor deviceVendor;

    public IseoOpenStrategy(long jagoLockId,
                            String jagoSerialNumber,
                            String macAddress,
                            IseoDeviceVendor deviceVendor,
                            String logDescription,
                            JagoCallback<Void> callback,
                            ISmartLockScanService smartLockScanService,
                            ISmartLockServiceArgo argoLockService,
                            ISmartLockServiceV364 v364LockService,
                            RestServiceGenerator restServiceGenerator){
        super(callback);
        this.argoLockService = argoLockService;
        this.jagoLockId = jagoLockId;
        this.jagoSerialNumber = jagoSerialNumber;
        this.macAddress = macAddress;
        this.logDescription = logDescription;
        // The user options are built here from the Argo service's model manager, so
        // argoLockService must be non-null even when the vendor is ISEO_VEGA.
        this.userOption = Util.createArgoUserOptions(argoLockService.getIseoModelManager());
        this.restServiceGenerator = restServiceGenerator;
        this.deviceVendor = deviceVendor;
        this.v364LockService = v364LockService;
        this.smartLockScanService = smartLockScanService;
    }

    @Override
    public void open() throws Exception {

        // Any vendor value other than the two cases fails before any lock or server call is made.
        switch (deviceVendor){
            case ISEO_ARGO:
                openArgo();
                break;
            case ISEO_VEGA:
                openV364();
                break;
            default:
                throw new JagoException("Device type to open not specified");
        }
    }

    private void openV364() throws Exception {

        // This becomes true only after both connect and open complete. The finally block reads it
        // to decide whether a log-upload failure should propagate.
        boolean opened = false;
        try {

            //CONNECT
            FutureArgoCallback<ILock> connectCallback = new FutureArgoCallback<>();
            // The lock name is whatever the scan service's found-lock map holds for this MAC
            // address, so the result depends on what the scan has recorded.
            String v364lockName = smartLockScanService.getV364LockFoundMap().get(macAddress);
            v364LockService.connect(macAddress, v364lockName, connectCallback);
            // This blocks until the connect callback completes. A reported failure arrives as an
            // ExecutionException and is handled below.
            connectCallback.get();

            //OPEN
            FutureArgoCallback<Void> openCallback = new FutureArgoCallback<>();
            v364LockService.open(openCallback);
            openCallback.get();
            opened = true;

        } catch (ExecutionException e) {
            // A JagoLockException reported by the lock is unwrapped so the caller sees the lock's
            // own error. Any other cause is wrapped.
            if(e.getCause() instanceof JagoLockException){
                throw (JagoLockException) e.getCause();
            }else{
                throw new JagoLockException(e);
            }
        } catch (Exception e) {
            // Runtime failures from inside the try block, such as from the scan map lookup, are
            // also turned into JagoLockException.
            throw new JagoLockException(e);
        }finally {

            //UPLOAD LOGS
            FutureArgoCallback<Void> uploadLogsCallback = new FutureArgoCallback<>();
            // Runs whether the open succeeded or not. An exception from here is only thrown when
            // the try block succeeded, so it never replaces the lock's own error.
            try {
                v364LockService.uploadLogs(uploadLogsCallback);
                uploadLogsCallback.get();
            } catch (Exception ex) {
                if (opened) throw ex;
            }

        }
    }

    private void openArgo() throws Exception {

        try {

            // OPEN ---------------------------------------------------
            retrofit2.Call<AcsOpenResponseDTO> callOpen = restServiceGenerator
                    .getClient().open(new AcsOpenRequestDTO(jagoSerialNumber));
            // This runs the Retrofit call synchronously. A failure here is not an
            // ExecutionException, so it propagates unchanged through the generic catch, and only
            // the finally disconnect touches the lock.
            AcsOpenResponseDTO acsResponse = new RestRequest<AcsOpenResponseDTO>(callOpen).execute();
            // The same password is needed for the open and later for the credential block writes
            // in handleCards.
            String password = acsResponse.getPassword();

            // CONNECT ----------------------------------------------------
            FutureArgoCallback<ArgoDevice> argoFuture = new FutureArgoCallback<>();
            argoLockService.connect(macAddress, argoFuture);
            ArgoDevice lock = argoFuture.get();

            // The open type is decided from the connected device's configuration; see
            // Util.createArgoOpenType.
            ArgoDeviceOpenType openType = Util.createArgoOpenType(lock);

            // ARGO OPEN ----------------------------------------------------
            FutureArgoCallback<Void> openFuture = new FutureArgoCallback<>();
            argoLockService.open(password, logDescription, userOption, openType, openFuture);
            openFuture.get();

            // SYNC CREDENTIALS --------------------------------------------
            try {
                handleCards(jagoSerialNumber, password);

                // UPDATE SMARTLOCK BATTERY LEVEL -------------------------------------------------------
                ArgoDeviceBatteryLevel batteryLevel = lock.getSystemState().getBatteryLevel();
                // An unknown level (LEVEL_NA) sends no update, so the server keeps its previous
                // value.
                if(!batteryLevel.equals(ArgoDeviceBatteryLevel.LEVEL_NA)){
                    int batteryPercentage = IseoDeviceCodecProvider.getInstance()
                            .getDeviceBatteryPercentageDecoder().decode(batteryLevel);
                    SmartLockAdditionalInfoRequestDTO body = new SmartLockAdditionalInfoRequestDTO(batteryPercentage);
                    retrofit2.Call<Void> call = restServiceGenerator.getClient().updateSmartLockAdditionalInfo(jagoLockId, body);
                    new RestRequest<>(call).execute();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (ExecutionException e) {
            if(e.getCause() instanceof JagoLockException){
                throw (JagoLockException) e.getCause();
            }else{
                throw new JagoLockException(e);
            }
        } catch (Exception e) {
            // Non-ExecutionException failures, such as REST errors from the password request, are
            // rethrown as they are rather than wrapped, unlike in openV364.
            throw e;
        }finally {
            // Disconnect runs even when connect or open failed. Any error it hits is discarded, so
            // it cannot replace the exception being thrown.
            disconnect();
        }
    }

    /**
     * Fetches the credentials the server wants removed and inserted, and converts each one to an
     * Argo user. It writes them to the connected lock in two blocks, then reports back only the
     * server ids whose block write succeeded.
     */
    private void handleCards(String jagoSerialNumber, String password) throws JagoRestException {

        // GET ALL CREDENTIALS TO SYNC FROM SERVER FOR THIS SMARTLOCK
        retrofit2.Call<SyncCredentialResponseDTO> callSync = restServiceGenerator
                .getClient().getCredentialsToSync(jagoSerialNumber);
        SyncCredentialResponseDTO toSyncResponse = new RestRequest<SyncCredentialResponseDTO>(callSync).execute();

        List<ArgoUserId> argoUsersToBeRemoved = new ArrayList<>();
        List<Long> idsToBeRemoved = new ArrayList<>();
        // Util throws IllegalArgumentException for an unsupported credential type. That aborts the
        // whole sync before any lock write, and openArgo's inner catch absorbs it.
        for(CredentialSimpleDTO credentialToRemove : toSyncResponse.toBeRemoved) {
            ArgoUser argoUserToRemove = Util.createArgoUserFromCredential(
                    argoLockService.getIseoModelManager(),
                    credentialToRemove);
            // Erasing needs only the user id. The server id is kept at the same index in the
            // parallel list.
            argoUsersToBeRemoved.add(argoUserToRemove.getId());
            idsToBeRemoved.add(credentialToRemove.id);
        }

        List<ArgoUser> argoUsersToBeInserted = new ArrayList<>();
        List<Long> idsToBeInserted = new ArrayList<>();
        for(CredentialSimpleDTO credentialToInsert : toSyncResponse.toBeInserted) {
            ArgoUser newArgoUser = Util.createArgoUserFromCredential(
                    argoLockService.getIseoModelManager(),
                    credentialToInsert);
            argoUsersToBeInserted.add(newArgoUser);
            idsToBeInserted.add(credentialToInsert.id);
        }

        // ERASE REMOVED CREDENTIAL
        if(argoUsersToBeRemoved.size() > 0){
            try {
                eraseUsersFromConnectedLock(argoUsersToBeRemoved, password);
            } catch (Exception e){
                // A failed erase block drops every removal id, so none of them are reported to the
                // server as synced.
                idsToBeRemoved.clear();
            }
        }

        // STORE NEW CREDENTIALS
        if(argoUsersToBeInserted.size() > 0){
            try {
                storeUsersInConnectedLock(argoUsersToBeInserted, password);
            } catch (Exception e){
                // A failed store block likewise drops all insertion ids.
                idsToBeInserted.clear();
            }
        }

        // SYNC CALL
        if(idsToBeInserted.size() > 0 || idsToBeRemoved.size() > 0) {
            SyncCredentialRequestDTO syncRequest = new SyncCredentialRequestDTO(
                    idsToBeRemoved, idsToBeInserted
            );
            retrofit2.Call<Void> callSyncUpdate = restServiceGenerator
                    .getClient().updateCredentialsSyncedStatus(syncRequest);
            new RestRequest<Void>(callSyncUpdate).execute();
        }
    }

    /**
     * Blocks until the lock finishes writing the whole list in one call. A failure surfaces as
     * ExecutionException, which handleCards turns into clearing the ids.
     */
    private void storeUsersInConnectedLock(List<ArgoUser> users, String password) throws ExecutionException {
        FutureArgoCallback<Void> argoStoreUserFuture = new FutureArgoCallback<>();
        argoLockService.setUsersBlock(password, users, argoStoreUserFuture);
        argoStoreUserFuture.get();
    }

    /**
     * Same blocking pattern as storeUsersInConnectedLock, for erasing a block of user ids.
     */
    private void eraseUsersFromConnectedLock(List<ArgoUserId> users, String password) throws ExecutionException {
        FutureArgoCallback<Void> argoEraseUserFuture = new FutureArgoCallback<>();
        argoLockService.eraseUsersBlock(password, users, argoEraseUserFuture);
        argoEraseUserFuture.get();
    }

    /**
     * Waits for the Argo disconnect to finish and discards any failure.
     */
    private void disconnect() throws ExecutionException {
        try {
            FutureArgoCallback<Void> argoFuture = new FutureArgoCallback<>();
            argoLockService.disconnect(argoFuture);
            argoFuture.get();
        }catch (Exception ex) {
        }
    }
}
