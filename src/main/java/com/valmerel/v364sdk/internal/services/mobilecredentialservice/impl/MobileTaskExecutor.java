/*
 * Holds three single-thread executors, one each for HTTP, keychain and lock command work, so the
 * tasks on each queue run one at a time in the order they were submitted. tryTask runs a callable
 * on the caller's thread and turns whatever it throws into a V364SdkException.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl;

import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MobileTaskExecutor {
    private ExecutorService httpExecutor;
    private ExecutorService keyChainExecutor;
    private ExecutorService commandExecutor;

    public MobileTaskExecutor() {
        this.httpExecutor = Executors.newSingleThreadExecutor();
        this.keyChainExecutor = Executors.newSingleThreadExecutor();
        this.commandExecutor = Executors.newSingleThreadExecutor();
    }

    public ExecutorService getHttpExecutor() {
        return httpExecutor;
    }

    public ExecutorService getKeyChainExecutor() {
        return keyChainExecutor;
    }

    public ExecutorService getCommandExecutor() {
        return commandExecutor;
    }

    /**
     * Lets V364SdkException through, and maps PlatformException to HTTP_UNREACHABLE. For an
     * ExecutionException from Future.get, a V364SdkException cause is rethrown as it is. Any other
     * failure becomes SDK_INTERNAL_ERROR carrying the message.
     */
    public <T> T tryTask(Callable<T> tentativo) throws V364SdkException {
        try {
            return tentativo.call();
        } catch (V364SdkException esdk) {
            throw esdk;
        } catch (PlatformException he) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, he.getMessage());
        } catch (InterruptedException | ExecutionException e) {
            if (e.getCause() instanceof V364SdkException) {
                throw (V364SdkException) e.getCause();
            } else {
                throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
            }
        } catch (Exception e) {
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
        }
    }
}
