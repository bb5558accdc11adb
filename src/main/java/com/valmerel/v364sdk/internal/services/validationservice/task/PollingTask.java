/*
 * call() runs on its own thread while cancel is called from another, and the volatile cancelled
 * flag is the only state they share. Each round asks the platform for the encoder state with the
 * validation UUID read once at start, and passes the outcome to pollingEvent. It then pauses in
 * short ticks, so a cancel is noticed within one tick.
 */
package com.valmerel.v364sdk.internal.services.validationservice.task;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.SystemPollingResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.validationservice.model.IPollingEvent;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Polls the V364 server for the state of the remote encoder until cancel, reporting each answer
 * or failure to the polling event. The server may hold each poll for its own time; between two
 * polls the task waits POLLING_PAUSE_TICKS ticks of 100 ms.
 */
public class PollingTask implements Callable<Void> {

    private final static String TAG = "PollingTask";
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * 10 ticks of 100 ms give a pause of about one second between polls.
     */
    private static final int POLLING_PAUSE_TICKS = 10;

    private V364 v364;
    private IUserIdentity userIdentity;
    private IPollingEvent pollingEvent;
    /**
     * Volatile so a cancel from another thread is seen by the loop without extra locking.
     */
    private volatile boolean cancelled = false;

    public PollingTask(V364 v364, IUserIdentity userIdentity, IPollingEvent pollingEvent) {
        this.v364 = v364;
        this.userIdentity = userIdentity;
        this.pollingEvent = pollingEvent;
    }

    /**
     * Ends the polling once the poll in progress returns.
     */
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public Void call() throws Exception {
        logger.log(Level.INFO, "Call " + TAG);
        String uuid = userIdentity.getKeyValidationUUID();
        // Checked before each poll, so a cancel made during a poll takes effect once that poll
        // returns.
        while (!cancelled) {
            try {
                SystemPollingResponse response = v364.getiPlarformApi().systemPolling(uuid, (short) -1);
                // Negative codes are reported as errors, and other codes deliver the encoder id
                // and both mode flags; with no listener, both outcomes are dropped.
                if (response.getResCode() < 0) {
                    notifyError(new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(response.getResCode()), response.getMessage()));
                } else if (pollingEvent != null) {
                    pollingEvent.onPollingResponse(response.getEncoderId(), response.isSlaveModeEnabled(), response.isAutonomousMode());
                }
            } catch (PlatformException e) {
                notifyError(new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, e.getMessage()));
            }
            for (int tick = 0; tick < POLLING_PAUSE_TICKS && !cancelled; tick++) {
                // An interrupt makes sleep throw InterruptedException, which leaves call() without
                // the exit log.
                Thread.sleep(100);
            }
        }
        logger.log(Level.INFO, "Exit " + TAG);
        return null;
    }

    private void notifyError(V364SdkException exception) {
        if (pollingEvent != null) {
            pollingEvent.onPollingError(exception);
        }
    }
}
