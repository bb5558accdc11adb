/*
 * Exposes server and key operations by submitting task objects to three single-thread executors,
 * one each for server HTTP calls, Bluetooth key work and polling. Most methods block on the
 * returned Future, so they return only after the task ends. A task failure arrives as an
 * ExecutionException: a V364SdkException cause is rethrown as is, and anything else becomes
 * SDK_INTERNAL_ERROR. Polling and keep-alive keep their task and Future in fields shared by the
 * start, stop and running-check methods. Keep-alive and validation share the Bluetooth executor,
 * so doValidation stops keep-alive first. The protected collaborators are not assigned in this
 * class.
 */
package com.valmerel.v364sdk.internal.services.validationservice.impl;

import com.valmerel.soap.logger.SoapLoggerFactory;
import com.valmerel.v364sdk.core.bluethooth.BtleV364DeviceFactory;
import com.valmerel.v364sdk.core.model.btproduct.BTCsrProduct;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.IseoApplicationF9000ON;
import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.CoreFirmwareFile;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.codec.FirmwareFileCodec;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential.GetServerVersionTask;
import com.valmerel.v364sdk.internal.services.scanservice.impl.BTScanManagerService;
import com.valmerel.v364sdk.internal.services.validationservice.model.impl.ValidationResult;
import com.valmerel.v364sdk.internal.services.validationservice.task.CheckHttpsTask;
import com.valmerel.v364sdk.internal.services.validationservice.task.CheckV364ConnectionTask;
import com.valmerel.v364sdk.internal.services.validationservice.task.ConfirmUpdateTask;
import com.valmerel.v364sdk.internal.services.validationservice.task.EncoderIdTask;
import com.valmerel.v364sdk.internal.services.validationservice.task.EnrollUserTask;
import com.valmerel.v364sdk.internal.services.validationservice.task.KeepAliveTask;
import com.valmerel.v364sdk.internal.services.validationservice.task.KeyConnectionTask;
import com.valmerel.v364sdk.internal.services.validationservice.task.KeyValidationTask;
import com.valmerel.v364sdk.internal.services.validationservice.task.PollingTask;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.IFirmwareUpdateService;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IBTBootloader;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareUpdateEvent;
import com.valmerel.v364sdk.services.scanservice.model.IKeyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.KeySwState;
import com.valmerel.v364sdk.services.validationservice.IKeyValidationService;
import com.valmerel.v364sdk.services.validationservice.model.IActivationPinCodeEvent;
import com.valmerel.v364sdk.services.validationservice.model.IF9000Application;
import com.valmerel.v364sdk.services.validationservice.model.IPollingEvent;
import com.valmerel.v364sdk.services.validationservice.model.IV364;
import com.valmerel.v364sdk.services.validationservice.model.IValidationResult;
import com.valmerel.v364sdk.services.validationservice.model.KeyValidationResultCode;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class KeyValidationService implements IKeyValidationService {
    private static final String TAG = "KeyValidationService";
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * Each executor runs one task at a time in submission order, so a long task delays every later
     * task on the same executor, while tasks on different executors can run in parallel.
     */
    private ExecutorService pollingExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService btExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService httpExecutor = Executors.newSingleThreadExecutor();

    /**
     * pollingTask and pollingFuture describe the current polling run; polling counts as running
     * only while both are set and the Future is neither cancelled nor done.
     */
    private PollingTask pollingTask = null;
    private KeepAliveTask keepAliveTask = null;
    private Future<Void> pollingFuture;
    private Future<Void> keepAliveFuture;
    /**
     * Pause in milliseconds between a GO_TO_BOOT validation result and connecting to the key's
     * bootloader in doValidation.
     */
    private static int MILLISEC_SWITCH_WAIT = 8000;

    protected V364Factory v364Factory;
    protected IUserIdentity userIdentity;
    protected BTScanManagerService scanManagerService;
    protected BTProductFactory btProductFactory;
    protected IFirmwareUpdateService firmwareUpdateService;

    public void setFirmwareUpdateService(IFirmwareUpdateService firmwareUpdateService) {
        this.firmwareUpdateService = firmwareUpdateService;
    }

    public IFirmwareUpdateService getFirmwareUpdateService() {
        logger.log(Level.INFO, "getFirmwareUpdateService");
        return firmwareUpdateService;
    }

    @Override
    public IV364 getV364(String v364Url) throws V364SdkException {
        logger.log(Level.INFO, "getV364");
        try {
            return v364Factory.getV364(v364Url);
        } catch (PlatformException e) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_MALFORMED_URL, e.getMessage());
        }
    }

    @Override
    public boolean isHttps(final IV364 v364) {
        logger.log(Level.INFO, "isHttps");
        try {
            Future<Boolean> future = httpExecutor.submit(new CheckHttpsTask((V364) v364));
            return future.get();
        }catch (Exception e){
            return false;
        }
    }

    @Override
    public boolean isBadV364Network(final IV364 v364) throws V364SdkException {
        logger.log(Level.INFO, "isBadV364Network");
        long delay;
        try {
            long start = System.currentTimeMillis();
            GetServerVersionTask getServerVersionTask = new GetServerVersionTask(v364Factory, v364.getAddress());
            Future<?> future = httpExecutor.submit(getServerVersionTask);
            future.get();
            long stop = System.currentTimeMillis();
            delay = stop - start;
        } catch (PlatformException e) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_MALFORMED_URL, e.getMessage());
        } catch (InterruptedException | ExecutionException e) {
            // A task's own V364SdkException comes wrapped as the ExecutionException cause and is
            // rethrown unchanged; an InterruptedException normally has no cause and ends up as
            // SDK_INTERNAL_ERROR. The same unwrapping appears in the other waiting methods.
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }

        // bad network = delay >= 3s
        return (delay >= 3000);
    }

    @Override
    public void checkV364Connection(final IV364 v364) throws V364SdkException {
        logger.log(Level.INFO, "checkV364Connection");
        try {
            Future<Void> future = httpExecutor.submit(new CheckV364ConnectionTask((V364) v364, userIdentity));
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public IUserIdentity getUserIdentity() {
        logger.log(Level.INFO, "getUserIdentity");
        return userIdentity;
    }

    @Override
    public int getEncoderId(final IV364 v364) throws V364SdkException {
        logger.log(Level.INFO, "getEncoderId");
        int encoderId;
        try {
            Future<Integer> future = httpExecutor.submit(new EncoderIdTask((V364) v364, userIdentity));
            encoderId = future.get();
            return encoderId;
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void enrollUser(final IV364 v364) throws V364SdkException {
        logger.log(Level.INFO, "enrollUser");
        try {
            // Passes a null activation pin code; the overload below forwards a caller-given pin to
            // the same task.
            Future<Void> future = httpExecutor.submit(new EnrollUserTask((V364) v364, userIdentity, null));
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void enrollUser(final IV364 v364, String activationPinCode) throws V364SdkException {
        logger.log(Level.INFO, "enrollUser");
        try {
            Future<Void> future = httpExecutor.submit(new EnrollUserTask((V364) v364, userIdentity, activationPinCode));
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void startPolling(final IV364 v364, final IPollingEvent pollingEvent) throws V364SdkException {
        logger.log(Level.INFO, "startPolling");
        if (!(pollingFuture== null || pollingTask == null || pollingFuture.isCancelled() || pollingFuture.isDone())) {
            throw new V364SdkException(V364SdkErrorCode.V364_API_CMD_FAILED , "Polling thread is already in execution, please call stopPolling and wait the end");
        }

        pollingTask = new PollingTask((V364)v364, userIdentity, pollingEvent);
        pollingFuture = pollingExecutor.submit(pollingTask);
    }

    @Override
    public void stopPolling() throws V364SdkException {
        logger.log(Level.INFO, "stopPolling");
        try {
            if ((pollingFuture!= null && pollingTask != null && !pollingFuture.isCancelled() && !pollingFuture.isDone())) {
                // cancel() only signals the task; get() then waits for it to finish, so the fields
                // are cleared only after the run has ended. If the run ended with an exception,
                // the fields stay set but the Future is done, so startPolling can still start a
                // new run.
                pollingTask.cancel();
                pollingFuture.get();
                pollingTask = null;
                pollingFuture = null;
            }
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public boolean isPollingRunning() {
        logger.log(Level.INFO, "isPollingRunning");
        return (pollingFuture!= null && pollingTask != null && !pollingFuture.isCancelled() && !pollingFuture.isDone());
    }

    @Override
    public void disableFwUpgrade(final IV364 v364) throws V364SdkException {
        logger.log(Level.INFO, "disableFwUpgrade");
        try {
            // Reuses ConfirmUpdateTask with Boolean.FALSE as its flag.
            Future<Void> future = httpExecutor.submit(new ConfirmUpdateTask((V364) v364, userIdentity, Boolean.FALSE));
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    /**
     * Runs its checks on the caller's thread and throws their V364SdkException directly; only the
     * returned KeyConnectionTask makes the connection, later, on the Bluetooth executor. Bluetooth
     * must be enabled, and the factory must resolve the scanned key to an IF9000Application.
     */
    private Callable<IF9000Application> keyConnectAsync(IKeyScanInfo keyScanInfo) throws V364SdkException {

        if (!scanManagerService.isBtleEnabled()) {
            throw new V364SdkException(V364SdkErrorCode.MOBILE_BT_NO_AVAILABLE, "BT OFF");
        }
        IF9000Application btProduct = (IF9000Application)btProductFactory.getBTProduct(BtleV364DeviceFactory.getInstance(),keyScanInfo.getUuid(), keyScanInfo.getName(), IF9000Application.class);
        if (btProduct==null) {
            throw new V364SdkException(V364SdkErrorCode.BT_DEVICE_NOT_FOUND, "Device is not an Iseo F9000 Key");
        }
        if (!(btProduct instanceof IF9000Application)) {
            throw new V364SdkException(V364SdkErrorCode.BT_DEVICE_MODE_NOT_COMPATIBLE, "Key is not in application");
        }

        return new KeyConnectionTask((IseoApplicationF9000ON) btProduct);
    }

    @Override
    public IF9000Application keyConnect(final IKeyScanInfo keyScanInfo) throws V364SdkException {
        logger.log(Level.INFO, "keyConnect");
        try {
            // Keys reporting any state other than APPLICATION are refused before scanning is
            // touched; this exception and those from keyConnectAsync are not caught below and
            // reach the caller unwrapped.
            if (keyScanInfo.getKeySwState() != KeySwState.APPLICATION) {
                throw new V364SdkException(V364SdkErrorCode.BT_DEVICE_MODE_NOT_COMPATIBLE, "KEY is in BOOTLOADER MODE");
            }
            // Scanning is stopped before connecting and is not restarted here.
            scanManagerService.stopScan();
            Future<IF9000Application> future = btExecutor.submit(keyConnectAsync(keyScanInfo));
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void startKeepAlive(final IF9000Application btProduct) throws V364SdkException {
        logger.log(Level.INFO, "startKeepAlive");
        // Ends any previous keep-alive first, so at most one keep-alive task exists; the new task
        // then occupies the single Bluetooth executor until stopKeepAlive cancels it.
        stopKeepAlive();
        keepAliveTask = new KeepAliveTask((IseoApplicationF9000ON)btProduct);
        keepAliveFuture = btExecutor.submit(keepAliveTask);
    }

    @Override
    public void stopKeepAlive() throws V364SdkException {
        logger.log(Level.INFO, "stopKeepAlive");
        try {
            if ((keepAliveFuture!= null && keepAliveTask != null && !keepAliveFuture.isCancelled() && !keepAliveFuture.isDone())) {
                // Waits for the task to finish after signalling it, which frees the Bluetooth
                // executor for the next task.
                keepAliveTask.cancel();
                keepAliveFuture.get();
                keepAliveTask = null;
                keepAliveFuture = null;
            }
        } catch (InterruptedException | ExecutionException e) {
            // Unlike the other methods, a V364SdkException raised by the keep-alive task is not
            // unwrapped; every failure here becomes SDK_INTERNAL_ERROR.
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
        }
    }

    @Override
    public boolean isKeepingAlive() {
        logger.log(Level.INFO, "isKeepingAlive");
        return (keepAliveFuture!= null && keepAliveTask != null && !keepAliveFuture.isCancelled() && !keepAliveFuture.isDone());
    }

    @Override
    public IValidationResult doValidation(final IV364 v364, final IF9000Application btProduct, final IFirmwareUpdateEvent firmwareUpdateEvent) throws V364SdkException {
        // Same as the four-argument form with no activation pin code event.
        return doValidation(v364,btProduct,firmwareUpdateEvent,null);
    }

    @Override
    public IValidationResult doValidation(final IV364 v364, final IF9000Application btProduct, final IFirmwareUpdateEvent firmwareUpdateEvent
            , IActivationPinCodeEvent pinCodeEvent) throws V364SdkException {
        logger.log(Level.INFO, "doValidation");
        // Casts up front, so a product of another class fails with ClassCastException before
        // keep-alive is stopped.
        IseoApplicationF9000ON iseoF9000Application = (IseoApplicationF9000ON)btProduct;

        try {
            // Keep-alive must end first: it runs on the same single-thread Bluetooth executor, and
            // the validation task would otherwise wait behind it.
            stopKeepAlive();
            Future<IValidationResult> future = btExecutor.submit(new KeyValidationTask(iseoF9000Application, (V364)v364,userIdentity,pinCodeEvent));
            IValidationResult result = future.get();

            // A null result triggers a getEncoderId request, whose value is discarded, and a 10 s
            // pause before V364_API_CMD_FAILED is thrown; that exception is not caught below and
            // reaches the caller directly.
            if (result == null){
                getEncoderId(v364);
                Thread.sleep(10000);

                throw new V364SdkException(V364SdkErrorCode.V364_API_CMD_FAILED , "Atlas result is null");
            }
            // On GO_TO_BOOT the key is updated before returning: the method connects to its
            // bootloader by MAC address and runs the firmware update.
            if (result.getKeyValidationResultCode() == KeyValidationResultCode.GO_TO_BOOT) {
                if (firmwareUpdateEvent != null) {
                    // initialize the event before the firmware update starts
                    firmwareUpdateEvent.initialization();
                }
                // The MAC address is read before the pause, from the same product object that was
                // validated.
                String macAddress = ((BTCsrProduct) btProduct).getAddress();
                CoreFirmwareFile coreFirmwareFile = ((ValidationResult) result).getKeyFirmwareFile();
                // An interruption during this pause lands in the catch below with no cause and
                // becomes SDK_INTERNAL_ERROR.
                Thread.sleep(MILLISEC_SWITCH_WAIT);
                IBTBootloader btBootloader = firmwareUpdateService.connectBootDevice(macAddress);
                IFirmwareFile file = null;
                // A firmware file returned with the validation result is encoded and flashed;
                // without one, the update service is given the user identity and server instead.
                // Either way, once the update returns without an exception, the result code is
                // replaced by UPDATE_SUCCESS.
                if (null != coreFirmwareFile){
                    file = new FirmwareFileCodec().encode(coreFirmwareFile);
                    firmwareUpdateService.updateFirmware(btBootloader, file, firmwareUpdateEvent);
                }else{
                    firmwareUpdateService.updateFirmware(btBootloader, userIdentity, v364, firmwareUpdateEvent);
                }

                ((ValidationResult) result).setKeyValidationResultCode(KeyValidationResultCode.UPDATE_SUCCESS);
            }
            return result;
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                // On HTTP_UNREACHABLE the method issues a getEncoderId request and waits 10 s
                // before rethrowing the original error; if getEncoderId itself fails, its
                // exception is thrown instead.
                if (((V364SdkException) e.getCause()).getV364SdkErrorCode() == V364SdkErrorCode.HTTP_UNREACHABLE){
                    getEncoderId(v364);
                    try{
                        Thread.sleep(10000);
                    }catch (InterruptedException _e){
                        throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, _e.getMessage());
                    }
                }
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void setSoapLoggerEnable(boolean enable) {
        logger.log(Level.INFO, "setSoapLoggerEnable");
        // Switches the shared SOAP logger obtained from SoapLoggerFactory; the two methods below
        // read the same logger.
        SoapLoggerFactory.getSoapLogger().setEnable(enable);
    }

    @Override
    public boolean isLoggerSoapEnabled(){
        logger.log(Level.INFO, "isLoggerSoapEnabled");
        return SoapLoggerFactory.getSoapLogger().isEnable();
    }

    @Override
    public String getSoapLogs() {
        logger.log(Level.INFO, "getSoapLogs");
        // The logs are whatever the SOAP logger's toString() returns.
        return SoapLoggerFactory.getSoapLogger().toString();
    }
}
