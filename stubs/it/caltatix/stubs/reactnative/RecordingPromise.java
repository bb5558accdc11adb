/*
 * Stand-in for the JavaScript side of a React Native promise: the module's @ReactMethod methods
 * settle it, and it records whether it was resolved or rejected and with what, so the caller can
 * wait for the outcome.
 */
package it.caltatix.stubs.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RecordingPromise implements Promise {

    private final CountDownLatch settled = new CountDownLatch(1);
    private volatile boolean resolved;
    private volatile Object value;
    private volatile String code;
    private volatile String message;
    private volatile Throwable throwable;

    /**
     * Waits up to timeoutMillis for resolve or reject; true when one came.
     */
    public boolean await(long timeoutMillis) throws InterruptedException {
        return settled.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public boolean isSettled() {
        return settled.getCount() == 0;
    }

    public boolean isResolved() {
        return isSettled() && resolved;
    }

    public boolean isRejected() {
        return isSettled() && !resolved;
    }

    /** The value given to resolve. */
    public Object getValue() {
        return value;
    }

    /** The code given to reject, or null. */
    public String getCode() {
        return code;
    }

    /** The message given to reject, or the throwable's message. */
    public String getMessage() {
        return message;
    }

    /** The throwable given to reject, or null. */
    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        if (!isSettled()) {
            return "pending";
        }
        if (resolved) {
            return "resolved " + value;
        }
        return "rejected code=" + code + " message=" + message + (throwable == null ? "" : " throwable=" + throwable);
    }

    private synchronized void settle(boolean resolved, Object value, String code, String message, Throwable throwable) {
        // A second resolve or reject throws here. React Native's own promise ignores any settle
        // after the first.
        if (isSettled()) {
            throw new IllegalStateException("promise settled twice, already " + this);
        }
        this.resolved = resolved;
        this.value = value;
        this.code = code;
        // A null code stays null here, where React Native's promise sends a default code and
        // message to JavaScript.
        this.message = message != null ? message : (throwable != null ? throwable.getMessage() : null);
        this.throwable = throwable;
        settled.countDown();
    }

    @Override
    public void resolve(Object value) {
        settle(true, value, null, null, null);
    }

    @Override
    public void reject(String code, String message) {
        settle(false, null, code, message, null);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        settle(false, null, code, null, throwable);
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        settle(false, null, code, message, throwable);
    }

    @Override
    public void reject(Throwable throwable) {
        settle(false, null, null, null, throwable);
    }

    @Override
    public void reject(Throwable throwable, WritableMap userInfo) {
        // The userInfo map is dropped, and getCode, getMessage and toString never show it; React
        // Native's promise passes it on to JavaScript with the rejection.
        settle(false, null, null, null, throwable);
    }

    @Override
    public void reject(String code, WritableMap userInfo) {
        settle(false, null, code, null, null);
    }

    @Override
    public void reject(String code, Throwable throwable, WritableMap userInfo) {
        settle(false, null, code, null, throwable);
    }

    @Override
    public void reject(String code, String message, WritableMap userInfo) {
        settle(false, null, code, message, null);
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        settle(false, null, code, message, throwable);
    }

    @Override
    public void reject(String message) {
        settle(false, null, null, message, null);
    }
}
