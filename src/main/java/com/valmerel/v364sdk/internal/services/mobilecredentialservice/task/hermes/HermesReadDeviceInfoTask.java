/*
 * Reads a lock's device information, as a Callable returning IDeviceInfo. A request carrying the
 * credential's maintenance gate signature is encoded and sent as READ_DEVICE_INFO. The reply bytes
 * are decoded with ReadDeviceInfoResponseCodec and the result code is checked. DeviceInfoCodec
 * then converts the decoded response into the IDeviceInfo model that is returned to the caller.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.ReadDeviceInfoRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.ReadDeviceInfoRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.ReadDeviceInfoResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.ReadDeviceInfoResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.hermes.DeviceInfoCodec;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.IDeviceInfo;

import java.util.concurrent.Callable;

/**
 * Task for reading the device info from the lock.
 *
 */
public class HermesReadDeviceInfoTask implements Callable<IDeviceInfo> {
	
	private IseoLock lock;
	
	private MobileCredential mobileCredential;

    /**
     * The constructor needs an IseoLock to send Hermes commands, so any other ILock, null
     * included, is rejected with SDK_INTERNAL_ERROR.
     */
    public HermesReadDeviceInfoTask(MobileCredential mobileCredential, ILock lock) throws V364SdkException {
    	if (!(lock instanceof IseoLock)) {
    		throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
    	}
    	this.lock = (IseoLock)lock;
    	this.mobileCredential = mobileCredential;
    }

    @Override
    public IDeviceInfo call() throws Exception {
    	ReadDeviceInfoRequest readDeviceInfoRequest = new ReadDeviceInfoRequest(mobileCredential.getMaintGateSignatureRawData());
		byte[] data = new ReadDeviceInfoRequestCodec().encode(readDeviceInfoRequest);
		byte[] resultAsB = lock.sendHermesCommand(HermesCommand.READ_DEVICE_INFO, data);
		// The reply is decoded with a codec specific to device info rather than
		// HermesResponseCodec, because its fields are needed after the result check.
		ReadDeviceInfoResponse response = new ReadDeviceInfoResponseCodec().decode(resultAsB);
		// A negative result stops the task here with BT_CMD_FAILED, so DeviceInfoCodec only sees
		// replies whose result is zero or above.
		if (response.getResult() < 0) {
			throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + response.getResult());
		}
		IDeviceInfo deviceInfo = new DeviceInfoCodec().encode(response);
		return deviceInfo;
    }
}
