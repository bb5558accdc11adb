package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.IMonotonicClock;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Task is responsible to refresh all credentials and store them into the keychain.
 */
public class RefreshAllCredentialsTask implements Callable<Long> {

    private IKeyChain keyChain;
    private V364Factory v364Factory;
    private IUserIdentity userIdentity;

    private ExecutorService httpExecutor = Executors.newSingleThreadExecutor();

    private IMonotonicClock monotonicClock;


    /**
     * Constructor which creates new instance
     *
     * @param keyChain         Interface KeyChain for persistence
     * @param userIdentity     User details
     * @param monotonicClock   Monotonic clock instance
     * @param v364Factory      V364 Factory object
     */
    public RefreshAllCredentialsTask(IKeyChain keyChain, V364Factory v364Factory, IUserIdentity userIdentity, IMonotonicClock monotonicClock) {
        this.keyChain = keyChain;
        this.v364Factory = v364Factory;
        this.userIdentity = userIdentity;
        this.monotonicClock = monotonicClock;
    }

    @Override
    public Long call() throws Exception {
        // Read before any request, so the midpoint computed below spans all the refreshes.
        long beforeServerTimeSec = monotonicClock.getCurrentSecTime();

        int i = 0;

        for (Plant plant : keyChain.getPlants()) {
            try {
                // No invitation code is passed, so each plant reuses its stored random credential
                // or enrolls again by UUID. The call blocks on each refresh, and a failing plant
                // is counted before the loop moves on.
                httpExecutor.submit(new RefreshCredentialsTask(keyChain, v364Factory, plant.getAddress(),
                        userIdentity, plant.getPlantName(), null, monotonicClock)).get();
            } catch (Exception e) {
                i++;
            }
        }

        if (i > 0) {
            throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_WRITE_FAILED, "Refreshing of " + i + " credentials failed!");
        }

        // Reached only when every refresh succeeded. Example: readings of 1000 s and 1010 s give
        // 1005.
        long afterServerTimeSec = monotonicClock.getCurrentSecTime();
        //calculate server time as average between time before call and time after call
        return (beforeServerTimeSec + afterServerTimeSec) / 2;
    }
}
