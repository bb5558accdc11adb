/*
 * open may throw any Exception, but run, as a Runnable method, cannot throw checked exceptions and
 * must hand failures to the callback instead.
 */
package it.evverel.modules.jagosdk.openstrategy;

/**
 * One way of opening a lock. run() performs open() and reports the result to the strategy's
 * callback, so JagoSDK.open can run it on a background thread.
 */
public interface JagoOpenStrategy extends Runnable {

    void open() throws Exception;
}
