/*
 * Static holder of the application context for the SDK's Android services. setContext stores it
 * and getContext returns it or fails with an SDK error, so setContext must run before any service
 * asks for the context.
 */
package com.valmerel.v364droidsdk;

import android.content.Context;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

/**
 * Holds the application context that the Android services of the SDK work with. The app sets it
 * once, before it creates the services.
 */
public class AndroidContext {

    /**
     * Volatile, so a context set on one thread is seen by services running on others.
     */
    private static volatile Context context;

    /**
     * Keeps the application context of the given one, so no activity is held after it ends.
     *
     * @param context any context of the application
     */
    public static void setContext(final Context context) {
        ArgUtils.assertNotNull(context);
        AndroidContext.context = context.getApplicationContext();
    }

    /**
     * @return the context given to setContext
     * @throws V364SdkException with SDK_CONTEXT_ERROR when no context has been set
     */
    public static Context getContext() throws V364SdkException {
        // Read once into a local, so the null check and the return use the same value even if
        // setContext runs meanwhile.
        final Context current = context;
        if (current == null) {
            throw new V364SdkException(V364SdkErrorCode.SDK_CONTEXT_ERROR, "Android context not set");
        }
        return current;
    }
}
