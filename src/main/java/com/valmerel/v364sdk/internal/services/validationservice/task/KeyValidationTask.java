/*
 * Runs one validation in call(). A key still waiting for activation is handled by activate and
 * never reaches the server. Otherwise keyData starts as the key's raw presentation, and each loop
 * round sends it with the validation UUID and firmware version, then replaces it with the key's
 * reply from exchangeWithKey. A single ValidationResult is filled across rounds and returned by
 * end, by the firmware branch, or not at all. Server and Bluetooth failures all leave as
 * V364SdkException with a mapped code.
 */
package com.valmerel.v364sdk.internal.services.validationservice.task;

import com.valmerel.v364sdk.core.model.btproduct.f9000on.codec.KeyCodecException;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.IseoApplicationF9000ON;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.response.NotifyResultResponse;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.model.ActivationMode;
import com.valmerel.v364sdk.core.model.btproduct.f9000on.model.KeyPresentation;
import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.CoreRemoteResponseResult;
import com.valmerel.v364sdk.core.platformservice.model.CoreRemoteResponseStatus;
import com.valmerel.v364sdk.core.platformservice.model.response.RemoteRequestResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.internal.services.validationservice.model.impl.ActivationPinRequested;
import com.valmerel.v364sdk.internal.services.validationservice.model.impl.ActivationResult;
import com.valmerel.v364sdk.internal.services.validationservice.model.impl.ValidationResult;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.validationservice.model.IActivationPinCodeEvent;
import com.valmerel.v364sdk.services.validationservice.model.IValidationResult;
import com.valmerel.v364sdk.services.validationservice.model.KeyActivationResultCode;
import com.valmerel.v364sdk.services.validationservice.model.KeyValidationResultCode;
import com.valmerel.v364sdk.services.validationservice.model.PinActivationModeCode;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Validates a connected key with the V364 server, the phone acting as the server's remote
 * encoder. The key's presentation goes to the server; while the server answers with a slave or
 * auto step, its data is written to the key and the key's reply goes back to the server. The
 * validation ends with the server's OperationEnd, or with a firmware update it asks for.
 * <p>
 * A key whose presentation asks for activation is activated by PIN instead, and the key switches
 * off after it. The result is null when the server asks for no step at all.
 * </p>
 */
public class KeyValidationTask implements Callable<IValidationResult> {

    private final static String TAG = "KeyValidationTask";
    private final Logger logger = Logger.getLogger(TAG);

    private IseoApplicationF9000ON key;
    private V364 v364;
    private IUserIdentity userIdentity;
    /**
     * May be null; activate then gets no PIN and reports CANCELLED after disconnecting the key.
     */
    private IActivationPinCodeEvent pinCodeEvent;

    public KeyValidationTask(IseoApplicationF9000ON key, V364 v364, IUserIdentity userIdentity, IActivationPinCodeEvent pinCodeEvent) {
        this.key = key;
        this.v364 = v364;
        this.userIdentity = userIdentity;
        this.pinCodeEvent = pinCodeEvent;
    }

