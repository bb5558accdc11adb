/*
 * Connects to the key's F9000 application and hands the same object back as an IF9000Application,
 * so a caller can run the connection on an executor and take the ready application from the
 * future.
 */
package com.valmerel.v364sdk.internal.services.validationservice.task;

import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.IseoApplicationF9000ON;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.validationservice.model.IF9000Application;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class KeyConnectionTask implements Callable<IF9000Application> {

    private final static String TAG = "KeyConnectionTask";
    private final Logger logger = Logger.getLogger(TAG);

    private IseoApplicationF9000ON IF9000Application;

    public KeyConnectionTask(IseoApplicationF9000ON IF9000Application) {
        this.IF9000Application = IF9000Application;
    }

    @Override
    public IF9000Application call() throws Exception {
        logger.log(Level.INFO,"Call " + TAG);
        // A false result from connect becomes a V364SdkException with BT_DEVICE_CONNECTION_FAIL,
        // while exceptions thrown by connect itself propagate unchanged.
        if (!this.IF9000Application.connect()) {
            throw new V364SdkException(V364SdkErrorCode.BT_DEVICE_CONNECTION_FAIL,"Connection Fail");
        }
        return this.IF9000Application;
    }
}
