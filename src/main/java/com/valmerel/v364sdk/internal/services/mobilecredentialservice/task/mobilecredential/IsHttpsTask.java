package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.soap.Soap;

import java.util.concurrent.Callable;

/**
 * Task class is responsible to check if server is HTTPS or HTTP.
 */
public class IsHttpsTask implements Callable<Boolean> {

    private String urlString;

    /**
     * Constructor
     *
     * @param urlString Server URL
     */
    public IsHttpsTask(String urlString) {
        this.urlString = urlString;
    }

    @Override
    public Boolean call() throws Exception {
        // Wrapped in a Callable so the result can be obtained through an executor, like the other
        // tasks.
        return Soap.isHttps(urlString);
    }
}
