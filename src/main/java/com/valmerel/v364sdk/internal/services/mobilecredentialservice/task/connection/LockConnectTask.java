/*
 * Runs connect on the wrapped IseoLock and, on success, returns that same lock, so the caller's
 * Future yields a connected instance.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.connection;

import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class LockConnectTask implements Callable<IseoLock> {
	
	private IseoLock iseoLock;

    public LockConnectTask(IseoLock iseoLock) {
    	this.iseoLock = iseoLock;
    }

    @Override
    public IseoLock call() throws Exception {
    	// connect reports failure by returning false, which is turned here into a V364SdkException
    	// with BT_DEVICE_CONNECTION_FAIL.
    	if (!iseoLock.connect()) {
    		throw new V364SdkException(V364SdkErrorCode.BT_DEVICE_CONNECTION_FAIL, "Connection failed");
    	}
    	return iseoLock;
    }
}