    @Override
    public IValidationResult call() throws Exception {
        logger.log(Level.INFO, "Call " + TAG);
        // Shared by every loop round and by end, so fields set in earlier rounds, such as the API
        // version, stay in the returned result.
        ValidationResult result = new ValidationResult();
        // A null presentation skips activation and sends an empty firmware version below.
        KeyPresentation presentation = key.getKeyPresentation();
        // Any mode other than NO_ACTIVATION returns here with code ACTIVATION, whatever the
        // activation outcome is.
        if (presentation != null && presentation.getActivationMode() != ActivationMode.NO_ACTIVATION) {
            result.setActivationResult(activate(presentation));
            result.setKeyValidationResultCode(KeyValidationResultCode.ACTIVATION);
            return result;
        }

        // Read once, before the loop; a failure here propagates as the identity's
        // V364SdkException.
        String uuid = userIdentity.getKeyValidationUUID();
        String keyVersion = presentation != null ? presentation.getFirmwareVersion() : "";
        String keyData = key.getPresentation();
        // There is no round counter: the loop runs as long as the server keeps answering with a
        // data step, and leaves only by return or exception.
        while (true) {
            RemoteRequestResponse response;
            try {
                // keyData is the presentation on the first round and the key's last reply after
                // that.
                response = v364.getiPlarformApi().systemRemoteRequest(uuid, keyData, keyVersion);
            } catch (PlatformException e) {
                // Only the message of the PlatformException is kept.
                throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, e.getMessage());
            }
            // Negative codes are server errors mapped to an SDK code; zero and positive codes go
            // on to the status check.
            if (response.getResCode() < 0) {
                throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(response.getResCode()), response.getMessage());
            }
            // Overwritten each round, so the result carries the version from the last response.
            result.setApiVersion(response.getmApiVersion());
            CoreRemoteResponseStatus status = response.getRemoteResponseStatus();
            // A missing status counts as NoRequest, which ends in the default branch with a null
            // result.
            if (status == null) {
                status = CoreRemoteResponseStatus.NoRequest;
            }
            switch (status) {
                // Every data step is handled alike: the response data goes to the key, and the
                // key's reply is sent in the next round.
                case SlaveRequest:
                case SlaveWrite:
                case SlaveRead:
                case AutoWrite:
                    keyData = exchangeWithKey(response.getData());
                    break;
                // Returns without calling end, so the key gets no disconnect here and the response
                // outcome is not read; the code is always GO_TO_BOOT.
                case SlaveFwUpdate:
                case AutoFwUpdate:
                    result.setKeyValidationResultCode(KeyValidationResultCode.GO_TO_BOOT);
                    result.setKeyFirmwareFile(response.getFirmwareFile());
                    result.setNewFirmwareVersion(response.getNewFirmwareVersion());
                    result.setKeyInfo(response.getKeyInfo());
                    result.setValidationDetails(response.getResultsDetails());
                    return result;
                // Records the request and the new version, then ends like OperationEnd, so the
                // result code still comes from the response outcome.
                case AutoFwUpdateRequest:
                    result.setUpdateFirmwareRequested(true);
                    result.setNewFirmwareVersion(response.getNewFirmwareVersion());
                    return end(result, response);
                case OperationEnd:
                    return end(result, response);
                // Covers NoRequest and any other status; the caller then gets null instead of a
                // result.
                default:
                    logger.log(Level.WARNING, "no step requested: " + status);
                    return null;
            }
        }
    }

    /**
     * Writes the server's data to the key and returns the key's reply.
     */
    private String exchangeWithKey(String data) throws V364SdkException {
        // Checked before touching the key, so no write is tried without data.
        if (data == null) {
            throw new V364SdkException(V364SdkErrorCode.V364_API_EMPTY_RESPONSE, "No data for the key");
        }
        // sendV364Data reports failure by returning false, not by throwing.
        if (!key.sendV364Data(data)) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Write to key failed");
        }
        // A null reply is read as the key not answering and is mapped to the timeout code.
        String reply = key.receiveRawData();
        if (reply == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED_FOR_TIMEOUT, "No reply from key");
        }
        return reply;
    }

    /**
     * Fills the result from the server's outcome and switches the key off.
     */
    private IValidationResult end(ValidationResult result, RemoteRequestResponse response) {
        // OpSuccess gives SUCCESS, OpPhisicalError gives PHYSICAL_ERROR, and every other value,
        // null included, gives LOGICAL_ERROR.
        CoreRemoteResponseResult outcome = response.getRemoteResponseResult();
        KeyValidationResultCode code;
        if (outcome == CoreRemoteResponseResult.OpSuccess) {
            code = KeyValidationResultCode.SUCCESS;
        } else if (outcome == CoreRemoteResponseResult.OpPhisicalError) {
            code = KeyValidationResultCode.PHYSICAL_ERROR;
        } else {
            code = KeyValidationResultCode.LOGICAL_ERROR;
        }
        result.setKeyValidationResultCode(code);
        result.setKeyInfo(response.getKeyInfo());
        result.setValidationDetails(response.getResultsDetails());
        // Sent on every outcome; the flag is true only for PHYSICAL_ERROR, so a LOGICAL_ERROR
        // sends false.
        key.sendDisconnectPK(code == KeyValidationResultCode.PHYSICAL_ERROR);
        return result;
    }

    /**
     * Asks the application for a PIN through pinCodeEvent, sends it to the key, and turns the
     * key's answer into an activation code.
     */
    private ActivationResult activate(KeyPresentation presentation) throws V364SdkException {
        ActivationPinRequested pinRequested = new ActivationPinRequested();
        // Only PIN_CODE mode is offered, whatever activation mode the presentation holds.
        pinRequested.setPinActivationModeCode(PinActivationModeCode.PIN_CODE);
        pinRequested.setPinLength(presentation.getActivationPinLen());
        // The listener is called on this thread, so the task waits for its answer; a null answer
        // is handled as a cancel below.
        String pinCode = pinCodeEvent != null ? pinCodeEvent.onActivationPinRequested(pinRequested) : null;

        ActivationResult activationResult = new ActivationResult();
        if (pinCode == null) {
            // The key is disconnected with false before CANCELLED is returned, and no PIN reaches
            // it.
            key.sendDisconnectPK(false);
            activationResult.setKeyActivationResultCode(KeyActivationResultCode.CANCELLED);
            return activationResult;
        }
        try {
            NotifyResultResponse response = key.activateByPinCode(pinCode);
            // Only a result of 0 counts as ACTIVATED; any other value, such as 1, gives REFUSED.
            activationResult.setKeyActivationResultCode(response.getResult() == 0
                    ? KeyActivationResultCode.ACTIVATED : KeyActivationResultCode.REFUSED);
            return activationResult;
        } catch (KeyCodecException e) {
            // Codec errors become BT_CMD_FAILED and keep the codec message.
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, e.getMessage());
        }
    }
}
