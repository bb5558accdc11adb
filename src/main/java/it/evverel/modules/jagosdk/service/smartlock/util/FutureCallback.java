package it.evverel.modules.jagosdk.service.smartlock.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * This is a wrapper for a {@link LockServiceCommandCallback} or a {@link JagoCallback};
 * basically it's an alternative to a Future, immediately returned after an async request
 * has been made.
 * Since the {@link LockServiceCommandCallback} and {@link JagoCallback} have similar methods
 * to get a result or an error, this can be used instead of them to handle an asynchronous request;
 * this is useful for the caller, since it can wait for the response to the request without using
 * a callback.
 *
 * The {@link #get()} method will block the execution of any instruction and wait for a valid response
 * or an error.
 *
 * This class is abstract, so not instantiable, since it cannot know which operations have occured
 * for it's sub-classes; actually, it's meant to be sub-classed for every {@link LockServiceCommandCallback}
 * or {@link JagoCallback} that needs to be a Future.
 *
 * @param <T>   the Java object that represents the response of a particular Future-like class
 *
 * @see LockServiceCommandCallback
 * @see JagoCallback
 */
public abstract class FutureCallback<T> implements Future<T> {
    /**
     * Volatile because get() spins on this flag. Each pass of the loop re-reads it, and fields
     * written before it turns true are visible to the thread that reads true. Subclasses therefore
     * set result or exception first and done last.
     */
    private volatile boolean done = false;
    private Throwable exception = null;
    private T result = null;

    /**
     * Sets the done flag to assess the end of the request.
     *
     * @param done  it's true if the request has ended and a response is available.
     */
    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Getter of the Exception returned by the request, if there was one.
     *
     * @return the Exception object, if any
     */
    public Throwable getException() {
        return exception;
    }

    /**
     * Setter for the Exception thrown by the request, if any.
     *
     * @param exception the Exception object to "save" prior to returning it
     */
    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /**
     * Getter of the result of the request, if there wasn't an Exception.
     *
     * @return the result, if any
     */
    public T getResult() {
        return result;
    }

    /**
     * Setter for the result of the request, if no Exception occured.
     *
     * @param result    the {@link T} object to "save" prior to returning it
     */
    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Getter for the done flag.
     *
     * @return the state of the request; true if done
     */
    @Override
    public boolean isDone() {
        return this.done;
    }

    /**
     * Waits for a valid response to the request or an Exception and returns it; if the
     * request is not finished, it waits until it receives the result.
     * The response object is {@link T} in case of success, else it throws an
     * {@link ExecutionException} wrapping the original Exception.
     *
     * WARNING: this is a blocking method; the execution will stop until the response arrives.
     *
     * @return  a {@link T} object representing the response to the request
     * @throws ExecutionException   if an Exception is received
     */
    @Override
    public T get() throws ExecutionException {
        // Busy-waits without sleeping or yielding, holding a CPU until another thread sets done.
        // Called on the same thread that must deliver the callback, it never returns.
        while (!isDone()) {
            // do nothing
        }
        return handleResponse();
    }

    /**
     * Waits for a valid response to the request or an Exception and returns it; if the
     * request is not finished, it waits until it receives the result or the timeout elapses.
     * The response object is {@link T} in case of success, else it throws an
     * {@link ExecutionException} wrapping the original Exception.
     *
     * WARNING: this is a blocking method; the execution will stop until the response arrives
     *          or the timeout elapses.
     *
     * @param timeout   the maximum time to wait
     * @param unit      the time unit of the timeout argument
     * @return          a {@link T} object representing the response to the request
     * @throws ExecutionException   if an Exception is received
     * @throws TimeoutException     if the wait timed out
     */
    @Override
    public T get(long timeout, TimeUnit unit) throws ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!isDone()) {
            if (System.nanoTime() - deadline >= 0) {
                throw new TimeoutException();
            }
        }
        return handleResponse();
    }

    /**
     * Method called to handle the result of the {@link #get()} or {@link #get(long, TimeUnit)}
     * method. Only one of the two alternative fields {@link #exception} or {@link #result}
     * is used.
     *
     * @return                  the result
     * @throws ExecutionException   if an Exception is returned and not null
     */
    private T handleResponse() throws ExecutionException {
        // Exception is checked first, so if both fields were set the result is dropped. If neither
        // was set, null is returned as the result.
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    /**
     * Dummy method that's never used nor implemented.
     *
     * @param mayInterruptIfRunning ignored
     * @return  always false
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    /**
     * Dummy method that's never used nor implemented.
     *
     * @return  always false
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

}
