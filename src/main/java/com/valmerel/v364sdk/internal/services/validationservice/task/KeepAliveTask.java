/*
 * Keeps the key connection alive by pinging the F9000 application about every 3 s. It stops when
 * cancel is called or when a check finds the key disconnected. cancel is meant for another thread,
 * and the volatile flag makes the change visible to the loop.
 */
package com.valmerel.v364sdk.internal.services.validationservice.task;

import com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.IseoApplicationF9000ON;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class KeepAliveTask implements Callable<Void> {

    private final static String TAG = "KeepAliveTask";
    private final Logger logger = Logger.getLogger(TAG);

    private IseoApplicationF9000ON IF9000Application;
    private volatile boolean cancelled = false;

    public KeepAliveTask(IseoApplicationF9000ON IF9000Application) {
        this.IF9000Application = IF9000Application;
    }

    public void cancel(){
        this.cancelled = true;
    }

    @Override
    public Void call() throws Exception {

        logger.log(Level.INFO,"Call " + TAG);

        int cnt = 0;

        do{

            // The loop wakes every 100 ms, so a cancel takes effect within about one sleep.
            Thread.sleep(100);

            if (this.cancelled == true){
                break;
            }

            // The counter resets to 0 and then increments to 1, so the first check comes on the
            // 31st wake and later checks every 30 wakes, about 3 s apart.
            if (cnt >= 30) {
                cnt = 0;
                if (this.IF9000Application.isConnected()) {
                    this.IF9000Application.ping();
                }else{
                    // A lost connection ends the loop at the while test, quietly and without an
                    // exception.
                    this.cancelled = true;
                }
            }

            cnt++;
        }while (this.cancelled == false);

        logger.log(Level.INFO,"Exit " + TAG);
        return null;
    }
}
